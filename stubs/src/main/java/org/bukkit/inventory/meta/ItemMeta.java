/* Stand-in for the Bukkit API: what any item's meta can hold. */
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

public interface ItemMeta {
	void setDisplayName(String name);

	boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
}
