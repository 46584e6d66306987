/* Stand-in for the Bukkit API: a player on the stand-in server. */
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	@Override
	public boolean isOp() {
		return server.isOp(name);
	}

	@Override
	public boolean hasPermission(String node) {
		// Only op status decides here, whereas Bukkit also counts permission attachments and the
		// node's declared default.
		return isOp();
	}

	/** As on a real server, only the server's own thread may kick. */
	public void kickPlayer(String reason) {
		if (!server.isPrimaryThread()) {
			throw new IllegalStateException("A player can only be kicked from the server's main thread");
		}
		server.kick(this, reason);
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
