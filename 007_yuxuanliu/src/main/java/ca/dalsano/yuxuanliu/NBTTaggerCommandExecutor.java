/*
 * Handles the /nbttagger command, letting a player with permission edit the item in their hand:
 * set a skull owner, dye leather armour, rename an item, add potion effects or enchant items and
 * enchanted books. onCommand checks in order that the sender is a Player, that the label matches,
 * and that the sender has "nbttagger.tag" or is op, then branches on args[0] ("add") and args[1]
 * (the subcommand). Most edits are delegated to NBTTagger helper methods, while common-name
 * lookups go through GetFromHandler. Only a successful edit returns true; every help, usage and
 * error path returns false.
 */
package ca.dalsano.yuxuanliu;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

/**
 * Stateless apart from the plugin reference, so one instance can serve every call of the command.
 */
public class NBTTaggerCommandExecutor implements CommandExecutor {


	/**
	 * The plugin whose setOwner, setColor, setDisplayName, addPotionEffect and addBookEnchantment
	 * methods write the changes onto the held ItemStack.
	 */
	private NBTTagger plugin;


	public NBTTaggerCommandExecutor(NBTTagger plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Each branch validates its argument count first, then parses numbers, then checks the held
	 * item's type, and only then edits. So a malformed command never touches the item. Returning
	 * false makes Bukkit also print the command's registered usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Every branch below casts the sender to Player to reach getItemInHand, so console senders
		// are turned away here.
		if(sender instanceof Player) { 
			
			// label is the alias actually typed. If the command is registered under other aliases,
			// using one of them returns false without any message.
			if(label.equalsIgnoreCase("NBTTagger")) {
				
				// Ops pass even without the permission node.
				if(sender.hasPermission("nbttagger.tag") || sender.isOp()) {
					// A bare /nbttagger prints a short list and then drops to the final return
					// false.
					if (args.length == 0) {
						sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "List of commands:");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add");
					} else {
						// A first argument other than "add" sends no message and also ends at the
						// final return false.
						if(args[0].equalsIgnoreCase("add")) {
							// With only "add", the full subcommand help is shown.
							if(args.length == 1) {
								sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "NBTTagger Add");
								sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add skull [SkullName] - set the skin of the steve skull in your hand");
								sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add color [R] [G] [B] - set the color of the leather armor in your hand");
								sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add name [DisplayName] - set the display name of the object in your hand");
								sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add potion [PotionEffect] [Duration(Ticks)] [Level] [Splash(True|False)] - add an effect to the potion in your hand");
								sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add enchantment [Enchantment] [Level] - add an enchantment to the object in your hand");
								sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add bookenchantment [Enchantment] [Level] - add an enchantment to the enchanted book in your hand");
								
							} else {
				
								// The skull owner must be a single word, because exactly three
								// arguments are required.
								if(args[1].equalsIgnoreCase("skull")) {
				
									if(args.length == 3) {
					
									
										String owner = args[2];
										
										// Only the material is compared, so any item of type
										// SKULL_ITEM passes, whatever its data value.
										if(((Player) sender).getItemInHand().getType().equals(Material.SKULL_ITEM)) {
											
											plugin.setOwner(((Player) sender).getItemInHand(), owner);
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "SkullName set");
											
											return true;
											
										} else {
											
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You must hold a steve skull to do this");
											return false;						
										}
										
									} else {
										
										sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add skull [SkullName]");
										return false;
									}
									
								} else if(args[1].equalsIgnoreCase("color")){
									
									if(args.length == 5) {
										
										Color color = null;
										
										int r, g, b;
										
										// All three values must parse as integers. For example,
										// "add color 255 0 128" gives r=255, g=0, b=128, while
										// "add color red 0 0" gets the usage line.
										try {
											r = Integer.parseInt(args[2]);
											g = Integer.parseInt(args[3]);
											b = Integer.parseInt(args[4]);
										} catch(NumberFormatException e) {
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add color [R] [G] [B]");
											return false;
										}
										
										// Both bounds are checked before Color.fromRGB is
										// called, so values outside 0 - 255 get this message.
										if(r >= 0 && g >= 0 && b >= 0 && r <= 255 && g <= 255 && b <= 255) {
											
											color = Color.fromRGB(r, g, b);
											
										} else {
											
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "RGB values only vary from 0 - 255");
											return false;
										}
										
										// Any of the four leather armour pieces is accepted.
										if(((Player) sender).getItemInHand().getType().equals(Material.LEATHER_HELMET) || ((Player) sender).getItemInHand().getType().equals(Material.LEATHER_CHESTPLATE) || ((Player) sender).getItemInHand().getType().equals(Material.LEATHER_LEGGINGS) || ((Player) sender).getItemInHand().getType().equals(Material.LEATHER_BOOTS)) {
											
											if(color != null) {
												
												plugin.setColor(((Player) sender).getItemInHand(), color);
												sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "Color set");
												
												return true;
											} else {
											
												sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "RGB values only vary from 0 - 255");
												return false;
												
											}
											
											
										} else {
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You must hold leather armor to do this");
											return false;
										}
										
										
										
									}else {
									
										sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add color [R] [G] [B]");
										return false;
									}
									
								} else if(args[1].equalsIgnoreCase("name")) {
									
									// Every argument after "name" is part of the display name.
									if(args.length > 2) {
										
										StringBuilder name = new StringBuilder();
										
										// The words are rejoined with single spaces. For example,
										// args ["add","name","Sword","of","Light"] become "Sword
										// of Light".
										for(int i = 2; i < args.length; i++) {
											
											if(i > 2) {
												
												name.append(" ");
											}
											
											name.append(args[i]);
										}
										
										// The held item's type is not checked, so any held item is
										// renamed.
										plugin.setDisplayName(((Player) sender).getItemInHand(), name.toString());
										sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "DisplayName set");
										
										return true;
										
									}else {
										
										sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add name [DisplayName]");
										return false;
									}
								} else if(args[1].equalsIgnoreCase("potion")) {
									
									// Any argument count other than six prints the effect list and
									// usage. That covers both missing and extra arguments.
									if(args.length != 6){
										
										sender.sendMessage(ChatColor.GOLD + "PotionEffects:");
										sender.sendMessage("Regeneration       Resistance");
										sender.sendMessage("Poison             Blindness");
										sender.sendMessage("Strength           Confusion/Nausea");
										sender.sendMessage("Weakness           Fire_Resistance");
										sender.sendMessage("Healing            Jump_Boost");	
										sender.sendMessage("Harming            Water_Breathing");
										sender.sendMessage("Speed/Swiftness    Invisibility");
										sender.sendMessage("Slowness           Night_Vision");
										sender.sendMessage("Haste              Wither");
										sender.sendMessage("Mining_Fatigue     Hunger");
										sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add potion [PotionEffect] [Duration(Ticks)] [Level] [Splash(True|False)]");
										return false;
										
									} else {
										
										// The name is looked up through GetFromHandler, so the
										// names listed above are the ones to type. An unknown name
										// gives null.
										PotionEffectType effect = GetFromHandler.getEffectByCommonName(args[2]);
										
										// A non-numeric duration or level gets the usage line.
										int duration, level;
										
										try {
											// Duration is in ticks, at 20 per second, so 600 means
											// 30 seconds. Both numbers are handed to
											// addPotionEffect unchanged, with no range check here.
											duration = Integer.parseInt(args[3]);
											level = Integer.parseInt(args[4]);
										} catch(NumberFormatException e) {
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add potion [PotionEffect] [Duration(Ticks)] [Level] [Splash(True|False)]");
											return false;
										}
										
										// Boolean.parseBoolean gives true only for "true" in any
										// case. Anything else, including a typo such as "yes",
										// silently means a non-splash potion.
										boolean splash = Boolean.parseBoolean(args[5]);
										
										// Because the numbers are parsed before the effect is
										// checked, a command with both a bad name and a bad number
										// reports the usage line rather than "Invalid
										// PotionEffect".
										if(effect != null) {
											
											if(((Player) sender).getItemInHand().getType().equals(Material.POTION)) {
												
												plugin.addPotionEffect(((Player) sender).getItemInHand(), effect, duration, level, splash);
												sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "PotionEffect added");
												
												return true;
												
											} else {

												sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You must hold a potion to do this");
												return false;						
											}
											
										} else {
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "Invalid PotionEffect");
											return false;
										}
									}
								} else if(args[1].equalsIgnoreCase("enchantment")) {
									
									// Exactly four arguments are needed: add, enchantment, name
									// and level.
									if(args.length != 4) {
										
										sender.sendMessage(ChatColor.GOLD + "Enchantments:");
										sender.sendMessage("Fire_Protection         Fire_Aspect");
										sender.sendMessage("Blast_Protection        Looting");
										sender.sendMessage("Projectile_Protection   Power");
										sender.sendMessage("Protection              Punch");
										sender.sendMessage("Feather_Falling         Flame");
										sender.sendMessage("Respiration             Infinity");
										sender.sendMessage("Aqua_Affinity           Efficiency");
										sender.sendMessage("Sharpness               Unbreaking");
										sender.sendMessage("Smite                   Silk_Touch");
										sender.sendMessage("Bane_Of_Arthropods      Fortune");
										sender.sendMessage("Knockback               Thorns");
										sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add enchantment [Enchantment] [Level]");
										return false;
										
									} else {
										
										// Names are resolved by GetFromHandler using the labels
										// printed in the list above.
										Enchantment enchantment = GetFromHandler.getEnchantmentByCommonName(args[2]);
										
										int level;
										
										try {
											level = Integer.parseInt(args[3]);
										} catch(NumberFormatException e) {
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add enchantment [Enchantment] [Level]");
											return false;
										}
										
										// The enchantment goes straight onto the held item through
										// Bukkit's addUnsafeEnchantment, which skips the usual
										// checks on item type and maximum level. So "add
										// enchantment Sharpness 10" works on a stick.
										if(enchantment != null) {
											
											((Player) sender).getItemInHand().addUnsafeEnchantment(enchantment, level);
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "Enchantment added");
											
											return true;
											
										} else {
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "Invalid Enchantment");
											return false;
										}
									}
								} else if(args[1].equalsIgnoreCase("bookenchantment")) {
									
									// Same argument shape as the enchantment subcommand, but it
									// works on enchanted books.
									if(args.length != 4) {
										
										sender.sendMessage(ChatColor.GOLD + "Enchantments:");
										sender.sendMessage("Fire_Protection         Fire_Aspect");
										sender.sendMessage("Blast_Protection        Looting");
										sender.sendMessage("Projectile_Protection   Power");
										sender.sendMessage("Protection              Punch");
										sender.sendMessage("Feather_Falling         Flame");
										sender.sendMessage("Respiration             Infinity");
										sender.sendMessage("Aqua_Affinity           Efficiency");
										sender.sendMessage("Sharpness               Unbreaking");
										sender.sendMessage("Smite                   Silk_Touch");
										sender.sendMessage("Bane_Of_Arthropods      Fortune");
										sender.sendMessage("Knockback               Thorns");
										sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add bookenchantment [Enchantment] [Level]");
										return false;
										
									} else {
										
										Enchantment enchantment = GetFromHandler.getEnchantmentByCommonName(args[2]);
										
										int level;
										
										try {
											level = Integer.parseInt(args[3]);
										} catch(NumberFormatException e) {
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add bookenchantment [Enchantment] [Level]");
											return false;
										}
										
										if(enchantment != null) {
											
											// Enchanted books store enchantments differently from
											// ordinary items, so this branch requires
											// ENCHANTED_BOOK and delegates to the plugin instead
											// of calling addUnsafeEnchantment.
											if(((Player) sender).getItemInHand().getType().equals(Material.ENCHANTED_BOOK)) {
												
												plugin.addBookEnchantment(((Player) sender).getItemInHand(), enchantment, level);
												sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "BookEnchantment added");
												
												return true;
												
											} else {
												
												sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You must hold an enchanted book to do this");
												return false;
											}
											
										} else {
											sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "Invalid Enchantment");
											return false;
										}
									}
								} 	
							}
						}
					}
				} else {
					// The cast-free sendMessage works here because the sender is already known to
					// be a Player.
					sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You don't have permission");
					return false;
				}
				// Reached by the two help listings and by unrecognised arguments, none of which
				// change the item.
				return false;
			} else {				
				return false;
			}
		} else {
			// Console and other non-player senders get this message, since there is no hand item
			// to edit.
			sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "NBTTagger is for players only");
			return false;
		}
    }
}
