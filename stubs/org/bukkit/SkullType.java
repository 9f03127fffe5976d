// Stand-in for the Bukkit server API: on this API a SKULL_ITEM's damage value is the ordinal of its SkullType.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER
}
