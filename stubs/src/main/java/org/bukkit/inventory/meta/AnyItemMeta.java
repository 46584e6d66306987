/*
 * Stand-in for the server's item meta: one kind serves every item, holding its values as plain
 * YAML-ready maps and lists, which are replaced rather than changed so that copies stay apart.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffect;

public class AnyItemMeta implements SkullMeta, LeatherArmorMeta, PotionMeta, EnchantmentStorageMeta, FireworkMeta,
		FireworkEffectMeta, BookMeta {
	private final Map<String, Object> values;

	public AnyItemMeta(Map<String, Object> values) {
		this.values = new LinkedHashMap<String, Object>(values);
	}

	public Map<String, Object> serialize() {
		return new LinkedHashMap<String, Object>(values);
	}

	@Override
	public String toString() {
		return values.toString();
	}

	@Override
	public void setDisplayName(String name) {
		values.put("display-name", name);
	}

	@Override
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return putLevel("enchants", enchantment, level);
	}

	@Override
	public boolean setOwner(String owner) {
		values.put("skull-owner", owner);
		return true;
	}

	@Override
	public void setColor(Color color) {
		values.put("color", color.asRGB());
	}

	@Override
	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		Map<String, Object> added = effect.serialize();
		List<Object> effects = list("custom-effects");
		for (Object old : list("custom-effects")) {
			if (((Map<?, ?>) old).get("effect").equals(added.get("effect"))) {
				if (!overwrite) {
					return false;
				}
				effects.remove(old);
			}
		}
		effects.add(added);
		values.put("custom-effects", effects);
		return true;
	}

	@Override
	public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return putLevel("stored-enchants", enchantment, level);
	}

	@Override
	public void addEffect(FireworkEffect effect) {
		List<Object> effects = list("firework-effects");
		effects.add(effect.serialize());
		values.put("firework-effects", effects);
	}

	@Override
	public void setEffect(FireworkEffect effect) {
		values.put("firework-effect", effect.serialize());
	}

	@Override
	public boolean setTitle(String title) {
		values.put("title", title);
		return true;
	}

	@Override
	public void setAuthor(String author) {
		values.put("author", author);
	}

	/**
	 * This always returns true and stores any level, since both callers ignore
	 * ignoreLevelRestriction, whereas Bukkit refuses a level outside the enchantment's range
	 * unless that flag is set, and returns false when the same level was already there.
	 */
	private boolean putLevel(String key, Enchantment enchantment, int level) {
		Map<String, Object> levels = new LinkedHashMap<String, Object>();
		Object old = values.get(key);
		if (old != null) {
			levels.putAll((Map<String, ?>) old);
		}
		levels.put(enchantment.name(), level);
		values.put(key, levels);
		return true;
	}

	private List<Object> list(String key) {
		Object old = values.get(key);
		return new ArrayList<Object>(old == null ? Collections.emptyList() : (List<?>) old);
	}
}
