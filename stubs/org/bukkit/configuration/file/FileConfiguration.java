// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
// A configuration over nested maps, read and written as YAML by snakeyaml, with dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private Map<String, Object> map;
	private FileConfiguration defaults;
	private boolean copyDefaults;

	FileConfiguration(Map<String, Object> map) {
		this.map = map;
	}

	/** The value at a dotted path, else the defaults' value there. */
	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\."))
			value = value instanceof Map<?, ?> m ? m.get(key) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : String.valueOf(value);
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number n ? n.doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean b && b;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values)
			for (Object value : values) list.add(String.valueOf(value));
		return list;
	}

	@SuppressWarnings("unchecked")
	public FileConfiguration getConfigurationSection(String path) {
		// The section shares this map, so writes through it land here, but it gets no defaults; a
		// Bukkit section still falls back to its root's defaults.
		return get(path) instanceof Map<?, ?> m ? new FileConfiguration((Map<String, Object>) m) : null;
	}

	/**
	 * deep is ignored here: only this level's own keys come back, whereas Bukkit with true also
	 * gives every nested path.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	/** null removes the key. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> m = map;
		for (int i = 0; i < keys.length - 1; i++)
			m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		if (value == null) m.remove(keys[keys.length - 1]);
		else m.put(keys[keys.length - 1], value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	/** With true, save writes the defaults' keys that this configuration lacks. */
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void loadFromString(String text) throws InvalidConfigurationException {
		try {
			Object root = new Yaml().load(text);
			map = root == null ? new LinkedHashMap<>() : stringKeys((Map<?, ?>) root);
		} catch (RuntimeException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) addMissing(map, defaults.map);
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(map));
	}

	/** YAML reads "13:" as a number; paths name every key as text. */
	private static Map<String, Object> stringKeys(Map<?, ?> m) {
		Map<String, Object> result = new LinkedHashMap<>();
		m.forEach((k, v) -> result.put(String.valueOf(k), v instanceof Map<?, ?> sub ? stringKeys(sub) : v));
		return result;
	}

	@SuppressWarnings("unchecked")
	private static void addMissing(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((k, v) -> {
			Object own = into.get(k);
			if (own == null) into.put(k, v);
			else if (own instanceof Map && v instanceof Map) addMissing((Map<String, Object>) own, (Map<String, Object>) v);
		});
	}
}
