// Stand-in for the Bukkit server API: a section of a YAML file, its keys in order. Paths are
// plain keys of this section.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public Object get(String path) {
		return map.get(path);
	}

	public void set(String path, Object value) {
		if (value == null) map.remove(path);
		else map.put(path, value);
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		map.put(path, section);
		return section;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return isConfigurationSection(path) ? (ConfigurationSection) get(path) : null;
	}

	// Any value as text, a section included.
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	/**
	 * Text like "30" gives 0 here, while Bukkit parses it.
	 */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * deep is ignored here; Bukkit also lists nested paths for true.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}
}
