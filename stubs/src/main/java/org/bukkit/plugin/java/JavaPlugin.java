/* Stand-in for the Bukkit API: the base of a plug-in's main class, which the stand-in server creates. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private String name;
	private File dataFolder;
	private ClassLoader loader;
	private Logger logger;
	private FileConfiguration config;
	private boolean enabled;

	/** Called by the server once it has created the plug-in, before it enables it. */
	public void init(Server server, String name, File dataFolder, ClassLoader loader) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
		logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				server.print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		// This returns the server's command whichever plug-in declared it; Bukkit gives null for
		// another plug-in's command.
		return server.getPluginCommand(name);
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Enabling calls onEnable and disabling calls onDisable, each only when the state changes. */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	/** plugins/<name>/config.yml as it was last saved, with the config.yml in the plug-in as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), loader.getResourceAsStream("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save();
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}
}
