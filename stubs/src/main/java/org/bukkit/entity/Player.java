// Stand-in for Bukkit's Player: what reaches the player prints as [NAME] ...
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender {

	private final String name;
	private final UUID uuid = UUID.randomUUID();
	private final Inventory own = new Inventory(5, "Crafting");
	private Inventory open = own;
	private Location location = new Location(0);
	private boolean online = true;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	/**
	 * Always loopback port 25565 here, not the client's real address.
	 */
	public InetSocketAddress getAddress() {
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location to) {
		location = to;
	}

	public InventoryView getOpenInventory() {
		return new InventoryView(open);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
	}

	public void closeInventory() {
		open = own;
	}

	public boolean isOnline() {
		return online;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void sendTitle(String title, String subtitle) {
		sendMessage("title: " + title + " / " + subtitle);
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		sendMessage("sound: " + sound);
	}

	/**
	 * Unlike Bukkit, no kick or quit event fires; the player only turns offline.
	 */
	public void kickPlayer(String message) {
		sendMessage("kicked: " + message);
		closeInventory();
		online = false;
	}
}
