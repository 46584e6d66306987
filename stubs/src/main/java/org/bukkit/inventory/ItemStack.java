/* Stand-in for the Bukkit API: a stack of one item type, with its data value and meta. */
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.AnyItemMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private short durability;
	private AnyItemMeta meta = new AnyItemMeta(Collections.<String, Object>emptyMap());

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** A copy of the meta: changes reach the item through setItemMeta. */
	public ItemMeta getItemMeta() {
		return new AnyItemMeta(meta.serialize());
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = new AnyItemMeta(((AnyItemMeta) meta).serialize());
		return true;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		meta.addEnchant(enchantment, level, true);
	}

	/** The stack as plain values, as a configuration file keeps it. */
	public Map<String, Object> serialize() {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("type", type.name());
		values.put("damage", (int) durability);
		values.put("meta", meta.serialize());
		return values;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> values) {
		ItemStack item = new ItemStack(Material.valueOf((String) values.get("type")));
		// This needs the damage and meta keys, which this serialize always writes; Bukkit leaves
		// out damage 0 and treats both keys as optional.
		item.durability = ((Number) values.get("damage")).shortValue();
		item.meta = new AnyItemMeta((Map<String, Object>) values.get("meta"));
		return item;
	}

	@Override
	public String toString() {
		return type + " damage " + durability + " " + meta;
	}
}
