// Stand-in for the Bukkit server API: an armor stand, of which only the name and place are shown;
// nothing is drawn, so the looks that the plugin sets are kept and not used.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand {
	private final Location location;
	private String customName;
	private boolean dead;

	public ArmorStand(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean flag) {
	}

	public void setGravity(boolean gravity) {
	}

	public void setVisible(boolean visible) {
	}

	public void setSmall(boolean small) {
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * Kept in World.stands and only marked dead, while Bukkit removes it.
	 */
	public void remove() {
		dead = true;
	}
}
