// Stand-in for Bukkit's ItemMeta: nothing reads flags and enchantments, so they are not kept.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	public void addItemFlags(ItemFlag... flags) {
	}

	public void addEnchant(Enchantment enchantment, int level, boolean ignoreLimit) {
	}

	@Override
	public String toString() {
		return displayName + " " + lore;
	}
}
