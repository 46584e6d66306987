/* Stand-in for the Bukkit API: a firework star's meta. */
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkEffectMeta extends ItemMeta {
	void setEffect(FireworkEffect effect);
}
