/*
 * Blocks chat messages that contain a configured banned word or repeat the player's previous
 * message, and punishes repeat offenders with a kick followed by a ban or tempban run from the
 * console. onEnable loads the word list, registers this object as the chat listener and sets it as
 * executor of the two commands that edit the list. The chat handler runs on the async chat thread
 * and shares the concurrent list and maps with commands on the main thread. For that reason, kicks
 * and bans are scheduled onto the main thread.
 */
package ca.dalsano.yuxuanliu;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatGuard extends JavaPlugin implements Listener, CommandExecutor {
	
	/**
	 * Entries are matched as lowercase substrings, so "bad" also blocks "Badger".
	 */
	public List<String> bannedWords = new CopyOnWriteArrayList<String>();
	/**
	 * Keyed by player name; holds the last message that was not itself counted as a repeat.
	 */
	public Map<String, String> lastMessage = new ConcurrentHashMap<String, String>();
	/**
	 * Per-player repeat count; entries are only added or increased, so a count carries over across
	 * non-repeating messages.
	 */
	public Map<String, Integer> amountOfRepeat = new ConcurrentHashMap<String, Integer>();
	
	public void loadConfig() {
		// copyDefaults merges the bundled defaults into the loaded config so keys like
		// bannedWordMessage resolve, and saveConfig writes the merged result to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	    
    public String toColor(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
    }
	@Override public void onEnable() {
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		loadConfig();
		
		// Without the key the plugin disables itself instead of running with an empty list.
		if(getConfig().contains("bannedWords"))
			bannedWords = new CopyOnWriteArrayList<String>(getConfig().getStringList("bannedWords"));
		else {
			getLogger().severe(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+"Path returned null. Please add 'bannedWords' in the config.");
			getLogger().severe(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+"ChatGuard shutting down.");
			setEnabled(false);
		}
		getCommand("banword").setExecutor(this);
		getCommand("unbanword").setExecutor(this);		
	}
	
	public void onDisable() {	
		saveConfig();	
	}
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		
		// Every banned word is checked even after a match, so a message holding two banned words
		// sends the warning twice.
		for(int i = 0; i < bannedWords.size(); i++) {
			if(event.getMessage().toLowerCase().contains(bannedWords.get(i).toLowerCase())) {
				event.getPlayer().sendMessage(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+toColor(getConfig().getString("bannedWordMessage")));
				event.setCancelled(true);
			}
		}
		
		// A player's first message only seeds the map and returns early, skipping the repeat check
		// and the op colour translation.
		if(lastMessage.get(event.getPlayer().getName()) == null) {
			lastMessage.put(event.getPlayer().getName(), event.getMessage());
			return;
		}
		
		// Substring test: with "hi" stored, the message "oh hi there" counts as a repeat, and the
		// stored message stays "hi".
		if (event.getMessage().toLowerCase().contains(lastMessage.get(event.getPlayer().getName()).toLowerCase())) {
			event.getPlayer().sendMessage(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+toColor(getConfig().getString("repeatMessage")));
			if(!amountOfRepeat.containsKey(event.getPlayer().getName())) {
				amountOfRepeat.put(event.getPlayer().getName(), 1);
				event.getPlayer().sendMessage(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+"You have repeated 1 time. "+getConfig().getInt("repeatBeforeBan")+" repeats will result in a ban.");
				event.setCancelled(true);
			}
			else 
			{
				// With repeatBeforeBan 3, the first repeat stores 1, the second stores 2 and
				// warns, and the third stores 3, reaches the limit and triggers the kick and ban.
				amountOfRepeat.put(event.getPlayer().getName(), amountOfRepeat.get(event.getPlayer().getName()) + 1);
		
				if(amountOfRepeat.get(event.getPlayer().getName()) >= getConfig().getInt("repeatBeforeBan")) {
					// Kick the player on the main thread, as the server does not kick from the chat thread
					getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						@Override
						public void run() {
							// The Essentials variant of the kick text appends
							// essentialsTempbanTime from the config.
							if(!getConfig().getBoolean("essentialsEnabled")) {
								event.getPlayer().kickPlayer(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+toColor(getConfig().getString("repeatBanMessageNoEssentials")));
							}
							else
							{
								event.getPlayer().kickPlayer(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+toColor(getConfig().getString("repeatBanMessageEssentials")+getConfig().getInt("essentialsTempbanTime")));
							}
						}
					}, 0L);
					// Ban the player from the console after a short delay
					getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						@Override
						public void run() {	
							// Runs 60 ticks after the kick, about three seconds at 20 ticks per
							// second, and passes essentialsTempbanTime as the tempban duration.
							if(!getConfig().getBoolean("essentialsEnabled"))
								Bukkit.dispatchCommand(getServer().getConsoleSender(), "ban "+event.getPlayer().getName());
							else 
								Bukkit.dispatchCommand(getServer().getConsoleSender(), "tempban "+event.getPlayer().getName()+" "+getConfig().getInt("essentialsTempbanTime"));
						}
					}, 60L);
					event.setCancelled(true);
				}
				else
				{
					event.getPlayer().sendMessage(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+"You have repeated "+amountOfRepeat.get(event.getPlayer().getName())+" times. "+getConfig().getInt("repeatBeforeBan")+" repeats will result in a ban.");
					event.setCancelled(true);
				}
				event.setCancelled(true);
			}
		}
		else {
			lastMessage.put(event.getPlayer().getName(), event.getMessage());
		}
		// Ops may use & colour codes in chat; other players' codes stay as typed.
		if(event.getPlayer().isOp())
			event.setMessage(toColor(event.getMessage()));
	}
	
	/**
	 * Returns false on a wrong argument count or a non-op sender.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender.isOp()) {
			
			if (label.equalsIgnoreCase("banword")) {
				
				if(args.length == 1) {
					String banned = args[0];
					// Duplicates are accepted.
					bannedWords.add(banned);
					// getStringList returns a copy, so write the list back to the config
					getConfig().set("bannedWords", bannedWords);
					sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+"Word banned!");
					return true;
				}
				
				sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+"/banword [Word]");
				return false;
			}
			else if (label.equalsIgnoreCase("unbanword")) {
				
				if(args.length == 1) {
					String banned = args[0];
					// remove uses exact, case-sensitive equality and drops only the first matching
					// entry, unlike the case-insensitive matching in chat.
					bannedWords.remove(banned);
					// The change reaches disk only when onDisable saves the config.
					getConfig().set("bannedWords", bannedWords);
					sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+"Word unbanned!");
					return true;
				}
				sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+"/unbanword [Word]");
				return false;
			}
		}
		else
		{
			sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] "+ChatColor.WHITE+"You must be op to do this!");
		}	
		return false;
	}
}
