// Stand-in for Bukkit's static entry point, over the stand-in Server.
package org.bukkit;

import java.util.Collection;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

	static Server server;

	/**
	 * The holder argument is ignored here, unlike Bukkit, which makes it the inventory's owner.
	 */
	public static Inventory createInventory(Player holder, int size, String title) {
		return new Inventory(size, title);
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static Server getServer() {
		return server;
	}
}
