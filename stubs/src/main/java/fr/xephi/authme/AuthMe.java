// Stand-in for the AuthMe plugin: log in with the stand-in server's login line.
package fr.xephi.authme;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AuthMe extends JavaPlugin {

	private static AuthMe api;
	private final Set<String> registered = new HashSet<String>();
	private final Set<Player> authenticated = new HashSet<Player>();

	@Override
	public void onEnable() {
		api = this;
	}

	public static AuthMe getApi() {
		return api;
	}

	public boolean isRegistered(String name) {
		return registered.contains(name.toLowerCase());
	}

	public boolean isAuthenticated(Player player) {
		return authenticated.contains(player);
	}

	public void login(Player player) {
		registered.add(player.getName().toLowerCase());
		authenticated.add(player);
	}
}
