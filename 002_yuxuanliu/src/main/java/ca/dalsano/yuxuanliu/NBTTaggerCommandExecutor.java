/*
 * Runs the /nbttagger command, which lets a player with the nbttagger.tag permission change the
 * item in their hand. Control passes through nested checks: the sender must be a Player, the label
 * must be "NBTTagger", the permission must be held, and the first argument must be "add". Then the
 * second argument picks skull, color, name, potion or enchantment. Skull, color, name and potion
 * edits go to the NBTTagger instance given to the constructor. Enchantments are put straight onto
 * the held item stack, and effect and enchantment names are resolved through CommonNameHandler.
 * Most failures send a usage or error line and return false; successes return true.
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
 * Must be registered as the executor for the command whose label is "NBTTagger", or the label
 * check below rejects every call.
 */
public class NBTTaggerCommandExecutor implements CommandExecutor {
    /**
     * Receives the skull, color, name and potion edits; assigned once in the constructor and never
     * replaced.
     */
    private NBTTagger plugin;

    public NBTTaggerCommandExecutor(NBTTagger plugin) {
        this.plugin = plugin;
    }

    /**
     * Returning false also makes Bukkit print the command's configured usage text, so every false
     * path shows that text as well as this method's own message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Every cast to Player further down relies on this check. Console and command-block
        // senders get the players-only message.
        if(sender instanceof Player) {
            // The label is the text the player actually typed. If the command is run through an
            // alias, this test fails and control drops to the final return false with no message.
            if(label.equalsIgnoreCase("NBTTagger")) {
                // Without the nbttagger.tag permission nothing below runs, including the help
                // listings.
                if(sender.hasPermission("nbttagger.tag")) {
                    // A bare "/nbttagger" lists the one subcommand and returns false.
                    if(args.length == 0) {
                        sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "List of commands:");
                        sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add");

                        // Returning false here keeps the index into args[0] below from being
                        // reached with an empty array.
                        return false;
                    }
                    else if(args[0].equalsIgnoreCase("add")) {
                        // "/nbttagger add" with no action prints the help for all five actions;
                        // this length check also guards the args[1] lookups that follow.
                        if(args.length == 1) {
                            sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "NBTTagger Add");
                            sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add skull [SkullName] - set the skin of the steve skull in your hand");
                            sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add color [R] [G] [B] - set the color of the leather armor in your hand");
                            sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add name [DisplayName] - set the display name of the object in your hand");
                            sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add potion [PotionEffect] [Duration(Ticks)] [Level] [Splash(True|False)] - add an effect to the potion in your hand");
                            sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add enchantment [Enchantment] [Level] - add an enchantment to the object in your hand");

                            return false;
                        }
                        else if(args[1].equalsIgnoreCase("skull")) {
                            // Exactly one name is accepted, e.g. "/nbttagger add skull Notch"
                            // gives args.length 3.
                            if(args.length == 3) {
                                String owner = args[2];

                                // Only SKULL_ITEM passes; other items in hand get the error line
                                // and are left unchanged.
                                if(((Player) sender).getItemInHand().getType().equals(Material.SKULL_ITEM)) {
                                    // The held ItemStack and the owner name are handed to the
                                    // plugin's setOwner.
                                    this.plugin.setOwner(((Player) sender).getItemInHand(), owner);

                                    return true;
                                }
                                else {
                                    sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You must hold a steve skull to do this");

                                    return false;
                                }
                            }
                            else {
                                sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add skull [SkullName]");

                                return false;
                            }
                        }
                        else if(args[1].equalsIgnoreCase("color")) {
                            if(args.length == 5) {
                                // A non-numeric component, or one outside 0 to 255 that
                                // Color.fromRGB refuses, gets the usage line. The color is built
                                // before the armor check, so a bad number is reported even when the
                                // held item is not leather armor.
                                Color color;
                                try {
                                    // NumberFormatException from parseInt is a subclass of
                                    // IllegalArgumentException, so this single catch covers both
                                    // text like "red" and a range error from fromRGB such as 300.
                                    color = Color.fromRGB(Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
                                }
                                catch(IllegalArgumentException e) {
                                    sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add color [R] [G] [B]");

                                    return false;
                                }

                                // Only the four leather armor pieces pass; dyeing any other item
                                // is refused after the color has already been built.
                                if(((Player) sender).getItemInHand().getType().equals(Material.LEATHER_HELMET) || ((Player) sender).getItemInHand().getType().equals(Material.LEATHER_CHESTPLATE) || ((Player) sender).getItemInHand().getType().equals(Material.LEATHER_LEGGINGS) || ((Player) sender).getItemInHand().getType().equals(Material.LEATHER_BOOTS)) {
                                    this.plugin.setColor(((Player) sender).getItemInHand(), color);

                                    return true;
                                }
                                else {
                                    sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You must hold leather armor to do this");

                                    return false;
                                }
                            }
                            else {
                                sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add color [R] [G] [B]");

                                return false;
                            }
                        }
                        else if(args[1].equalsIgnoreCase("name")) {
                            // Every argument after "name" is kept, so a display name can contain
                            // spaces.
                            if(args.length > 2) {
                                StringBuilder name = new StringBuilder();
                                // Joins the words with single spaces, with no leading space, e.g.
                                // args {"add","name","Big","Sword"} becomes "Big Sword".
                                for(int i = 2; i < args.length; i++) {
                                    if(i > 2)
                                        name.append(" ");
                                    name.append(args[i]);
                                }

                                // No item-type check is made, so whatever is in hand is passed to
                                // setDisplayName.
                                this.plugin.setDisplayName(((Player) sender).getItemInHand(), name.toString());

                                return true;
                            }
                            else {
                                sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add name [DisplayName]");

                                return false;
                            }
                        }
                        else if(args[1].equalsIgnoreCase("potion")) {
                            // All four potion arguments are required; any other count prints the
                            // effect list and usage instead.
                            if(args.length == 6) {
                                // Null here means an unknown effect name, but it is only reported
                                // after both numbers have parsed.
                                PotionEffectType effect = CommonNameHandler.getEffectByCommonName(args[2]);
                                // Duration and level are parsed before the effect name is checked,
                                // so a non-numeric value gets the usage line even when the name is
                                // valid.
                                int duration, level;
                                try {
                                    duration = Integer.parseInt(args[3]);
                                    level = Integer.parseInt(args[4]);
                                }
                                catch(NumberFormatException e) {
                                    sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add potion [PotionEffect] [Duration(Ticks)] [Level] [Splash(True|False)]");

                                    return false;
                                }
                                // Only "true", in any case, gives true; "yes", "1" or a typo all
                                // silently mean a non-splash potion.
                                boolean splash = Boolean.parseBoolean(args[5]);

                                // Duration is in ticks, 20 per second, so 600 gives a 30-second
                                // effect. Neither duration nor level is range-checked here, and
                                // both go to the plugin as typed.
                                if(effect != null) {
                                    // The item check happens only after the effect name is known
                                    // to be valid, so a bad name is reported first.
                                    if(((Player) sender).getItemInHand().getType().equals(Material.POTION)) {
                                        this.plugin.addPotionEffect(((Player) sender).getItemInHand(), effect, duration, level, splash);

                                        return true;
                                    }
                                    else {
                                        sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You must hold a potion to do this");

                                        return false;
                                    }
                                }
                                else {
                                    sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "Invalid PotionEffect");

                                    return false;
                                }
                            }
                            else {
                                // Help shown for a wrong argument count; it lists the spellings
                                // CommonNameHandler accepts, with slashes marking alternative
                                // names.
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
                            }
                        }
                        else if(args[1].equalsIgnoreCase("enchantment")) {
                            // Needs exactly a name and a level, e.g. "/nbttagger add enchantment
                            // sharpness 10".
                            if(args.length == 4) {
                                Enchantment enchantment = CommonNameHandler.getEnchantmentByCommonName(args[2]);
                                // A non-numeric level gets the usage line before the name is
                                // checked.
                                int level;
                                try {
                                    level = Integer.parseInt(args[3]);
                                }
                                catch(NumberFormatException e) {
                                    sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "/nbttagger add enchantment [Enchantment] [Level]");

                                    return false;
                                }

                                // addUnsafeEnchantment skips Bukkit's level and item-type checks,
                                // so any level and any held item are accepted, e.g. sharpness 10
                                // on a stick. Unlike the other actions, this one changes the stack
                                // directly rather than going through the plugin.
                                if(enchantment != null) {
                                    ((Player) sender).getItemInHand().addUnsafeEnchantment(enchantment, level);

                                    return true;
                                }
                                else {
                                    sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "Invalid Enchantment");

                                    return false;
                                }
                            }
                            else {
                                // Help for a wrong argument count; names match the spellings
                                // CommonNameHandler accepts, case aside.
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
                            }
                        }
                    }
                }
                else {
                    // Players without nbttagger.tag reach this branch whatever arguments they
                    // typed.
                    sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "You don't have permission");

                    return false;
                }
            }
        }
        else {
            sender.sendMessage(ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD + "NBTTagger is for players only");

            return false;
        }

        // Reached without any message of its own when the label does not match, args[0] is not
        // "add", or args[1] names an unknown action.
        return false;
    }
}
