/*
 * Stand-in for the Bukkit API: a YAML configuration with dotted paths, read through to its
 * defaults. Item stacks are kept as their plain values, so they are written and read back as YAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	/**
	 * The file that save writes to is fixed when the configuration is made, whereas Bukkit's
	 * FileConfiguration takes the target file or path as an argument to save.
	 */
	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		this.defaults = load(defaults);
		try {
			this.values = load(file.exists() ? new FileInputStream(file) : null);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
	}

	public Options options() {
		return new Options();
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** A new list each call, so changing it does not change the configuration. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public ItemStack getItemStack(String path) {
		Object value = get(path);
		// Each call builds a new stack from the stored map, so changing the returned item leaves
		// the configuration as it was, unlike Bukkit, where get and getItemStack give back the
		// same ItemStack object that set stored.
		return value instanceof Map ? ItemStack.deserialize((Map<String, Object>) value) : null;
	}

	/** Sets the value at the path, making the sections on the way; null removes it. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
		}
	}

	public void createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
	}

	/** Writes the values, and the defaults they lack when copyDefaults is on, to the file. */
	public void save() throws IOException {
		if (copyDefaults) {
			merge(defaults, values);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setSplitLines(false);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		}
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object there = into.get(entry.getKey());
			if (there == null) {
				into.put(entry.getKey(), entry.getValue());
			} else if (there instanceof Map && entry.getValue() instanceof Map) {
				merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) there);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	private static Map<String, Object> load(InputStream in) {
		if (in == null) {
			return new LinkedHashMap<String, Object>();
		}
		try (InputStream stream = in) {
			Map<String, Object> loaded = new Yaml().load(stream);
			return loaded == null ? new LinkedHashMap<String, Object>() : loaded;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read a configuration", e);
		}
	}
}
