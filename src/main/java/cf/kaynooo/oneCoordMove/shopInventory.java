package cf.kaynooo.oneCoordMove;

import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

class shopInventory implements InventoryHolder, Listener
{
	static void openInventory( Player p )
	{
		// Opens the inventory that createShop last stored for this player, so createShop must run
		// first.
		p.openInventory( oneCoordMove.mInv.get( p.getUniqueId() ) );
	}

	// Builds the shop page for the player; each page shows up to 36 configured items
	static void createShop( Player p )
	{
		double cost;
		String mat;
		int amount;
		double uses;
		double length;
		int page = oneCoordMove.shopPage.get( p.getUniqueId() );
		Inventory inv = Bukkit.createInventory( oneCoordMove.menus, 54, "Shop - page " + page );
		// Set the shop items of this page
		FileConfiguration shop = oneCoordMove.shopConfig;
		int itemNumber = shop.getInt( "itemNumber" );
		// Number of configured items on this page, capped at the 36 slots above the control row.
		// For example, 40 items on page 2 gives 4. A page past the end gives a negative count, so
		// the loop adds nothing.
		int min = Math.min( 36, itemNumber - ( 36 * ( page - 1 ) ) );
		for ( int i = 0; i < min; i++ )
		{
			// Config keys are numbered from 1 and continue across pages, so slot 0 of page 2 reads
			// "item37.".
			String path = "item" + ( i + 1 + ( 36 * ( page - 1 ) ) + "." );
			mat = shop.getString( path + "itemMaterial" );
			amount = shop.getInt( path + "amount" );
			uses = shop.getDouble( path + "usesLeft" );
			length = shop.getDouble( path + "addedLength" );
			cost = shop.getDouble( path + "usageCost" );
			// Capped because the item count shown in a slot stops at 64.
			if ( amount > 64 )
			{
				amount = 64;
			}
			// Unknown or missing materials leave their slot empty instead of failing.
			if ( mat != null && Material.getMaterial( mat ) != null )
			{
				inv.setItem( i, createGuiItem( Material.getMaterial( mat ), amount, amount + " " +
						mat.replaceAll( "_", " " ).toLowerCase() + " -> " + length + " block of length",
						"Cost : " + cost, "Uses left : " + uses ) );
			}
		}
		// PAPER GIVES CURRENT WIDTH
		double largeur = oneCoordMove.largeur;
		// Capped so the paper's stack size stays within 64; the label shows the real length.
		if ( largeur > 64 )
		{
			largeur = 64;
		}
		inv.setItem( 45, createGuiItem( Material.PAPER, ( int ) Math.round( largeur ), "Actual length : " + oneCoordMove.largeur ) );
		// Previous page
		if ( page > 1 )
		{
			inv.setItem( 47, createGuiItem( Material.ARROW, 1, "Previous page" ) );
		}
		// Book with the plugin credits
		inv.setItem( 49, createGuiItem( Material.BOOK, 1, "This plugin was made by Zephyrin." ) );
		// Next page ?
		if ( itemNumber > ( 36 * page ) )
		{
			inv.setItem( 51, createGuiItem( Material.ARROW, 1, "Next page" ) );
		}
		// Diamond block to upgdrade
		inv.setItem( 53, createGuiItem( Material.DIAMOND_BLOCK, 1, "1 Diamond block -> 1 more usage on each upgrade" ) );

		oneCoordMove.mInv.put( p.getUniqueId(), inv );
	}

	private static ItemStack createGuiItem( final Material material, final int amount, final String name, final String... lore )
	{
		final ItemStack item = new ItemStack( material, 1 );
		final ItemMeta meta = item.getItemMeta();

		// Set the name of the item
		meta.setDisplayName( name );

		// Set the lore of the item
		ArrayList<String> metalore = new ArrayList<String>();
		Collections.addAll( metalore, lore );
		meta.setLore( metalore );

		item.setItemMeta( meta );

		item.setAmount( amount );
		return item;
	}

	@Override
	public Inventory getInventory()
	{
		return Bukkit.createInventory( this, 0 );
	}
}
