/* Stand-in for the Bukkit API: the item types the plug-ins name, and AIR for an empty hand. */
package org.bukkit;

public enum Material {
	AIR, SKULL_ITEM, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, POTION, ENCHANTED_BOOK,
	FIREWORK, FIREWORK_CHARGE, WRITTEN_BOOK
}
