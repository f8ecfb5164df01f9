/*
 * Handles clicks in a player's shop window. A click is acted on only when the clicked inventory's
 * holder matches the one stored in mInv for that player, and the click is then cancelled so no
 * item moves. Offer slots take items from the player to lengthen the shared area (largeur) and
 * debit that offer's usesLeft in shopConfig; the bottom row pages the shop or buys one more use
 * for the offers. After each handled click the window is closed, rebuilt by createShop and
 * reopened, so it shows the new page, counts and length.
 */
package cf.kaynooo.oneCoordMove;

import static cf.kaynooo.oneCoordMove.Util.getNumberItem;
import static cf.kaynooo.oneCoordMove.Util.removeItem;
import static cf.kaynooo.oneCoordMove.oneCoordMove.incrementUses;
import static cf.kaynooo.oneCoordMove.oneCoordMove.largeur;
import static cf.kaynooo.oneCoordMove.oneCoordMove.mInv;
import static cf.kaynooo.oneCoordMove.oneCoordMove.shopConfig;
import static cf.kaynooo.oneCoordMove.oneCoordMove.shopPage;
import static cf.kaynooo.oneCoordMove.shopInventory.createShop;
import static cf.kaynooo.oneCoordMove.shopInventory.openInventory;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class clickShopEvent implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e){
        Player p=(Player) e.getWhoClicked();
        // Players with no shop recorded, or clicking in a window with another holder, are ignored
        // before the cancel, so their clicks behave normally.
        if(mInv.get(p.getUniqueId())==null|| mInv.get(p.getUniqueId()).getHolder()!=e.getInventory().getHolder()) return;
        e.setCancelled(true);

        ItemStack clickedItem = e.getCurrentItem();
        // Empty slots return before the rebuild at the end, so clicking them leaves the window
        // open as it is.
        if (clickedItem==null||clickedItem.getType() == Material.AIR) return;
        // Raw slots 0 to 43 are offers. Slot n reads the key createShop shows there, numbered
        // across pages: slot 0 reads item1 on page 1 and item37 on page 2.
        if(e.getRawSlot()<44){

            String path="item"+(e.getRawSlot()+1+36*(shopPage.get(p.getUniqueId())-1));
            double usesleft=shopConfig.getDouble(path+".usesLeft");
            double usageCost=shopConfig.getDouble(path+".usageCost");
            // getDouble gives 0 for a missing key, so an offer with neither value set passes this
            // check.
            if(usesleft>=usageCost){
                // display name starts with the required item count; the length gain is the 4th word from the end
                String[] args=e.getCurrentItem().getItemMeta().getDisplayName().split(" ");

                // The first word of the name must parse as an integer, or parseInt throws; that
                // count is compared with how many of the clicked material the player holds.
                if(getNumberItem(e.getCurrentItem().getType(),p)>=Integer.parseInt(args[0])){
                    removeItem(e.getCurrentItem().getType(),p,Integer.parseInt(args[0]));
                    String num = args[(args.length-4)];
                    // The new length is set only in the in-memory config; it reaches disk at the
                    // next save run by coordsave or the autosave loop.
                    largeur+=Double.parseDouble(num);
                    oneCoordMove.config.set("length",largeur);
                    for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                        player.sendMessage(ChatColor.BLUE+"The length of the area has increased by " + num + " blocks !\n" +
                                "Your area is now "+largeur+" blocks long.");
                    }
                    // Uses are debited only after the items are taken and the length raised, so a
                    // failed purchase costs nothing.
                    shopConfig.set(path+".usesLeft",usesleft-usageCost);
                }
                else p.sendMessage(ChatColor.RED+"You don't have enough items in your inventory !");
            }
            else p.sendMessage(ChatColor.RED+"You have 0 usages left on this item !");
        }
        else switch (e.getRawSlot()) {
            case 47:
                // Only the stored page changes here; createShop reads it when the window is
                // rebuilt below.
                shopPage.put(p.getUniqueId(), shopPage.get(p.getUniqueId())-1);
                break;
            case 49:
                p.sendMessage(ChatColor.DARK_AQUA+"Plugin page : https://plugins.example/resources/2d-survival-mode/");
                break;
            case 51:
                shopPage.put(p.getUniqueId(), shopPage.get(p.getUniqueId())+1);
                break;
            case 53:
                if(getNumberItem(Material.DIAMOND_BLOCK,p)>=1){
                    removeItem(Material.DIAMOND_BLOCK,p,1);
                    // incrementUses adds one to usesLeft for every offer up to itemNumber, not
                    // just those on this page.
                    incrementUses();
                    for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                        player.sendMessage(ChatColor.BLUE+"You got 1 more usage on each items !");
                    }
                }
                else p.sendMessage(ChatColor.RED+"You don't have enough items in your inventory !");
                break;
        }
        // Runs for every handled click, failed purchases included, so the window always reflects
        // the current state.
        p.closeInventory();
        createShop(p);
        openInventory(p);
    }
}
