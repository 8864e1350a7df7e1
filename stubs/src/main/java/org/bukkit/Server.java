// Stand-in for the Minecraft server: enables the plugin.yml plugin, then runs console lines.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import fr.xephi.authme.AuthMe;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final CommandSender console = new CommandSender();

	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine() && server.command(in.nextLine())) {
		}
		server.stop();
	}

	/**
	 * Unlike Bukkit, where Server is an interface, constructing one here enables AuthMe first when
	 * the first argument is AuthMe, then the plugin named by main in plugin.yml.
	 */
	public Server(String... args) throws Exception {
		Bukkit.server = this;
		if (args.length > 0 && args[0].equals("AuthMe")) {
			enable(new AuthMe(), "AuthMe");
		}
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		Object plugin = Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		enable((JavaPlugin) plugin, (String) yml.get("name"));
	}

	private void enable(JavaPlugin plugin, String name) {
		plugin.setName(name);
		pluginManager.enablePlugin(plugin);
	}

	private boolean command(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
			case "stop": return false;
			case "join": join(a[1]); break;
			case "login": login(a[1]); break;
			case "move": move(a[1]); break;
			case "click": click(a[1], Integer.parseInt(a[2])); break;
			case "close": players.get(a[1]).closeInventory(); break;
			case "look": look(a[1]); break;
			case "tick": tick(Integer.parseInt(a[1])); break;
			default: System.out.println("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			System.out.println("Could not run " + line + ": " + e);
		}
		return true;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Only PlayerJoinEvent fires here, unlike Bukkit, which sends login events first.
	 */
	public Player join(String name) {
		Player p = new Player(name);
		players.put(name, p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	public void login(String name) {
		((AuthMe) pluginManager.getPlugin("AuthMe")).login(players.get(name));
	}

	/**
	 * The move event gets no target location; a cancelled move simply leaves the player in place.
	 */
	public void move(String name) {
		Player p = players.get(name);
		Location from = p.getLocation();
		PlayerMoveEvent event = new PlayerMoveEvent(p, from);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			p.teleport(new Location(from.x + 1));
		}
		System.out.println(name + " is at x " + p.getLocation().x);
	}

	public InventoryClickEvent click(String name, int slot) {
		Player p = players.get(name);
		Inventory open = p.getOpenInventory().getTopInventory();
		InventoryClickEvent event = new InventoryClickEvent(p.getOpenInventory(), p, open.getItem(slot));
		pluginManager.callEvent(event);
		return event;
	}

	public void look(String name) {
		Inventory open = players.get(name).getOpenInventory().getTopInventory();
		System.out.println(name + " has open: " + open.getTitle());
		for (int slot = 0; slot < open.getSize(); slot++) {
			if (open.getItem(slot) != null) {
				System.out.println(slot + " " + open.getItem(slot));
			}
		}
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	public void stop() {
		pluginManager.disablePlugins();
	}
}
