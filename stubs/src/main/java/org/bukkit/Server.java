/*
 * Stand-in for the Minecraft server that loads a Bukkit plug-in: no world, just players by name,
 * ops, bans, chat, commands and a console. Started as
 *   java -jar stubs/target/stubs.jar <plug-in jar>
 * it reads console lines from standard input:
 *   @Name text   player Name (joining on first use) chats, or runs text as a command when it starts with /
 *   stop         runs the waiting tasks, disables the plug-in and ends, as the end of input does
 *   other lines  console input: a ServerCommandEvent, then the command it leaves runs as the console
 * Its own commands: say, op, give <player> <MATERIAL>, hand <player>, ban, tempban <player> <time>
 * (standing in for the Essentials plug-in's command) and stop. As on a real server, player chat is
 * handled on a thread of its own, and players are kicked only from the server's main thread.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final List<String> OWN_COMMANDS = Arrays.asList("say", "op", "give", "hand", "ban", "tempban", "stop");

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final Set<String> banned = new HashSet<String>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}

		@Override
		public String getName() {
			// Bukkit's console is named CONSOLE; here it is Server.
			return "Server";
		}
	};
	private JavaPlugin plugin;
	private Thread mainThread;
	private boolean stopping;

	/** A server whose plug-ins keep their data under folder/plugins, printing to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar stubs/target/stubs.jar <plug-in jar>");
			System.exit(2);
		}
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader());
		new Server(new File("."), System.out).start(loader, new InputStreamReader(System.in));
	}

	/**
	 * Loads and enables the plug-in whose plugin.yml the loader holds, then takes console lines
	 * until stop or the end of input, running delayed tasks on this thread as they fall due.
	 */
	public void start(ClassLoader loader, Reader input) throws Exception {
		mainThread = Thread.currentThread();
		load(loader);
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		BufferedReader reader = new BufferedReader(input);
		Thread consoleReader = new Thread(() -> {
			try {
				for (String line; (line = reader.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				report(e);
			}
			lines.add("stop");
		});
		consoleReader.setDaemon(true);
		consoleReader.start();
		while (!stopping) {
			String line = lines.poll(scheduler.untilNext(), TimeUnit.MILLISECONDS);
			if (line != null) {
				consoleLine(line);
			}
			scheduler.runDue(false);
		}
		scheduler.runDue(true);
		plugin.setEnabled(false);
		print("Server stopped");
	}

	@SuppressWarnings("unchecked")
	private void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name), loader);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Collections.emptyMap());
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			String usage = entry.getValue() == null ? null : (String) entry.getValue().get("usage");
			commands.put(entry.getKey().toLowerCase(), new PluginCommand(plugin, usage));
		}
		print("Enabling " + name);
		plugin.setEnabled(true);
	}

	private void consoleLine(String line) throws InterruptedException {
		if (line.equals("stop")) {
			stopping = true;
		} else if (line.startsWith("@")) {
			String[] parts = line.substring(1).split(" ", 2);
			String text = parts.length > 1 ? parts[1] : "";
			Player player = join(parts[0]);
			if (player != null && text.startsWith("/")) {
				dispatchCommand(player, text.substring(1));
			} else if (player != null) {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				// Player chat arrives on a thread of its own; the console waits for it to be handled.
				Thread chat = new Thread(() -> pluginManager.callEvent(event), "Chat Thread - " + player.getName());
				chat.start();
				chat.join();
				if (!event.isCancelled()) {
					broadcastMessage("<" + player.getDisplayName() + "> " + event.getMessage());
				}
			}
		} else {
			ServerCommandEvent event = new ServerCommandEvent(line);
			pluginManager.callEvent(event);
			dispatchCommand(console, event.getCommand());
		}
	}

	/** The online player of that name, joining now; null, with a notice, for a banned name. */
	private Player join(String name) {
		if (banned.contains(name.toLowerCase())) {
			print(name + " is banned from this server");
			return null;
		}
		Player player = getPlayer(name);
		if (player == null) {
			player = new Player(this, name);
			players.put(name.toLowerCase(), player);
			print(name + " joined the game");
		}
		return player;
	}

	/**
	 * Runs a command line as the sender: a plug-in's command, else one of the server's own. An
	 * exception is reported and the sender told, and the server goes on.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String label = words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			PluginCommand command = getPluginCommand(label);
			if (command != null) {
				return command.execute(sender, label, args);
			}
			if (OWN_COMMANDS.contains(label.toLowerCase())) {
				ownCommand(sender, label.toLowerCase(), args);
				return true;
			}
		} catch (RuntimeException e) {
			report(e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	private void ownCommand(CommandSender sender, String label, String[] args) {
		if (!sender.isOp()) {
			sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
			return;
		}
		switch (label) {
		case "say" -> broadcastMessage("[" + sender.getName() + "] " + String.join(" ", args));
		case "op" -> {
			ops.add(args[0].toLowerCase());
			sender.sendMessage("Opped " + args[0]);
		}
		case "give" -> {
			Player player = join(args[0]);
			if (player != null) {
				player.getInventory().setItemInHand(new ItemStack(Material.valueOf(args[1].toUpperCase())));
				sender.sendMessage("Gave " + args[0] + " " + args[1].toUpperCase());
			}
		}
		case "hand" -> {
			Player player = getPlayer(args[0]);
			sender.sendMessage(player == null ? "No player was found" : player.getName() + " holds " + player.getItemInHand());
		}
		case "ban" -> ban(sender, args[0], "Banned by an operator.");
		case "tempban" -> ban(sender, args[0], "Banned for " + args[1]);
		default -> stopping = true;
		}
	}

	private void ban(CommandSender sender, String name, String reason) {
		banned.add(name.toLowerCase());
		Player player = getPlayer(name);
		if (player != null) {
			player.kickPlayer(reason);
		}
		sender.sendMessage("Banned " + name + ": " + reason);
	}

	/** Prints the reason and takes the player offline. */
	public void kick(Player player, String reason) {
		players.remove(player.getName().toLowerCase(), player);
		print(player.getName() + " was kicked: " + reason);
	}

	/**
	 * Exact names only, ignoring case; Bukkit's getPlayer also matches the start of a name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == mainThread;
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	public void broadcastMessage(String message) {
		print(message);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public void print(String line) {
		out.println(line);
	}

	public void report(Throwable e) {
		e.printStackTrace(out);
	}
}
