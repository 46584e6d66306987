/* Stand-in for the Bukkit API: a line typed on the console, before it runs as a command. */
package org.bukkit.event.server;

public class ServerCommandEvent {
	private String command;

	public ServerCommandEvent(String command) {
		this.command = command;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}
}
