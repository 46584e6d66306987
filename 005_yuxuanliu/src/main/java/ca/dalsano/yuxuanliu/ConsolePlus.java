package ca.dalsano.yuxuanliu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class, and also its own event listener, which is registered in onEnable.
 */
public class ConsolePlus extends JavaPlugin implements Listener {
	
	
	
	
	@Override
    public void onEnable() {
		
		//get plugin manager
		PluginManager pm = this.getServer().getPluginManager();
		
        // register events
        pm.registerEvents(this, this);
        
        //get a command executor for plugin
        ConsolePlusCommandExecutor executor = new ConsolePlusCommandExecutor();
        
        //set as command executor
        getCommand("console").setExecutor(executor);
        
        getLogger().info("ConsolePlus by exampledev has been enabled!");
        
        
        
    }
 
    @Override
    public void onDisable() {
        getLogger().info("ConsolePlus by exampledev has been disabled!");
    }
    
    /**
     * HIGHEST priority makes this rewrite run after lower-priority listeners have already seen the
     * original console text.
     */
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onConsoleCommand(ServerCommandEvent event) {
    	
    	
    	//get command string
    	String cmd = event.getCommand();
    	

    	//empty command string
    	String nullCommand = "";

    	//if command starts with prefix, run it without the prefix; otherwise broadcast it as chat
    	if (cmd.startsWith("/")) {
    		// Only the first slash is removed, so "//stop" is passed on as "/stop".
    		cmd = cmd.substring(1);
    		event.setCommand(cmd);
    	} else {
    		// The typed text is swapped for an empty command so plain console input like "hello"
    		// is shown as chat instead of being passed on as a command.
    		event.setCommand(nullCommand);
    		//send info to server
    		Bukkit.getServer().broadcastMessage(ChatColor.GREEN+"[Console] "+ChatColor.WHITE+cmd);
    	}          

    	
    }
    
}
