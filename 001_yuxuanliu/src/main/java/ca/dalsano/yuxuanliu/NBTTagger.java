package ca.dalsano.yuxuanliu;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Main plugin class. It sets the command executor on /nbttagger, and makes the item changes the
 * executor asks for, each through the meta of the item that is handed in.
 */
public class NBTTagger extends JavaPlugin {
	
	@Override
	public void onEnable() {
		//set as command executor
		getCommand("nbttagger").setExecutor(new NBTTaggerCommandExecutor(this));
	}
	
	@Override
	public void onDisable() {
		//write the items kept by "save" to config.yml
		saveConfig();
	}
	
	public void setOwner(ItemStack item, String owner){
		// Each setter casts the meta to the kind its item type has, so the caller must check the
		// item first; any other meta makes the cast throw ClassCastException.
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		meta.setOwner(owner);
		// getItemMeta gives a copy, so a change takes effect only once the meta is set back.
		item.setItemMeta(meta);
	}
	
	public void setColor(ItemStack item, Color color){
		LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
		meta.setColor(color);
		item.setItemMeta(meta);
	}
	
	public void setDisplayName(ItemStack item, String name){
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
	}
	
	/**
	 * Level 1 is the effect's first level, amplifier 0. Splash sets the potion's splash bit
	 * (16384) in its data value.
	 */
	public void addPotionEffect(ItemStack item, PotionEffectType type, int duration, int level, boolean splash){
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		// Amplifier is level minus one, so level 2 gives amplifier 1. true replaces an effect of
		// the same type already on the potion.
		meta.addCustomEffect(new PotionEffect(type, duration, level - 1), true);
		item.setItemMeta(meta);
		if(splash){
			// OR keeps the other bits of the data value: 0 becomes 16384, and a second call leaves
			// it as it is.
			item.setDurability((short) (item.getDurability() | 16384));
		}
	}
	
	public void addBookEnchantment(ItemStack item, Enchantment enchantment, int level){
		EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
		// true lets the level go past the enchantment's usual maximum.
		meta.addStoredEnchant(enchantment, level, true);
		item.setItemMeta(meta);
	}
	
	/**
	 * A firework gets the effect added to its effects; a firework star holds one effect, which is
	 * replaced.
	 */
	public void addFireworkEffect(ItemStack item, boolean flicker, boolean trail, Color color, Color fadeColor, FireworkEffect.Type type){
		FireworkEffect effect = FireworkEffect.builder().flicker(flicker).trail(trail).withColor(color).withFade(fadeColor).with(type).build();
		if(item.getType().equals(Material.FIREWORK)){
			FireworkMeta meta = (FireworkMeta) item.getItemMeta();
			meta.addEffect(effect);
			item.setItemMeta(meta);
		}
		else{
			FireworkEffectMeta meta = (FireworkEffectMeta) item.getItemMeta();
			meta.setEffect(effect);
			item.setItemMeta(meta);
		}
	}
	
	public void setBookTitle(ItemStack item, String title){
		BookMeta meta = (BookMeta) item.getItemMeta();
		meta.setTitle(title);
		item.setItemMeta(meta);
	}
	
	public void setBookAuthor(ItemStack item, String author){
		BookMeta meta = (BookMeta) item.getItemMeta();
		meta.setAuthor(author);
		item.setItemMeta(meta);
	}
}
