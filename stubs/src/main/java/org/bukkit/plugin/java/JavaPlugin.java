// Stand-in for Bukkit's JavaPlugin; getDescription() is the plugin itself.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class JavaPlugin {

	private String name;

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * Bukkit sets the name from plugin.yml; here the caller must.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public JavaPlugin getDescription() {
		return this;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return new File("plugins", name);
	}

	public InputStream getResource(String file) {
		return getClass().getClassLoader().getResourceAsStream(file);
	}
}
