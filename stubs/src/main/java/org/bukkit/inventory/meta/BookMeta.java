/* Stand-in for the Bukkit API: a written book's meta. */
package org.bukkit.inventory.meta;

public interface BookMeta extends ItemMeta {
	boolean setTitle(String title);

	void setAuthor(String author);
}
