/* Stand-in for the Bukkit API: a skull's meta. */
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
	boolean setOwner(String owner);
}
