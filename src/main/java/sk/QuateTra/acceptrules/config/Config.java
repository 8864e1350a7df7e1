/*
 * Copies a bundled resource into the plugin's data folder the first time, loads that file as YAML,
 * and serves reads by dotted path and a save back to the same file.
 */
package sk.QuateTra.acceptrules.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config {
	
	private File file;
	private YamlConfiguration yaml;
	
	public Config(JavaPlugin plugin, String resource, String name) {
		file = new File(plugin.getDataFolder(), name);
		// Only a missing file is copied, so an existing one keeps its edits; a failed copy is
		// printed and loading still goes on.
		if(!file.exists()) {
			file.getParentFile().mkdirs();
			try(InputStream in = plugin.getResource(resource)) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		yaml = YamlConfiguration.loadConfiguration(file);
	}
	
	public String getString(String path) {
		return yaml.getString(path);
	}
	
	public int getInt(String path) {
		return yaml.getInt(path);
	}
	
	public List<String> getStringList(String path) {
		return yaml.getStringList(path);
	}
	
	public void save() {
		try {
			yaml.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
