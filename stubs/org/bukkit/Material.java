// Stand-in for the Bukkit server API: the item and block types that the plugin and its tries use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIAMOND, GOLD_INGOT, SKULL_ITEM
}
