/*
 * Plugin entry point: on enable it loads config, opens the MySQL connection, creates the
 * acceptance table, records whether an authentication plugin is present and starts two repeating
 * tasks. One task repaints every open accept menu each 20 ticks. The other, every 100 ticks, looks
 * up each online player by name and opens the menu for anyone without an accepted row. Menus are
 * kept per Player in acceptmenu and reached through the static instance, which API uses.
 */
package sk.QuateTra.acceptrules;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import sk.QuateTra.acceptrules.api.API;
import sk.QuateTra.acceptrules.config.Config;
import sk.QuateTra.acceptrules.listeners.Listeners;
import sk.QuateTra.acceptrules.utils.Manager;
import sk.QuateTra.acceptrules.utils.MySQL;

public class Main extends JavaPlugin implements Listener {
	
	private API api;
	
	public static Main i;
	public static MySQL mySQL;
	public static Config config;
	
	public static Boolean authme_support = false;
	
	public String prefix;
	/**
	 * One menu per player, created on demand by API and reused, so repeated opens show the same
	 * inventory object.
	 */
	public HashMap<Player, AcceptMenu> acceptmenu = new HashMap<Player, AcceptMenu>();
	
	
	@Override
	public void onEnable() {
		i = this;

		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(this, this);
		pm.registerEvents(new Listeners(), this);
		
		// Config must be loaded before the next line reads the connection settings from it; the
		// port is fixed at 3306.
		config = new Config(this, "config.yml", "config.yml");
 		mySQL = new MySQL(config.getString("mysql.host"), 3306, config.getString("mysql.database"), config.getString("mysql.username"), config.getString("mysql.password"));
 		
		mySQL.open();
		// Columns are an auto-increment id, username, uuid, ip, an accepted flag and a time value;
		// rulesAccepted reads only username and accepted.
		mySQL.update("CREATE TABLE `" + config.getString("mysql.database_table") + "` ("
				+ "`id` INT(11) NOT NULL AUTO_INCREMENT , "
				+ "`username` VARCHAR(200) NOT NULL , "
				+ "`uuid` TEXT NOT NULL , "
				+ "`ip` TEXT NOT NULL , "
				+ "`accepted` INT(11) NOT NULL , "
				+ "`time` BIGINT NOT NULL , PRIMARY KEY (`id`));");
		
	    // Set before getAuthmeAddon, which puts it in front of its success message.
	    prefix = config.getString("message.main_prefix").replace("&", "§");
	    
		getAuthmeAddon();
		
		// Starts at once and repaints only menus whose owner still has them on top, so closed
		// menus are not rebuilt.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
			   for(Player p : acceptmenu.keySet()) {
				   if(acceptmenu.get(p).isOpen()) {
					   acceptmenu.get(p).update();
				   }
			   }			
			}
		}, 0, 20);
		// Reopens the menu for each online player without an accepted row, so closing or declining
		// does not keep it shut for long.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(i, new Runnable() {
			@Override
			public void run() {
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(!rulesAccepted(all.getName())) {
						Main.i.getAPI().openInventory(all);
					}
				}
			}
		}, 0, 100);
		Bukkit.getConsoleSender().sendMessage(prefix + "Plugin §c§l" + getDescription().getName() + " §7has been §aLoaded");
	}
	
	@Override
	public void onDisable() {
		config.save();
	}
	
	public void getAuthmeAddon() {
		// Sets authme_support from whether a plugin registered under that name is loaded at enable
		// time.
		if(getServer().getPluginManager().getPlugin("AuthMe") == null) {
            Manager.Console("&7                  &c** ERROR **");
            Manager.Console("&7");
            Manager.Console("&c  - You need AuthMe for a better experience.");
            Manager.Console("&c  - Download the latest version at:");
            Manager.Console("&c  - https://www.spigotmc.org/resources/authmereloaded.6269/");
            authme_support = false;
        }
		else {
            Manager.Console(prefix + "&aAuthMe found correctly.");
            authme_support = true;
        }
	}
	
	/**
	 * Returns true only when the first row for this name has accepted equal to 1; no row, any
	 * other value, or an SQLException gives false.
	 */
	public boolean rulesAccepted(String username) {
		// escape the name so it cannot break out of the quoted SQL literal
		String safeName = username.replace("\\", "\\\\").replace("'", "''");
		ResultSet rs = mySQL.query("SELECT * FROM " + config.getString("mysql.database_table") + " WHERE username='" + safeName + "'");
		try {
			if (!rs.next()) {
				return false;
			}
			if (rs.getInt("accepted") == 1) {
				return true;
			}else {
				return false;
			}		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public Main getinstance() {
		return i;
	}
	
	public void send(CommandSender s, String msg) {
		s.sendMessage(prefix + msg);
	}
	
	/**
	 * Returns the static instance set in onEnable, through which API reaches acceptmenu.
	 */
	public static Main getAcceptMenu() {
		if(i == null) {
			i = new Main();
		}
		return i;
	}
	
	/**
	 * Creates the API on the first call and returns the same object afterwards.
	 */
	public API getAPI() {
		if(api == null) {
			api = new API(this);
		}	
		return api;
	}
	
}
