// Stand-in for the Bukkit server API: a stack of items with its damage and meta. serialize gives
// the map that database.yml holds, and deserialize makes the stack again from it.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * equals and hashCode are not overridden, so stacks compare by identity, unlike Bukkit, which
 * compares type, amount, durability and meta.
 */
public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return damage;
	}

	// A copy of the meta; a SKULL_ITEM's is a SkullMeta.
	public ItemMeta getItemMeta() {
		return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	@Override
	public ItemStack clone() {
		ItemStack item = new ItemStack(type, amount, damage);
		item.meta = meta;
		return item;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) damage);
		ItemMeta m = getItemMeta();
		if (m.getDisplayName() != null) map.put("name", m.getDisplayName());
		if (m.getLore() != null) map.put("lore", m.getLore());
		if (m instanceof SkullMeta && ((SkullMeta) m).getOwner() != null) map.put("owner", ((SkullMeta) m).getOwner());
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"), ((Integer) map.get("damage")).shortValue());
		ItemMeta m = item.getItemMeta();
		m.setDisplayName((String) map.get("name"));
		m.setLore((List<String>) map.get("lore"));
		if (m instanceof SkullMeta) ((SkullMeta) m).setOwner((String) map.get("owner"));
		item.setItemMeta(m);
		return item;
	}

	@Override
	public String toString() {
		return serialize().toString();
	}
}
