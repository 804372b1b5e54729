// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Enables and disables plug-ins and passes events to their listeners' @EventHandler methods. */
public class PluginManager implements PluginLoader {

	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		if (!plugin.isEnabled())
			throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(plugin, listener, method));
	}

	public void callEvent(Object event) {
		for (Handler h : handlers) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (ReflectiveOperationException e) {
				h.plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e);
			}
		}
	}

	/** Marks the plug-in enabled, then runs onEnable; what onEnable throws is logged and disables it. */
	public void enablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) return;
		plugin.getLogger().info("Enabling " + plugin.getName());
		plugin.setEnabled(true);
		try {
			plugin.onEnable();
		} catch (Throwable t) {
			plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) return;
		plugin.getLogger().info("Disabling " + plugin.getName());
		plugin.setEnabled(false);
		plugin.onDisable();
		handlers.removeIf(h -> h.plugin == plugin);
	}
}
