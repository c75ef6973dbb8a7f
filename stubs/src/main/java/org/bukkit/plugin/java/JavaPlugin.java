// Stand-in for the Bukkit 1.8 API, not the real class. It sets itself up in its own constructor:
// its name from the plugin.yml beside its classes, its data folder plugins/<name>, relative to
// the server's working directory.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private final File dataFolder;
	private FileConfiguration config;

	public JavaPlugin() {
		dataFolder = new File("plugins", resource("plugin.yml").getString("name"));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** Loads config.yml from the data folder at the first call, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			config.setDefaults(resource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace(System.out);
		}
	}

	/** A YAML file of the plug-in's own jar, or an empty configuration when it has none. */
	private YamlConfiguration resource(String name) {
		URL url = getClass().getClassLoader().getResource(name);
		if (url == null) {
			return new YamlConfiguration();
		}
		try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return YamlConfiguration.loadConfiguration(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
