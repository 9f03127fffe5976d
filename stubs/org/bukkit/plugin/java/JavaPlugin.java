// Stand-in for the Bukkit server API: a plugin, with its data folder plugins/<name> and its
// config.yml there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	// The server hands the plugin itself and the name from plugin.yml.
	public void init(Server server, String name) {
		this.server = server;
		configFile = new File("plugins/" + name, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.getCommand(name);
	}

	// Copies the bundled config.yml into the data folder when it is not there.
	public void saveDefaultConfig() {
		if (configFile.exists()) return;
		configFile.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public FileConfiguration getConfig() {
		// Unlike Bukkit, the bundled config.yml is not set as defaults here.
		if (config == null) config = YamlConfiguration.loadConfiguration(configFile);
		return config;
	}
}
