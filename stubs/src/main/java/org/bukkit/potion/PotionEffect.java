/* Stand-in for the Bukkit API: an effect with its duration in ticks and its amplifier (0 is level 1). */
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	/** The effect as plain values, as an item's meta keeps it. */
	public Map<String, Object> serialize() {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("effect", type.name());
		values.put("duration", duration);
		values.put("amplifier", amplifier);
		return values;
	}
}
