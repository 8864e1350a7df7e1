// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final InventoryView view;
	private final Player who;
	private final ItemStack item;

	/**
	 * Unlike Bukkit's, this event has no slot or click type.
	 */
	public InventoryClickEvent(InventoryView view, Player who, ItemStack item) {
		this.view = view;
		this.who = who;
		this.item = item;
	}

	public InventoryView getView() {
		return view;
	}

	public Player getWhoClicked() {
		return who;
	}

	public ItemStack getCurrentItem() {
		return item;
	}
}
