package cf.kaynooo.oneCoordMove;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Counts and takes the items that the shop's prices are paid in, from the player's own inventory.
 */
class Util {
    static int getNumberItem(Material material, Player p){
        int number=0;
        for(ItemStack item : p.getInventory().getContents()){
            if(item!=null&&item.getType()==material) number+=item.getAmount();
        }
        return number;
    }

    // Takes that many out across stacks.
    static void removeItem(Material material, Player p, int amount){
        p.getInventory().removeItem(new ItemStack(material, amount));
    }
}
