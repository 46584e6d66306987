/* Stand-in for the Bukkit API: tasks that the server's own thread runs after a delay, at 20 ticks a second. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(long due, Runnable runnable) {
	}

	private final Server server;
	private final List<Task> tasks = new ArrayList<Task>();
	private int lastId;

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	/**
	 * The plugin argument is ignored here, unlike Bukkit, which rejects a null or disabled plugin.
	 */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(System.currentTimeMillis() + delay * 50, task));
		return ++lastId;
	}

	/** Milliseconds until the next task is due, or a long while when none is waiting. */
	public long untilNext() {
		return tasks.stream().mapToLong(task -> task.due() - System.currentTimeMillis()).min().orElse(60000);
	}

	/** Runs the tasks that are due, earliest first, or every waiting task when all is set. */
	public void runDue(boolean all) {
		while (!tasks.isEmpty()) {
			Task next = tasks.stream().min(Comparator.comparingLong(Task::due)).get();
			if (!all && next.due() > System.currentTimeMillis()) {
				return;
			}
			tasks.remove(next);
			try {
				next.runnable().run();
			} catch (RuntimeException e) {
				server.report(e);
			}
		}
	}
}
