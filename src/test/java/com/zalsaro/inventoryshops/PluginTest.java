/*
 * Base of the plug-in tests: each test calls start, which writes the t and vip shop files and
 * optional config settings into a fresh temporary server folder, starts a server with or without
 * Vault, loads and enables the plug-in and joins Steve. Helpers then send Steve's commands and
 * clicks, read saved YAML and his last message, and reach Vault's Economy. Log lines of the
 * InventoryShops logger are collected in logs while a test runs.
 */
package com.zalsaro.inventoryshops;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server, loaded from the plugin.yml on the class path, with Steve online. */
abstract class PluginTest {

	/**
	 * The prefix that the plug-in's messages carry by default.
	 */
	static final String PREFIX = "§8[§6Shop§8] ";
	/** Shop t.yml, and vip.yml that needs inventoryshops.shop.vip. */
	static final String T = "title: T\nrows: 1\nstore:\n"
			+ "  0: {item: 261, type: cost, cost: {buy: 5}, enchantments: {power: 7, arrow_fire: 1, bogus: 2}}\n"
			+ "  1: {item: 264, type: linked, linked: vip.yml}\n  2: {item: 264, type: foo}\n  3: {item: 264}\n"
			+ "  4: {item: 35, type: linked, linked: missing.yml}\n";
	/**
	 * permission-shop with permission vip is why the node inventoryshops.shop.vip opens it.
	 */
	static final String VIP = "title: VIP\nrows: 1\npermission-shop: true\npermission: vip\nstore: {0: {item: 388}}\n";

	/**
	 * JUnit gives each test a new empty folder, so no files carry over between tests.
	 */
	@TempDir
	File dir;
	Server server;
	InventoryShops plugin;
	Player steve;
	final List<String> logs = new ArrayList<>();
	/**
	 * Collects each log message so tests can check what the plug-in logged.
	 */
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			logs.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	/** Settings are key, value pairs written into the bundled config.yml first; without any, none is written. */
	void start(boolean vault, Object... settings) throws Exception {
		// A second start stops the running server first, disabling the plug-in; the handler is
		// added only on the first call, as the logger keeps it.
		if (server != null) server.stop();
		else Logger.getLogger("InventoryShops").addHandler(handler);
		if (settings.length > 0) {
			FileConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(
					getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
			// settings alternate key and value: ("enabled", false) sets enabled to false.
			for (int i = 0; i < settings.length; i += 2) config.set((String) settings[i], settings[i + 1]);
			config.save(file("config.yml"));
		}
		// The data folder must exist before the shop files are written, and they must exist before
		// the plug-in loads.
		Files.createDirectories(file("").toPath());
		Files.writeString(file("t.yml").toPath(), T);
		Files.writeString(file("vip.yml").toPath(), VIP);
		server = new Server(dir, vault);
		plugin = (InventoryShops) server.load(getClass().getClassLoader());
		// Steve joins after enabling, so the plug-in sees his join event.
		steve = server.join("Steve");
	}

	@AfterEach
	void stop() {
		// The logger is shared by the whole JVM, so the handler is removed to keep logs from
		// leaking into later tests.
		Logger.getLogger("InventoryShops").removeHandler(handler);
	}

	File file(String name) {
		return new File(dir, "plugins/InventoryShops/" + name);
	}

	Object saved(String name, String path) {
		// A missing file or path gives null.
		return YamlConfiguration.loadConfiguration(file(name)).get(path);
	}

	void command(String line) {
		server.command(steve, line);
	}

	InventoryClickEvent click(int slot, ClickType click) {
		return server.click(steve, slot, click);
	}

	String last() {
		// Throws if Steve has received no message yet.
		return steve.messages.get(steve.messages.size() - 1);
	}

	Economy vault() {
		return server.getServicesManager().getRegistration(Economy.class).getProvider();
	}
}
