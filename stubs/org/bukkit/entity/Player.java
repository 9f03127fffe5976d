// Stand-in for the Bukkit server API: an online player with an inventory.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, boolean op) {
		super(name, op);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	// The live stack of the held slot, or air.
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
		return item != null ? item : new ItemStack(Material.AIR, 0, (short) 0);
	}
}
