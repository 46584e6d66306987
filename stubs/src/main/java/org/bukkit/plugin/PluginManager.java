/* Stand-in for the Bukkit API: hands events to the listeners of enabled plug-ins, in priority order. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
	}

	private final Server server;
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are found here, whereas Bukkit also registers the listener class's
		// own non-public @EventHandler methods.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method, annotation.priority()));
			}
		}
	}

	/** An exception that a handler throws is reported, and the other handlers still run. */
	public void callEvent(Object event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Handler handler : handlers) {
				if (handler.priority() == priority && handler.plugin().isEnabled()
						&& handler.method().getParameterTypes()[0].isInstance(event)) {
					try {
						handler.method().invoke(handler.listener(), event);
					} catch (InvocationTargetException e) {
						server.report(e.getCause());
					} catch (IllegalAccessException e) {
						server.report(e);
					}
				}
			}
		}
	}
}
