// Stand-in for the Bukkit server API: a configuration read from and written to a YAML file in
// UTF-8 through SnakeYAML. An ItemStack is written as its serialized map, marked by "==".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration extends ConfigurationSection {

	// Replaces this configuration's data with the file's.
	public void load(File file) throws IOException, InvalidConfigurationException {
		Object data;
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			data = new Yaml().load(reader);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (data != null && !(data instanceof Map)) throw new InvalidConfigurationException(file + " is not a mapping");
		map.clear();
		if (data != null) read(this, (Map<?, ?>) data);
	}

	private static void read(ConfigurationSection section, Map<?, ?> data) {
		for (Map.Entry<?, ?> e : data.entrySet()) {
			String key = String.valueOf(e.getKey());
			if (!(e.getValue() instanceof Map)) section.set(key, e.getValue());
			else if (((Map<?, ?>) e.getValue()).containsKey("==")) section.set(key, ItemStack.deserialize((Map<?, ?>) e.getValue()));
			else read(section.createSection(key), (Map<?, ?>) e.getValue());
		}
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(write(this), writer);
		}
	}

	private static Map<String, Object> write(ConfigurationSection section) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			if (value instanceof ConfigurationSection) value = write((ConfigurationSection) value);
			else if (value instanceof ItemStack) {
				Map<String, Object> item = ((ItemStack) value).serialize();
				// Bukkit writes the full class name org.bukkit.inventory.ItemStack under "==";
				// this stub writes ItemStack, and reading turns any map with that key into an
				// ItemStack.
				item.put("==", "ItemStack");
				value = item;
			}
			data.put(key, value);
		}
		return data;
	}
}
