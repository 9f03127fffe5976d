// Stand-in for the Bukkit server API: a YAML configuration; a missing file gives an empty one.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) config.load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}
}
