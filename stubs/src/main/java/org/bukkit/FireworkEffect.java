/* Stand-in for the Bukkit API: one firework explosion, built with its Builder. */
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final Map<String, Object> values;

	private FireworkEffect(Map<String, Object> values) {
		this.values = values;
	}

	public static Builder builder() {
		return new Builder();
	}

	/** The effect as plain values, as an item's meta keeps it. */
	public Map<String, Object> serialize() {
		return new LinkedHashMap<String, Object>(values);
	}

	public static final class Builder {
		private boolean flicker;
		private boolean trail;
		private final List<Integer> colors = new ArrayList<Integer>();
		private final List<Integer> fadeColors = new ArrayList<Integer>();
		private Type type = Type.BALL;

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color.asRGB());
			return this;
		}

		public Builder withFade(Color color) {
			fadeColors.add(color.asRGB());
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		/**
		 * Unlike Bukkit, whose build throws when no colour was added, this stub builds with empty
		 * colours, and it keeps colours as RGB ints where Bukkit keeps Color objects.
		 */
		public FireworkEffect build() {
			Map<String, Object> values = new LinkedHashMap<String, Object>();
			values.put("flicker", flicker);
			values.put("trail", trail);
			values.put("colors", new ArrayList<Integer>(colors));
			values.put("fade-colors", new ArrayList<Integer>(fadeColors));
			values.put("type", type.name());
			return new FireworkEffect(values);
		}
	}
}
