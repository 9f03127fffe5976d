// Stand-in for the Bukkit server API: effects that World.playEffect shows.
package org.bukkit;

public enum Effect {
	MOBSPAWNER_FLAMES
}
