/*
 * Translates player-typed names into Bukkit constants and formats text for chat. Three lookup
 * methods each lowercase their input and compare it against a fixed list of underscore-separated
 * names. They return the matching potion effect, enchantment or firework type, or null when
 * nothing matches. The other two are standalone helpers: one turns an int into Roman numerals, the
 * other turns '&' color codes into chat colors. Every method is static and keeps no state, so
 * calls can come in any order.
 */
package ca.dalsano.yuxuanliu;

import org.bukkit.ChatColor;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffectType;

public class GetFromHandler {

	/**
	 * Matching ignores case, so "Night_Vision" finds NIGHT_VISION, and names use underscores
	 * rather than spaces. A null argument throws NullPointerException on the first line. A name
	 * that isn't listed returns null, which callers must check.
	 */
	public static PotionEffectType getEffectByCommonName(String potionName){
		potionName = potionName.toLowerCase();

		if (potionName.toLowerCase().equalsIgnoreCase("regeneration")){
			return PotionEffectType.REGENERATION;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("poison")){
			return PotionEffectType.POISON;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("strength")){
			return PotionEffectType.INCREASE_DAMAGE;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("weakness")){
			return PotionEffectType.WEAKNESS;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("healing")){
			return PotionEffectType.HEAL;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("harming")){
			return PotionEffectType.HARM;
		}
		// "speed" and "swiftness" both map to SPEED. Checks run top to bottom and the first match
		// returns.
		if (potionName.toLowerCase().equalsIgnoreCase("speed") || potionName.toLowerCase().equalsIgnoreCase("swiftness")){
			return PotionEffectType.SPEED;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("slowness")){
			return PotionEffectType.SLOW;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("haste")){
			return PotionEffectType.FAST_DIGGING;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("mining_fatigue")){
			return PotionEffectType.SLOW_DIGGING;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("hunger")){
			return PotionEffectType.HUNGER;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("resistance")){
			return PotionEffectType.DAMAGE_RESISTANCE;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("blindness")){
			return PotionEffectType.BLINDNESS;
		}
		// Two aliases for the same effect.
		if (potionName.toLowerCase().equalsIgnoreCase("confusion") || potionName.toLowerCase().equalsIgnoreCase("nausea")){
			return PotionEffectType.CONFUSION;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("fire_resistance")){
			return PotionEffectType.FIRE_RESISTANCE;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("jump_boost")){
			return PotionEffectType.JUMP;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("water_breathing")){
			return PotionEffectType.WATER_BREATHING;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("invisibility")){
			return PotionEffectType.INVISIBILITY;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("night_vision")){
			return PotionEffectType.NIGHT_VISION;
		}
		if (potionName.toLowerCase().equalsIgnoreCase("wither")){
			return PotionEffectType.WITHER;
		}
		return null;
	}
	
	/**
	 * Uses the same lookup scheme as potion effects: it ignores case, takes underscore names,
	 * returns null for an unlisted name and throws NullPointerException on null input.
	 */
	public static Enchantment getEnchantmentByCommonName(String enchantmentName){
		enchantmentName = enchantmentName.toLowerCase();

		if (enchantmentName.toLowerCase().equalsIgnoreCase("fire_protection")){
			return Enchantment.PROTECTION_FIRE;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("blast_protection")){
			return Enchantment.PROTECTION_EXPLOSIONS;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("projectile_protection")){
			return Enchantment.PROTECTION_PROJECTILE;
		}
		// Each test compares the whole string, so "protection" cannot match "fire_protection" and
		// the order of these checks does not change any result.
		if (enchantmentName.toLowerCase().equalsIgnoreCase("protection")){
			return Enchantment.PROTECTION_ENVIRONMENTAL;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("feather_falling")){
			return Enchantment.PROTECTION_FALL;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("respiration")){
			return Enchantment.OXYGEN;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("aqua_affinity")){
			return Enchantment.WATER_WORKER;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("sharpness")){
			return Enchantment.DAMAGE_ALL;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("smite")){
			return Enchantment.DAMAGE_UNDEAD;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("bane_of_arthropods")){
			return Enchantment.DAMAGE_ARTHROPODS;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("knockback")){
			return Enchantment.KNOCKBACK;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("fire_aspect")){
			return Enchantment.FIRE_ASPECT;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("looting")){
			return Enchantment.LOOT_BONUS_MOBS;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("power")){
			return Enchantment.ARROW_DAMAGE;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("punch")){
			return Enchantment.ARROW_KNOCKBACK;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("flame")){
			return Enchantment.ARROW_FIRE;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("infinity")){
			return Enchantment.ARROW_INFINITE;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("efficiency")){
			return Enchantment.DIG_SPEED;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("unbreaking")){
			return Enchantment.DURABILITY;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("silk_touch")){
			return Enchantment.SILK_TOUCH;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("fortune")){
			return Enchantment.LOOT_BONUS_BLOCKS;
		}
		if (enchantmentName.toLowerCase().equalsIgnoreCase("thorns")){
			return Enchantment.THORNS;
		}
		return null;
	}
	
	/**
	 * Accepts five names, where "big_ball" yields BALL_LARGE. Unknown names give null.
	 */
	public static Type getFireworkEffectTypeByCommonName(String typeName){
		typeName = typeName.toLowerCase();

		if (typeName.toLowerCase().equalsIgnoreCase("big_ball")){
			return Type.BALL_LARGE;
		}
		if (typeName.toLowerCase().equalsIgnoreCase("ball")){
			return Type.BALL;
		}
		if (typeName.toLowerCase().equalsIgnoreCase("burst")){
			return Type.BURST;
		}
		if (typeName.toLowerCase().equalsIgnoreCase("creeper")){
			return Type.CREEPER;
		}
		if (typeName.toLowerCase().equalsIgnoreCase("star")){
			return Type.STAR;
		}
		return null;
	}
	
	/**
	 * Converts greedily, walking the values from largest to smallest and appending each symbol as
	 * many times as it still fits. The pairs such as 900/CM and 4/IV produce the subtractive
	 * forms. For 1994, M leaves 994, CM leaves 94, XC leaves 4 and IV leaves 0, giving "MCMXCIV".
	 * Zero or negative input returns an empty string. There is no upper limit, so 4000 gives
	 * "MMMM".
	 */
	public static String getRomanNumeralFromNumber(int number){
		int i;
		String result = "";
		
		// The two arrays are parallel and must stay in descending order with matching indexes.
		int[] numbers = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
		String[] letters = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };
		
		for (i = 0; i < numbers.length; i++){
			while (number >= numbers[i]){
				result += letters[i];
				number -= numbers[i];
			}
		}
		
		return result;
	}
	
	/**
	 * Replaces '&' followed by a valid color or format code with Bukkit's section sign, so "&aHi"
	 * shows as green "Hi". Other '&' characters stay as written.
	 */
	public static String toColor(String string){
		return ChatColor.translateAlternateColorCodes('&', string);
	}
}
