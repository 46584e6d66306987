/*
 * Handles the /nbttagger command for players: it checks that the sender is a player, checks the
 * label, and checks for the nbttagger.tag permission or operator status, then branches on the
 * first argument. The add branch parses and checks the remaining arguments and the type of the
 * held item. It then passes the edit to a tagging method on the NBTTagger plugin, or for plain
 * enchantments to the stack itself. The save and give branches use the plugin's configuration as a
 * store under the path save.<ID>: save writes the held stack there, and give reads it back into an
 * online player's inventory. Only a completed edit, save or give returns true; help listings and
 * failures return false.
 */
package ca.dalsano.yuxuanliu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

/**
 * Implements CommandExecutor, so Bukkit calls onCommand for each use of a command this executor is
 * attached to; it keeps no state besides the plugin reference.
 */
public class NBTTaggerCommandExecutor implements CommandExecutor{
	/**
	 * Owning plugin: it supplies the item-tagging helpers and the configuration that serves as the
	 * save store.
	 */
	private NBTTagger plugin;
		
	public NBTTaggerCommandExecutor(NBTTagger plugin){
		this.plugin = plugin;
	}
	
	/**
	 * When this returns false, Bukkit also sends the command's registered usage text, if one is
	 * set, after any message sent here.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Every later branch casts the sender to Player to read the held item, so senders that are
		// not players, such as the console, are turned away first.
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "Console commands are not implemented for NBTTagger");
			return false;
		}
		
		// label is the name or alias typed, compared ignoring case; any other label falls to the
		// final else and gets the permission message.
		if(label.equalsIgnoreCase("NBTTagger")){
			//***********************************ADD OPTIONS********************************************\\
			if(sender.hasPermission("nbttagger.tag") || sender.isOp()){
				// Returning here means args[0] exists for every later check, including the save
				// and give branches after this block.
				if(args.length == 0){
					sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "List of commands:");
					sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add - add an NBT tag");
					sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger save - save an item you you have tagged");
					sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger give - give a saved item");
					return false;
				}
				else if(args[0].equalsIgnoreCase("add")){ //if the first argument in the command is "add"
					//***********************************ADD ARGUMENTS********************************************\\
					if(args.length == 1){ //if they didn't specify anything else
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "NBTTagger Add");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add skull [SkullName] - set the skin of the steve skull in your hand");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add color [R] [G] [B] - set the color of the leather armor in your hand");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add name [DisplayName] - set the display name of the object in your hand");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add potion [PotionEffect] [Duration(Ticks)] [Level] [Splash(True|False)] - add an effect to the potion in your hand");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add enchantment [Enchantment] [Level] - add an enchantment to the object in your hand");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add bookenchantment [Enchantment] [Level] - add an enchantment to the enchanted book in your hand");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add firework [Flicker(True|False)] [Trail(True|False)] (Color ->)[R] [G] [B] (FadeColor ->)[R] [G] [B] [Type(Creeper|Star|Burst|Big_Ball|Ball)] - add a firework effect to the firework/firework ball in your hand");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add booktitle [Title] - set the title of the written book in your hand");
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add bookauthor [Author] - set the author of the written book in your hand");
						return false;
					}
					else{ //if the second argument in the command is..	
						// Each option is matched ignoring case; an option that matches none of
						// these falls out of the chain to the final return false.
						if(args[1].equalsIgnoreCase("skull")){ //skull
							//check for right amount of arguments
							if(args.length <= 2){
								sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add skull [SkullName]");
								return false;
							}
							else{
								//check for right item
								if(((Player)sender).getItemInHand().getType().equals(Material.SKULL_ITEM)){
									//get PlayerName
									StringBuilder name = new StringBuilder();
									// Words from args[2] on are joined with single spaces, e.g.
									// /nbttagger add skull Foo Bar gives args [add, skull, Foo,
									// Bar] and the name Foo Bar.
									for (int i = 2; i < args.length; i++) {
										if (i > 2) {
											name.append(" ");
										}
										name.append(args[i]);
									}
									// The joined text goes through GetFromHandler.toColor before
									// plugin.setOwner stores it on the held stack.
									String owner = GetFromHandler.toColor(name.toString());
									//Set name
									plugin.setOwner(((Player)sender).getItemInHand(), owner);
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "SkullName set");
									return true;
								}
								else{
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "You must hold a steve skull to do this");
									return false;
								}
							}
						}
						else if(args[1].equalsIgnoreCase("color")){ //color
							//check for right amount of arguments
							if(args.length != 5){
								sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add color [R] [G] [B]");
								return false;
							}
							else{
								Color color = null; //set color to null
								//get RGB
								int r, g, b;
								// The count check above guarantees args[2] to args[4] exist; any
								// value that is not a number aborts with the usage line. Example:
								// add color 255 128 0 gives r=255, g=128, b=0.
								try{
									r = Integer.parseInt(args[2]);
									g = Integer.parseInt(args[3]);
									b = Integer.parseInt(args[4]);
								}
								catch(NumberFormatException e){
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add color [R] [G] [B]");
									return false;
								}
								// The colour is built before the item type is checked, so bad RGB
								// is reported even when the player is not holding armour.
								if(!(r < 0 || g < 0 || b < 0 || r > 255 || g > 255 || b > 255) ){
									color = Color.fromRGB(r, g, b);
								}
								else{
									// Values that parse but fall outside the byte range end here,
									// e.g. 300 0 0 is refused because 300 > 255.
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "RGB values only vary from 0 - 255");
									return false;
								}
								//check for right item
								if(((Player)sender).getItemInHand().getType().equals(Material.LEATHER_HELMET)
										|| ((Player)sender).getItemInHand().getType().equals(Material.LEATHER_CHESTPLATE)
										|| ((Player)sender).getItemInHand().getType().equals(Material.LEATHER_LEGGINGS)
										|| ((Player)sender).getItemInHand().getType().equals(Material.LEATHER_BOOTS)){
									//Set color
									if(color != null){
										// Only the four leather armour materials reach this call,
										// with the colour checked above.
										plugin.setColor(((Player)sender).getItemInHand(), color);
										sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "Color set");
										return true;
									}
									else{
										sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "RGB values only vary from 0 - 255");
										return false;
									}
								}
								else{
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "You must hold leather armor to do this");
									return false;
								}
							}
						}
						else if(args[1].equalsIgnoreCase("name")){ //name
							//check for right amount of arguments
							if(args.length <= 2){
								sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add name [DisplayName]");
								return false;
							}
							else{
								//get name
								StringBuilder name = new StringBuilder();
								// Uses the same joining as the skull option, but no item type
								// check comes before plugin.setDisplayName, so the name is applied
								// to whatever stack is held.
								for (int i = 2; i < args.length; i++) {
									if (i > 2) {
										name.append(" ");
									}
									name.append(args[i]);
								}
								String finalName = GetFromHandler.toColor(name.toString());
								//Set name
								plugin.setDisplayName(((Player)sender).getItemInHand(), finalName);
								sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "DisplayName set");
								return true;
							}
						}
						else if(args[1].equalsIgnoreCase("potion")){ //potion
							//check for right amount of arguments
							if(args.length != 6){
								// Any count other than six (add, potion, effect, duration, level,
								// splash) prints the effect names this option lists, then the
								// usage line.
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
								sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add potion [PotionEffect] [Duration(Ticks)] [Level] [Splash(True|False)]");
								return false;
							}
							else{
								//get variables
								PotionEffectType effect = GetFromHandler.getEffectByCommonName(args[2]);
								// The effect lookup above may return null for an unknown name, but
								// that is only reported after both numbers parse, so a bad number
								// hides a bad effect name.
								int duration, level;
								try{
									duration = Integer.parseInt(args[3]);
									level = Integer.parseInt(args[4]);
								}
								catch(NumberFormatException e){
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add potion [PotionEffect] [Duration(Ticks)] [Level] [Splash(True|False)]");
									return false;
								}
								// Boolean.parseBoolean yields true only for "true" in any letter
								// case; "yes", "1" or a typo all give a potion without splash.
								boolean splash = Boolean.parseBoolean(args[5]);
								//Set potioneffect
								if(effect != null){
									// The effect is checked before the held item, so an unknown
									// effect is reported even when no potion is held. Duration and
									// level go to addPotionEffect as parsed, with no range check
									// here.
									if(((Player)sender).getItemInHand().getType().equals(Material.POTION)){
										plugin.addPotionEffect(((Player)sender).getItemInHand(), effect, duration, level, splash);
										sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "PotionEffect added");
										return true;
									}
									else{
										sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "You must hold a potion to do this");
										return false;
									}
								}
								else{
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "Invalid PotionEffect");
									return false;
								}
							}
						}
						else if(args[1].equalsIgnoreCase("enchantment")){ //enchantment
							//check for right amount of arguments
							if(args.length != 4){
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
								sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add enchantment [Enchantment] [Level]");
								return false;
							}
							else{
								//get variables
								Enchantment enchantment = GetFromHandler.getEnchantmentByCommonName(args[2]);
								// args[2] is resolved by
								// GetFromHandler.getEnchantmentByCommonName, and a null result
								// means the name is not recognised.
								int level;
								try{
									// The level is passed on as parsed. The addUnsafeEnchantment
									// call below skips Bukkit's level limits and
									// item-compatibility checks, so any listed enchantment at any
									// level goes on whatever item is held.
									level = Integer.parseInt(args[3]);
								}
								catch(NumberFormatException e){
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add enchantment [Enchantment] [Level]");
									return false;
								}
								//Set enchantment
								if(enchantment != null){
									((Player)sender).getItemInHand().addUnsafeEnchantment(enchantment, level);
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "Enchantment added");
									return true;
								}
								else{
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "Invalid Enchantment");
									return false;
								}
							}
						}
						else if(args[1].equalsIgnoreCase("bookenchantment")){ //bookenchantment
							//check for right amount of arguments
							if(args.length != 4){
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
								sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add bookenchantment [Enchantment] [Level]");
								return false;
							}
							else{
								//get variables
								Enchantment enchantment = GetFromHandler.getEnchantmentByCommonName(args[2]);
								int level;
								try{
									level = Integer.parseInt(args[3]);
								}
								catch(NumberFormatException e){
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add bookenchantment [Enchantment] [Level]");
									return false;
								}
								//Set enchantment
								if(enchantment != null){
									// Unlike the enchantment option, this one requires an
									// enchanted book and goes through plugin.addBookEnchantment
									// instead of the stack's own enchantment method.
									if(((Player)sender).getItemInHand().getType().equals(Material.ENCHANTED_BOOK)){
										plugin.addBookEnchantment(((Player)sender).getItemInHand(), enchantment, level);
										sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "BookEnchantment added");
										return true;
									}
									else{
										sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "You must hold an enchanted book to do this");
										return false;
									}
								}
								else{
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "Invalid Enchantment");
									return false;
								}
							}
						}
						else if(args[1].equalsIgnoreCase("firework")) { //Firework
							//check for a right amount of arguments
							if (args.length != 11) {
								// Eleven arguments are needed: add, firework, flicker, trail,
								// three colour components, three fade components and the type,
								// e.g. add firework true false 255 0 0 0 0 255 star. A wrong count
								// prints this help without returning, so control reaches the final
								// return false.
								sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add firework [Flicker(True|False)] [Trail(True|False)] (Color ->)[R] [G] [B] (FadeColor ->)[R] [G] [B] [Type(Creeper|Star|Burst|Big_Ball|Ball)]");
								sender.sendMessage(ChatColor.GOLD + "Firework types:");
								sender.sendMessage("Big_ball     Ball");
								sender.sendMessage("Burst        Creeper");
								sender.sendMessage("Star");
							}
							else{ //do the NBTTagger stuff
								//Get firework values
								boolean flicker = Boolean.parseBoolean(args[2]);
								// Both flags use Boolean.parseBoolean, so anything but "true",
								// ignoring case, turns the flag off.
								boolean trail = Boolean.parseBoolean(args[3]);
								// Color.fromRGB itself rejects components outside 0-255, so no
								// separate range check is done here; its refusal, like a value
								// that is not a number, is reported to the player.
								Color color, fadeColor;
								try{
									color = Color.fromRGB(Integer.parseInt(args[4]), Integer.parseInt(args[5]), Integer.parseInt(args[6]));
									fadeColor = Color.fromRGB(Integer.parseInt(args[7]), Integer.parseInt(args[8]), Integer.parseInt(args[9]));
								}
								catch(IllegalArgumentException e){
									sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "RGB values only vary from 0 - 255");
									return false;
								}
								// The colours are parsed before the type name, so colour errors
								// are reported first; a type name that GetFromHandler cannot
								// resolve gives null.
								FireworkEffect.Type type = GetFromHandler.getFireworkEffectTypeByCommonName(args[10]);
								//check firework type
								if (type == null) {
									sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "Invalid firework type");
									return false;
								}
								else{ //check item itself
									// The item is accepted if it is either a finished firework or
									// a firework charge.
									if (!((Player) sender).getItemInHand().getType().equals(Material.FIREWORK) && !((Player) sender).getItemInHand().getType().equals(Material.FIREWORK_CHARGE)) {
										sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You must hold a firework or firework ball to do this!");
										return false;
									} else {
										//Add values
										plugin.addFireworkEffect(((Player) sender).getItemInHand(), flicker, trail, color, fadeColor, type);
										// No confirmation message is sent on success here, unlike
										// the skull, colour, name, potion and enchantment options.
										return true;
									}
								}
							}
						}	
						else if(args[1].equalsIgnoreCase("booktitle")){ //booktitle
							//check for right amount of arguments
							if(args.length <= 2){
								sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add booktitle [BookTitle]");
								return false;
							}
							else{
								//check for right item
								if(((Player)sender).getItemInHand().getType().equals(Material.WRITTEN_BOOK)){
									//get BookName
									StringBuilder name = new StringBuilder();
									// Words after booktitle are joined with spaces, the same way
									// as for skull names and display names.
									for (int i = 2; i < args.length; i++) {
										if (i > 2) {
											name.append(" ");
										}
										name.append(args[i]);
									}
									String title = GetFromHandler.toColor(name.toString());
									//Set title
									plugin.setBookTitle(((Player)sender).getItemInHand(), title);
									// Returns without a confirmation message; the book author
									// option below does the same.
									return true;
								}
								else{
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "You must hold a written book to do this!");
									return false;
								}
							}
						}
						else if(args[1].equalsIgnoreCase("bookauthor")){ //bookauthor
							//check for right amount of arguments
							if(args.length <= 2){
								sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "/nbttagger add bookauthor [BookAuthor]");
								return false;
							}
							else{
								//check for right item
								if(((Player)sender).getItemInHand().getType().equals(Material.WRITTEN_BOOK)){
									//get author
									StringBuilder name = new StringBuilder();
									// The author text is built by the same joining loop and passed
									// through GetFromHandler.toColor before plugin.setBookAuthor.
									for (int i = 2; i < args.length; i++) {
										if (i > 2) {
											name.append(" ");
										}
										name.append(args[i]);
									}
									String author = GetFromHandler.toColor(name.toString());
									//Set author
									plugin.setBookAuthor(((Player)sender).getItemInHand(), author);
									return true;
								}
								else{
									sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "You must hold a written book to do this!");
									return false;
								}
							}
						}
					}
				}
			}
			else{
				// Save and give come after this else, so they are reached only past the permission
				// check: by a permitted player whose first argument is not add, or is add with an
				// unrecognised option.
				sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "You don't have permission");
				return false;
			}
			//***********************************SAVE ITEM********************************************\\
			if(args[0].equalsIgnoreCase("save")){
				//check arguments
				if(args.length != 2){
					// Exactly one ID is expected, e.g. /nbttagger save sword gives args [save,
					// sword].
					sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger save [ID]");
					return false;
				}
				else{
					//get
					String id = args[1];
					// The same held stack is checked for AIR next, which is how an empty hand
					// shows up.
					ItemStack item = ((Player)sender).getItemInHand();
					//check
					if(((Player)sender).getItemInHand().getType().equals(Material.AIR)){
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "You must hold the item you are going to save");
						return false;
					}
					// An existing ID is never overwritten. Bukkit configuration paths split on
					// dots, so an ID such as a.b is stored at the nested path save, a, b.
					if(plugin.getConfig().contains("save."+id)){
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "ID already in use");
						return false;
					}
					//set
					plugin.getConfig().createSection("save."+id);
					// set replaces the empty section just created with the ItemStack. This method
					// does not write the configuration file.
					plugin.getConfig().set("save."+id, item);
					sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "Item saved");
					return true;
				}
			}
			//***********************************GIVE ITEM********************************************\\
			else if(args[0].equalsIgnoreCase("give")){
				// Expects a player name and then an ID, e.g. /nbttagger give SomePlayer sword
				// gives args [give, SomePlayer, sword].
				if(args.length != 3){
					sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger give [Player] [ID]");
					return false;
				}
				else{
					String id = args[2];
					//check id
					if(!plugin.getConfig().contains("save."+id)){
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "That item doesn't exist");
						return false;
					}
					//check player name
					Player player = Bukkit.getPlayer(args[1]);
					// Bukkit.getPlayer only returns online players, so a null result means the
					// target is offline or unknown.
					if(player == null){
						sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "That player is not online");
						return false;
					}
					//get stack
					ItemStack item = plugin.getConfig().getItemStack("save."+id);
					//give the player
					player.getInventory().addItem(item);
					// The message shows the ID as typed and the target's display name, which can
					// differ from the name given in args[1].
					sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + id +" given to " + player.getDisplayName());
					return true;
				}
			}
			// Reached by an unknown first argument, by add with an unknown option, and by a
			// firework command with the wrong count; no message is sent on this path.
			return false;
		}
		else{
			sender.sendMessage(ChatColor.RED + "[NBTTagger] "+ChatColor.GOLD + "You don't have permission");
			return false;
		}
	}
}
