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

/**
 * Banned words match as case-insensitive substrings anywhere in a message, so a short entry blocks
 * every message that contains it.
 */
public class ChatGuard extends JavaPlugin implements Listener, CommandExecutor {

	//List of Banned Words
	public List<String> bannedWords = new CopyOnWriteArrayList<String>();
	
	//Repeat variables.
	public Map<String, String> lastMessage = new ConcurrentHashMap<String, String>();
	/**
	 * Keyed by player name and never reset here, so counts persist across messages until the
	 * server restarts.
	 */
	public Map<String, Integer> amountOfRepeat = new ConcurrentHashMap<String, Integer>();
	
	public void loadConfig()
	{
		// copyDefaults(true) merges missing keys from the bundled default config before saving, so
		// keys like repeatMessage exist on first run.
		getConfig().options().copyDefaults(true);//Loads the default config.
		saveConfig();
	}

	//Converts the color to Minecraft color.
	public String toColor(String string)
	{
		// Only '&' followed by a valid colour code is converted; other '&' characters stay as
		// written.
		return ChatColor.translateAlternateColorCodes('&', string);//Uses & as the colour code character.
	}

	//When it loads up.
	public void onEnable()
	{
		//Registers the events.
		PluginManager pm = getServer().getPluginManager();
		// The plugin acts as its own listener and command executor, so one instance holds both the
		// word list and the repeat maps.
		pm.registerEvents(this, this);

		//Loads the config.
		loadConfig();

		//Detects if bannedWords is contained, then return the string inside of an arraylist, else shutdown the plugin because we don't have banned words!
		if(getConfig().contains("bannedWords"))
			bannedWords = new CopyOnWriteArrayList<String>(getConfig().getStringList("bannedWords"));
		else
		{
			// Severe logs go to the console, so the ChatColor codes may show as raw characters
			// there.
			getLogger().severe(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "Path returned null. Please add 'bannedWords' in the config.");
			getLogger().severe(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "ChatGuard shutting down.");
			// Disabling here still lets the command registration below run on this call.
			setEnabled(false);
		}

		//Command Executor.
		getCommand("banword").setExecutor(this);
		getCommand("unbanword").setExecutor(this);
	}

	//When the server shuts down.
	public void onDisable()
	{
		//Saves the config.
		saveConfig();
	}

	//Event Handler for player
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerChat(final AsyncPlayerChatEvent event)
	{
		/** BANNED WORDS SYSTEM **/
		//Loops from 0 to max.
		for(int i = 0; i < bannedWords.size(); i++)
		{
			//If the message contains the banned word, ignoring case.
			if(event.getMessage().toLowerCase().contains(bannedWords.get(i).toLowerCase()))
			{
				//Gets the player and sends them a message.
				event.getPlayer().sendMessage(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + toColor(getConfig().getString("bannedWordMessage")));
				//Cancels the message from broadcasting.
				event.setCancelled(true);
			}
		}
		
		/** REPEAT SYSTEM **/
		//If lastMessage does NOT contain the name of the player then use the put method
		if(lastMessage.get(event.getPlayer().getName()) == null)
		{
			//Put the players name and the last message they said into memory. 
			lastMessage.put(event.getPlayer().getName(), event.getMessage());
			// The first message from a player is only stored, never repeat-checked; returning here
			// also skips the op colour step below for that message.
			return;
		}
		
		//If the message contains the last message, ignoring case.
		if(event.getMessage().toLowerCase().contains(lastMessage.get(event.getPlayer().getName()).toLowerCase()))
		{
			//Gets the player object and send a message.
			event.getPlayer().sendMessage(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + toColor(getConfig().getString("repeatMessage")));
			
			//If amountOfRepeat does not contain the player name
			if(!amountOfRepeat.containsKey(event.getPlayer().getName()))
			{
				//-- REPEAT MESSAGE / ANNOUNCEMENTS --//
				//Set it at 1 repeat.
				amountOfRepeat.put(event.getPlayer().getName(), 1);
				//Send a warning message
				event.getPlayer().sendMessage(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "You have repeated 1 time. " + getConfig().getInt("repeatBeforeBan") + " repeats will result in a ban.");
				//Cancel the broadcast of the message.
				event.setCancelled(true);
			}
			//If amountOfRepeat does contain the player name
			else
			{
				//Increment the repeat count.
				amountOfRepeat.put(event.getPlayer().getName(), amountOfRepeat.get(event.getPlayer().getName()) + 1);
				
				//If the repeat count has reached the limit of how much you should repeat, show the ban message and ban player.
				if(amountOfRepeat.get(event.getPlayer().getName()) >= getConfig().getInt("repeatBeforeBan"))
				{
					//Kicks the player and schedules the ban command.
					// The kick, too, is a synchronous server call, so it runs on the main thread.
					getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			             @Override
			             public void run(){
			                     event.getPlayer().kickPlayer(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "You have repeated too many times, resulting in a ban!");
			             }
					}, 0);
					// The ban is run later on the main thread because dispatchCommand is a
					// synchronous server call and this handler runs on an async chat thread; 60
					// ticks is about 3 seconds at 20 ticks per second.
					getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			             @Override
			             public void run(){
			                     // The name is read from the event inside the task, after the
			                     // kick, so it refers to the player who was kicked.
			                     Bukkit.dispatchCommand(getServer().getConsoleSender(), "ban " + event.getPlayer().getName());
			             }
					}, 60);
					//Cancel the broadcasting of the chat.
					event.setCancelled(true);
				} 
				//If not, send a warning message.
				else {
					// With repeatBeforeBan at N, the first repeat sets 1 and a ban happens when
					// the count reaches N, e.g. N = 3 bans on the third repeat.
					event.getPlayer().sendMessage(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "You have repeated " + amountOfRepeat.get(event.getPlayer().getName()) + " times. " + getConfig().getInt("repeatBeforeBan") + " repeats will result in a ban.");
					//Cancel the broadcasting of the chat.
					event.setCancelled(true);
				}
				//Cancel the broadcasting of the chat.
				event.setCancelled(true);
			}
		} else {
			//Update the memory by putting the new last message into the list.
			lastMessage.put(event.getPlayer().getName(), event.getMessage());
		}
		
		/** Operator section **/
		//If the user is op, they are able to use colours.
		if(event.getPlayer().isOp())
		{
			//Converts all the colors accoridng to our method.
			event.setMessage(toColor(event.getMessage()));
		}

	}

	//Handles the banword and unbanword commands.
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		//If the sender is op they are able to do these things.
		if(sender.isOp())
		{
			//Banword command.
			if(label.equalsIgnoreCase("banword"))
			{
				// /banword (String)
				//If the size of the array is 1, do this.
				if(args.length == 1)
				{	
					//Reads the first command placed in the array into a local string variable.
					String banned = args[0];
					//Adds it to an arraylist.
					bannedWords.add(banned);
					//Adds it to the configurations.
					getConfig().set("bannedWords", bannedWords);
					// The list is only set in memory here; it reaches disk when onDisable saves
					// the config.
					sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "Word banned!");
					return true;
				} else {
					sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "/banword [Word]");
					// Returning false also makes Bukkit print the command's configured usage text.
					return false;
				}
			}
			//UnBanword commmand
			if(label.equalsIgnoreCase("unbanword"))
			{
				// /unbanword (String)
				//The length of the arguements must be 1. if not too bad we wont run the code.
				if(args.length == 1)
				{
					//Reads the first command placed in the array into a local string variable.
					String banned = args[0];
					//Removes it from the arraylist.
					bannedWords.remove(banned);
					//Removes it from the configurations.
					getConfig().set("bannedWords", bannedWords);
					// List.remove(Object) removes only the first exact, case-sensitive match; a
					// word differing in case stays banned.
					sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "Word unbanned!");
					return true;
				} else {
					sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "/unbanword [Word]");
					return false;
				}
			}
		} else {
			// Non-op senders, including any non-op console sender, are refused before the label is
			// checked.
			sender.sendMessage(ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE + "You must be op to do this!");
			return false;
		}
		// Reached only for an op using a label other than the two handled ones.
		return false;
	}

}
