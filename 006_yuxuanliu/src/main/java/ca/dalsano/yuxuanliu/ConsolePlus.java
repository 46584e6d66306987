/*
 * Turns the server console into a chat line: typed text without a leading slash is broadcast to
 * every player behind the configured prefix, while slash-led input runs as a command with the
 * slash stripped. onEnable registers this class as listener and binds both commands to the
 * executor before writing default config.
 */
package ca.dalsano.yuxuanliu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsolePlus extends JavaPlugin implements Listener {

	public void loadConfig() {
		// Copying defaults and then saving writes any missing default keys, such as the prefix,
		// into the config file.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public String toColor(String string){
		return ChatColor.translateAlternateColorCodes('&', string);
	}

	@Override
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		getCommand("console").setExecutor(new ConsolePlusCommandExecutor(this));
		getCommand("nullcommand").setExecutor(new ConsolePlusCommandExecutor(this));
		loadConfig();
	}

	@Override
	public void onDisable() {
		this.saveConfig();
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onConsoleCommand(ServerCommandEvent event)
	{
		String cmd = event.getCommand();
		String nullCommand = "nullcommand";
		
		// "/say hi" becomes "say hi" and runs normally.
		if (cmd.startsWith("/")) {
			cmd = cmd.substring(1);
			event.setCommand(cmd);
		} else {
			// Plain text is swapped for the nullcommand placeholder so the server runs nothing
			// real while the text is broadcast below.
			event.setCommand(nullCommand);
			// Prefix and text are colored together, so & codes typed at the console apply too.
			String text = toColor(this.getConfig().getString("prefix") + cmd);
			Bukkit.getServer().broadcastMessage(text);
		}
	}
}
