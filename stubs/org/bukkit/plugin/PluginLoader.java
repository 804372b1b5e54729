// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public interface PluginLoader {

	void disablePlugin(JavaPlugin plugin);
}
