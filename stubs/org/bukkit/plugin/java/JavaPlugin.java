// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginLoader;

/** The base of a plug-in's main class; the server hands it its plugin.yml and data folder. */
public class JavaPlugin {

	private Server server;
	private String name;
	private File dataFolder;
	private boolean enabled;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public void init(Server server, FileConfiguration description, File dataFolder) {
		this.server = server;
		this.name = description.getString("name");
		this.dataFolder = dataFolder;
		for (String command : description.getConfigurationSection("commands").getKeys(false))
			commands.put(command, new PluginCommand());
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Server getServer() {
		return server;
	}

	public PluginLoader getPluginLoader() {
		// Hands back the server's plugin manager, while Bukkit returns the loader that loaded the
		// plug-in.
		return server.getPluginManager();
	}

	public Logger getLogger() {
		// Looks up a JDK logger by the plug-in's name on each call, while Bukkit keeps one
		// PluginLogger per plug-in that prefixes its records with the name.
		return Logger.getLogger(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String command) {
		return commands.get(command);
	}

	/** A file of the plug-in's jar. */
	public InputStream getResource(String file) {
		return getClass().getClassLoader().getResourceAsStream(file);
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/** Reads config.yml of the data folder, with the jar's config.yml as its defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		config.setDefaults(YamlConfiguration.loadConfiguration(
				new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8)));
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		try (InputStream in = getResource("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
