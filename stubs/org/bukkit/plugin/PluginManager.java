// Stand-in for the Bukkit server API: enables and disables the plugin and hands events to the
// @EventHandler methods of its listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	public void callEvent(Object event) {
		for (Listener listener : new ArrayList<Listener>(listeners.keySet())) {
			for (Method m : listener.getClass().getMethods()) {
				// Ignores priority and ignoreCancelled, which Bukkit honours when dispatching.
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	// Calls onDisable, then cancels the plugin's tasks and drops its listeners.
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		plugin.getServer().getScheduler().cancelTasks(plugin);
		listeners.values().removeIf(plugin::equals);
	}
}
