// Stand-in for the Bukkit server API: a player's 36 slots and the one held.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private int held;

	// Puts a copy of each item in the first empty slot.
	public void addItem(ItemStack... items) {
		// Unlike Bukkit, never tops up partial stacks or reports leftovers.
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (getItem(i) == null) {
					slots[i] = item.clone();
					break;
				}
			}
		}
	}

	// A slot whose stack is used up is empty.
	public ItemStack getItem(int slot) {
		return slots[slot] != null && slots[slot].getAmount() > 0 ? slots[slot] : null;
	}

	public int getSize() {
		return slots.length;
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}
}
