/*
 * Runs the two plugin commands: console lets an op or a holder of consoleplus.console broadcast
 * chat text, and nullcommand is the placeholder the console listener substitutes for plain text.
 */
package ca.dalsano.yuxuanliu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class ConsolePlusCommandExecutor implements CommandExecutor {

	private ConsolePlus plugin;

	public ConsolePlusCommandExecutor(ConsolePlus plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("console") && sender instanceof Player) {

			Player player = (Player) sender;

			if (player.isOp() || player.hasPermission("consoleplus.console")) {

				StringBuilder text = new StringBuilder();

				// Joins the arguments with single spaces, so ["hi", "&athere"] gives "hi &athere".
				for (int i = 0; i < args.length; i++) {
					if (i > 0) {
						text.append(" ");
					}
					text.append(args[i]);
				}

				String message = text.toString();

				if (!message.startsWith("/")) {
					// Prefix and message are colored separately with white between them, so the
					// prefix color does not run into the message unless it carries its own codes.
					Bukkit.getServer().broadcastMessage(plugin.toColor(plugin.getConfig().getString("prefix")) + ChatColor.WHITE + plugin.toColor(message));
				} else {
					sender.sendMessage(ChatColor.GREEN + "[ConsolePlus] " + ChatColor.AQUA + "You cannot do commands here!");
					return false;
				}

				return true;
			}
		}

		if (label.equalsIgnoreCase("nullcommand")) {
			// The console gets no reply here because the listener has already broadcast its text.
			if (sender instanceof ConsoleCommandSender) {
				return false;
			} else {
				sender.sendMessage(ChatColor.GREEN + "[ConsolePlus] " + ChatColor.AQUA + "This is a command for the developer for debugging functions!");
				return false;
			}
		}

		// Non-player senders of console, and players lacking op or the permission, end up here
		// with no message.
		return false;
	}
}
