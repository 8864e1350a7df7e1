/*
 * Builds a 54-slot chest menu for one player, asking them to accept or decline the rules, with
 * every label, material, count, data value and lore read from the plugin config under the menu
 * section. The constructor fixes the title, and update clears the inventory and repaints it from
 * config, so config edits show on the next repaint. Slots 19-21, 28-30 and 37-39 form a
 * three-by-three accept block and 23-25, 32-34 and 41-43 a decline block. Slots 4, 10 and 12 hold
 * the information items, and glass panes fill all the rest. isOpen lets a caller repaint only
 * while this menu is the player's top inventory.
 */
package sk.QuateTra.acceptrules;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AcceptMenu {
	
	/**
	 * Owner of the menu; only isOpen reads it, to check which inventory that player is looking at.
	 */
	private Player player;
	public Inventory inv;
	
	public AcceptMenu(Player owner) {
		player = owner;
		// A null holder and 54 slots give a six-row chest. The title is read once here, so a
		// changed menu.menu_main_name only shows on menus built afterwards, and every & becomes §
		// whether or not a color code follows.
		inv = Bukkit.createInventory(null, 54, Main.config.getString("menu.menu_main_name").replace("&", "§"));
	}
	
	public Inventory getInventory() {
		return inv;
	}
	
	public Boolean isOpen() {
		// Checks the top inventory of the player's current view, so this turns false once they
		// close the menu or open another chest, even though this object stays alive.
		return player.getOpenInventory().getTopInventory().equals(inv);
	}
	
    public void update() {
    	// Clearing first means nothing from an earlier repaint survives, so a slot left out of the
    	// layout below comes out empty.
    	inv.clear();
    	
    	// Material.valueOf throws IllegalArgumentException when the configured name is not a
    	// Material constant, which stops the repaint part way through. The int read for the data
    	// value is cast to byte, so values past 127 wrap; for example 300 becomes 44.
    	inv.setItem(4, getWithLore(Main.config.getString("menu.general_information.name").replace("&", "§"), Material.valueOf(Main.config.getString("menu.general_information.material")), Main.config.getInt("menu.general_information.count"), (byte) Main.config.getInt("menu.general_information.byte"), Main.config.getStringList("menu.general_information.lore")));
    	inv.setItem(10, getWithLore(Main.config.getString("menu.rules.name").replace("&", "§"), Material.valueOf(Main.config.getString("menu.rules.material")), Main.config.getInt("menu.rules.count"), (byte) Main.config.getInt("menu.rules.byte"), Main.config.getStringList("menu.rules.lore")));
    	inv.setItem(12, getWithLore(Main.config.getString("menu.information.name").replace("&", "§"), Material.valueOf(Main.config.getString("menu.information.material")), Main.config.getInt("menu.information.count"), (byte) Main.config.getInt("menu.information.byte"), Main.config.getStringList("menu.information.lore")));
    	
    	// Each loop fills three adjacent slots in one row, and with rows nine slots wide, 19-21,
    	// 28-30 and 37-39 stack into a square in columns one to three.
    	for(int i = 19; i < 22; i++) {
    		inv.setItem(i, getWithLore(Main.config.getString("menu.accept.name").replace("&", "§"), Material.valueOf(Main.config.getString("menu.accept.material")), Main.config.getInt("menu.accept.count"), (byte) Main.config.getInt("menu.accept.byte"), Main.config.getStringList("menu.accept.lore")));
    	}
    	for(int i = 28; i < 31; i++) {
    		inv.setItem(i, getWithLore(Main.config.getString("menu.accept.name").replace("&", "§"), Material.valueOf(Main.config.getString("menu.accept.material")), Main.config.getInt("menu.accept.count"), (byte) Main.config.getInt("menu.accept.byte"), Main.config.getStringList("menu.accept.lore")));
    	}
    	for(int i = 37; i < 40; i++) {
    		inv.setItem(i, getWithLore(Main.config.getString("menu.accept.name").replace("&", "§"), Material.valueOf(Main.config.getString("menu.accept.material")), Main.config.getInt("menu.accept.count"), (byte) Main.config.getInt("menu.accept.byte"), Main.config.getStringList("menu.accept.lore")));
    	}
    	
    	// Same square shape in columns five to seven, kept apart from the accept block by the
    	// glass in column four.
    	for(int i = 23; i < 26; i++) {
    		inv.setItem(i, getWithLore(Main.config.getString("menu.decline.name").replace("&", "§"), Material.valueOf(Main.config.getString("menu.decline.material")), Main.config.getInt("menu.decline.count"), (byte) Main.config.getInt("menu.decline.byte"), Main.config.getStringList("menu.decline.lore")));
    	}
    	for(int i = 32; i < 35; i++) {
    		inv.setItem(i, getWithLore(Main.config.getString("menu.decline.name").replace("&", "§"), Material.valueOf(Main.config.getString("menu.decline.material")), Main.config.getInt("menu.decline.count"), (byte) Main.config.getInt("menu.decline.byte"), Main.config.getStringList("menu.decline.lore")));
    	}
    	for(int i = 41; i < 44; i++) {
    		inv.setItem(i, getWithLore(Main.config.getString("menu.decline.name").replace("&", "§"), Material.valueOf(Main.config.getString("menu.decline.material")), Main.config.getInt("menu.decline.count"), (byte) Main.config.getInt("menu.decline.byte"), Main.config.getStringList("menu.decline.lore")));
    	}
    	
    	// One color value shared by every pane in the border and the separators.
    	byte id = (byte) Main.config.getInt("menu.menu_glass_color");
    	
    	// These single slots fill column zero in rows one to four and columns four and eight in
    	// rows two to four. Slot 11 sits between the rules and information items.
    	inv.setItem(9, getGlass(" ", 1, id));
        inv.setItem(11, getGlass(" ", 1, id));
        inv.setItem(18, getGlass(" ", 1, id));
        inv.setItem(22, getGlass(" ", 1, id));
        inv.setItem(26, getGlass(" ", 1, id));
        inv.setItem(27, getGlass(" ", 1, id));
        inv.setItem(31, getGlass(" ", 1, id));
        inv.setItem(35, getGlass(" ", 1, id));
        inv.setItem(36, getGlass(" ", 1, id));
        inv.setItem(40, getGlass(" ", 1, id));
        inv.setItem(44, getGlass(" ", 1, id));
        
        // Top row around slot 4; that slot is skipped so the general information item set above is
        // not overwritten.
        for(int i = 0; i < 4; i++) {
    	   inv.setItem(i, getGlass(" ", 1, id));
        }
        for(int i = 5; i < 9; i++) {
     	   inv.setItem(i, getGlass(" ", 1, id));
        }
        for(int i = 13; i < 18; i++) {
      	   inv.setItem(i, getGlass(" ", 1, id));
        }
        // Slots 45 to 53 make the bottom row of the border.
        for(int i = 45; i < 54; i++) {
         	   inv.setItem(i, getGlass(" ", 1, id));
        }
    }
    
    /**
     * The single-space name makes the pane show a blank name on hover instead of the default item
     * name.
     */
    private ItemStack getGlass(String name, Integer number, byte data) {
    	ItemStack it = new ItemStack(Material.STAINED_GLASS_PANE, number, data);
    	ItemMeta im = it.getItemMeta();
    	
    	im.setDisplayName(name);
    	
    	it.setItemMeta(im);
    	
    	return it;
    }
    
	/**
	 * Static variant that takes lore as an array and leaves color codes untranslated. It adds a
	 * level one durability enchantment hidden by HIDE_ENCHANTS, so the item glows without listing
	 * the enchantment.
	 */
	public static ItemStack getEnchantWithLore(String name, Material material, Integer number, byte data, String[]lore) {
		ItemStack it = new ItemStack(material, number, data);
		ItemMeta im = it.getItemMeta();
		im.setDisplayName(name);
		im.setLore(Arrays.asList(lore));
		im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		im.addEnchant(Enchantment.DURABILITY, 1, false);
		it.setItemMeta(im);
		return it;
	}
	
	/**
	 * Callers pass the name already converted, but the lore is translated here, line by line.
	 */
	private ItemStack getWithLore(String name, Material material, Integer number, byte data, List<String>lore) {
		ItemStack it = new ItemStack(material, number, data);
		ItemMeta im = it.getItemMeta();
		im.setDisplayName(name);
		im.setLore(color(lore));
		it.setItemMeta(im);
		return it;
	}
	
	private String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	/**
	 * Maps each lore line through the single-string overload into a new list; an empty lore list
	 * gives an empty lore.
	 */
	private List<String> color(List<String> lore) {
		return lore.stream().map(this::color).collect(Collectors.toList());
	}
}
