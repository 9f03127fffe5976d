// Stand-in for the Bukkit server API: entity types that World.spawnEntity takes.
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND
}
