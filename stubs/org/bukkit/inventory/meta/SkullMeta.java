// Stand-in for the Bukkit server API: a player head's meta, with the name of the skin's owner.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public String getOwner() {
		return owner;
	}

	/**
	 * Returns nothing, unlike Bukkit's boolean.
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}
}
