package ca.dalsano.yuxuanliu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /console for players; non-player senders only get a notice.
 */
public class ConsolePlusCommandExecutor implements CommandExecutor {

	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//check if command sender is a player
		if (sender instanceof Player) {
			//player
			
			if(label.equalsIgnoreCase("console")) {
				Player player = (Player) sender;
						
				// Ops pass even without the consoleplus.console permission node.
				if (player.isOp() || player.hasPermission("consoleplus.console") ) {
					
					
					//build command string
					StringBuilder text = new StringBuilder();
					// Arguments are joined with single spaces; with no arguments the result is
					// empty and becomes "say ".
					for (int i=0; i < args.length; i++) {
						if (i > 0) text.append(" ");
						text.append(args[i]);
					}
					
					//command string
					String command = text.toString();
					
					//if command does not start with a prefix, prepend "say "; otherwise strip the prefix
					if (!command.startsWith("/")) {
						command = "say " + command;
					} else {
						command = command.substring(1);
					}
					
					//send info to server
					Bukkit.getServer().broadcastMessage(ChatColor.GREEN+"[Console] --> "+ChatColor.WHITE+command);
					
					//run it as console
					Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
					
					return true;
						
				}
				
			}
		} else {
			//console
			sender.sendMessage(ChatColor.GREEN+"[ConsolePlus] "+ChatColor.AQUA+"You are already console!");
		}
		
		// Non-players, other labels and players without permission all end here, so Bukkit shows
		// the usage message.
		return false;
	} 
			

}
