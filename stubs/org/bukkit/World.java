// Stand-in for the Bukkit server API: one world that keeps its blocks, armor stands and dropped
// items, so that the stand-in console can show them.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class World {
	public final Map<Location, Block> blocks = new LinkedHashMap<Location, Block>();
	public final List<ArmorStand> stands = new ArrayList<ArmorStand>();
	// Each dropped item with its place.
	public final Map<ItemStack, Location> drops = new LinkedHashMap<ItemStack, Location>();
	public final List<String> effects = new ArrayList<String>();

	public Block getBlockAt(int x, int y, int z) {
		Location loc = new Location(this, x, y, z);
		if (!blocks.containsKey(loc)) blocks.put(loc, new Block(loc));
		return blocks.get(loc);
	}

	// Only armor stands are spawned here.
	public ArmorStand spawnEntity(Location loc, EntityType type) {
		ArmorStand stand = new ArmorStand(loc);
		stands.add(stand);
		return stand;
	}

	/**
	 * Keeps the exact location, while Bukkit's dropItemNaturally adds a random offset.
	 */
	public void dropItemNaturally(Location loc, ItemStack item) {
		drops.put(item.clone(), loc);
	}

	public void playEffect(Location loc, Effect effect, int data) {
		effects.add(effect + " at " + loc);
		System.out.println("effect " + effect + " at " + loc);
	}
}
