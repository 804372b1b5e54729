// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.configuration.InvalidConfigurationException;

public class YamlConfiguration extends FileConfiguration {

	public YamlConfiguration() {
		super(new LinkedHashMap<>());
	}

	/** A missing file gives an empty configuration; a broken one is logged and gives one too. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.loadFromString(new BufferedReader(reader).lines().collect(Collectors.joining("\n")));
		} catch (InvalidConfigurationException e) {
			Logger.getLogger("Minecraft").severe("Cannot load configuration: " + e.getCause());
		}
		return config;
	}
}
