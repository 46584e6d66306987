/*
 * Maps the everyday in-game names of potion effects and enchantments, such as "strength" or
 * "sharpness", to the Bukkit constants, whose names often differ (INCREASE_DAMAGE, DAMAGE_ALL).
 * The two static lookups share one pattern: lower-case the input, test it against a fixed chain of
 * names, and return the first matching constant or null. NBTTaggerCommandExecutor calls them on
 * the raw command argument and treats null as an invalid name. The accepted spellings match the
 * lists the executor prints as help, so a name added here should also be added to that list.
 */
package ca.dalsano.yuxuanliu;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffectType;

public class CommonNameHandler {
    /**
     * Resolves one effect name; a null argument throws NullPointerException at the first
     * toLowerCase, and an empty or unknown string falls through every test to null.
     */
    public static PotionEffectType getEffectByCommonName(String name) {
        name = name.toLowerCase();

        // Matching ignores case, so "Fire_Resistance" and "FIRE_RESISTANCE" both resolve.
        // Multi-word names need underscores, because the executor passes a single space-free
        // argument. Two effects accept two spellings each: speed or swiftness, and confusion or
        // nausea.
        if(name.toLowerCase().equalsIgnoreCase("regeneration"))
            return PotionEffectType.REGENERATION;
        else if(name.toLowerCase().equalsIgnoreCase("poison"))
            return PotionEffectType.POISON;
        else if(name.toLowerCase().equalsIgnoreCase("strength"))
            return PotionEffectType.INCREASE_DAMAGE;
        else if(name.toLowerCase().equalsIgnoreCase("weakness"))
            return PotionEffectType.WEAKNESS;
        else if(name.toLowerCase().equalsIgnoreCase("healing"))
            return PotionEffectType.HEAL;
        else if(name.toLowerCase().equalsIgnoreCase("harming"))
            return PotionEffectType.HARM;
        else if(name.toLowerCase().equalsIgnoreCase("speed") || name.toLowerCase().equalsIgnoreCase("swiftness"))
            return PotionEffectType.SPEED;
        else if(name.toLowerCase().equalsIgnoreCase("slowness"))
            return PotionEffectType.SLOW;
        else if(name.toLowerCase().equalsIgnoreCase("haste"))
            return PotionEffectType.FAST_DIGGING;
        else if(name.toLowerCase().equalsIgnoreCase("mining_fatigue"))
            return PotionEffectType.SLOW_DIGGING;
        else if(name.toLowerCase().equalsIgnoreCase("hunger"))
            return PotionEffectType.HUNGER;
        else if(name.toLowerCase().equalsIgnoreCase("resistance"))
            return PotionEffectType.DAMAGE_RESISTANCE;
        else if(name.toLowerCase().equalsIgnoreCase("blindness"))
            return PotionEffectType.BLINDNESS;
        else if(name.toLowerCase().equalsIgnoreCase("confusion") || name.toLowerCase().equalsIgnoreCase("nausea"))
            return PotionEffectType.CONFUSION;
        else if(name.toLowerCase().equalsIgnoreCase("fire_resistance"))
            return PotionEffectType.FIRE_RESISTANCE;
        else if(name.toLowerCase().equalsIgnoreCase("jump_boost"))
            return PotionEffectType.JUMP;
        else if(name.toLowerCase().equalsIgnoreCase("water_breathing"))
            return PotionEffectType.WATER_BREATHING;
        else if(name.toLowerCase().equalsIgnoreCase("invisibility"))
            return PotionEffectType.INVISIBILITY;
        else if(name.toLowerCase().equalsIgnoreCase("night_vision"))
            return PotionEffectType.NIGHT_VISION;
        else if(name.toLowerCase().equalsIgnoreCase("wither"))
            return PotionEffectType.WITHER;

        // Reached for any name not in the chain, including the labels Bukkit itself uses such as
        // "increase_damage".
        return null;
    }

    /**
     * Same scheme as the effect lookup, for the enchantments listed in the executor's help; null
     * input throws and unknown input yields null.
     */
    public static Enchantment getEnchantmentByCommonName(String name) {
        name = name.toLowerCase();

        // Tests are whole-string equality, not prefix checks, so "protection" cannot accidentally
        // match "fire_protection" however the chain is ordered. For example, "Bane_Of_Arthropods"
        // becomes "bane_of_arthropods" and returns DAMAGE_ARTHROPODS.
        if(name.toLowerCase().equalsIgnoreCase("fire_protection"))
            return Enchantment.PROTECTION_FIRE;
        else if(name.toLowerCase().equalsIgnoreCase("blast_protection"))
            return Enchantment.PROTECTION_EXPLOSIONS;
        else if(name.toLowerCase().equalsIgnoreCase("projectile_protection"))
            return Enchantment.PROTECTION_PROJECTILE;
        else if(name.toLowerCase().equalsIgnoreCase("protection"))
            return Enchantment.PROTECTION_ENVIRONMENTAL;
        else if(name.toLowerCase().equalsIgnoreCase("feather_falling"))
            return Enchantment.PROTECTION_FALL;
        else if(name.toLowerCase().equalsIgnoreCase("respiration"))
            return Enchantment.OXYGEN;
        else if(name.toLowerCase().equalsIgnoreCase("aqua_affinity"))
            return Enchantment.WATER_WORKER;
        else if(name.toLowerCase().equalsIgnoreCase("sharpness"))
            return Enchantment.DAMAGE_ALL;
        else if(name.toLowerCase().equalsIgnoreCase("smite"))
            return Enchantment.DAMAGE_UNDEAD;
        else if(name.toLowerCase().equalsIgnoreCase("bane_of_arthropods"))
            return Enchantment.DAMAGE_ARTHROPODS;
        else if(name.toLowerCase().equalsIgnoreCase("knockback"))
            return Enchantment.KNOCKBACK;
        else if(name.toLowerCase().equalsIgnoreCase("fire_aspect"))
            return Enchantment.FIRE_ASPECT;
        else if(name.toLowerCase().equalsIgnoreCase("looting"))
            return Enchantment.LOOT_BONUS_MOBS;
        else if(name.toLowerCase().equalsIgnoreCase("power"))
            return Enchantment.ARROW_DAMAGE;
        else if(name.toLowerCase().equalsIgnoreCase("punch"))
            return Enchantment.ARROW_KNOCKBACK;
        else if(name.toLowerCase().equalsIgnoreCase("flame"))
            return Enchantment.ARROW_FIRE;
        else if(name.toLowerCase().equalsIgnoreCase("infinity"))
            return Enchantment.ARROW_INFINITE;
        else if(name.toLowerCase().equalsIgnoreCase("efficiency"))
            return Enchantment.DIG_SPEED;
        else if(name.toLowerCase().equalsIgnoreCase("unbreaking"))
            return Enchantment.DURABILITY;
        else if(name.toLowerCase().equalsIgnoreCase("silk_touch"))
            return Enchantment.SILK_TOUCH;
        else if(name.toLowerCase().equalsIgnoreCase("fortune"))
            return Enchantment.LOOT_BONUS_BLOCKS;
        else if(name.toLowerCase().equalsIgnoreCase("thorns"))
            return Enchantment.THORNS;

        // The caller sends "Invalid Enchantment" when it gets this null.
        return null;
    }
}
