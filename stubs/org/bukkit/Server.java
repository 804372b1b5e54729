// Stand-in for the Minecraft server that runs Bukkit plug-ins, and for Vault: not the real server.
// It loads plug-in jars by their plugin.yml, enables and disables them, passes events and commands to
// them, and reads console lines from standard input (see the README). Players are only names here.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	final Map<String, Player> players = new LinkedHashMap<>();
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();

	/** A server in folder; with vault, Vault's Economy is registered. */
	public Server(File folder, boolean vault) {
		this.folder = folder;
		Bukkit.server = this;
		if (vault) servicesManager.register(Economy.class, new Economy());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	/** Creates the main class named by the plugin.yml the loader holds, with data folder plugins/<name>/, and enables it. */
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		FileConfiguration description = YamlConfiguration.loadConfiguration(
				new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getString("name")));
		plugins.add(plugin);
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public Player join(String name) {
		Player player = new Player(name);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** A command line without its "/": the command of an enabled plug-in runs. */
	public void command(Player player, String line) {
		String[] words = line.split(" ");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command == null) continue;
			if (plugin.isEnabled())
				command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
			else plugin.getLogger().warning("Cannot run /" + words[0] + ": " + plugin.getName() + " is disabled");
			return;
		}
		player.sendMessage("Unknown command.");
	}

	/** A click on a slot of the open inventory, else of the player's own. */
	public InventoryClickEvent click(Player player, int slot, ClickType click) {
		Inventory inventory = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
		InventoryClickEvent event = new InventoryClickEvent(player, slot, inventory.getItem(slot), click);
		pluginManager.callEvent(event);
		return event;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) pluginManager.disablePlugin(plugin);
	}

	/** Arguments: plug-in jars, and --no-vault to start without Vault. The server folder is the current one. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %3$s: %5$s%6$s%n");
		Server server = new Server(new File("."), !Arrays.asList(args).contains("--no-vault"));
		for (String arg : args)
			if (arg.endsWith(".jar")) server.load(new URLClassLoader(new URL[] { new File(arg).toURI().toURL() }));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line.trim().split(" +"));
			} catch (RuntimeException e) {
				System.out.println("Cannot do that: " + e);
			}
		}
		server.stop();
	}

	private void console(String[] w) {
		Player player = players.get(w.length > 1 ? w[1] : "");
		switch (w[0]) {
		case "" -> { }
		case "join" -> join(w[1]);
		case "perm" -> player.permissions.add(w[2]);
		case "click" -> System.out.println(click(player, Integer.parseInt(w[2]),
				w[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT).isCancelled() ? "click cancelled" : "click not cancelled");
		case "close" -> player.closeInventory();
		case "inv" -> System.out.println(player.getInventory());
		case "money" -> {
			Economy vault = servicesManager.getRegistration(Economy.class).getProvider();
			if (w.length > 2) vault.depositPlayer(player, Double.parseDouble(w[2]) - vault.getBalance(player));
			System.out.println(w[1] + " has " + vault.getBalance(player) + " in Vault");
		}
		default -> {
			if (w.length > 1 && w[1].startsWith("/") && players.containsKey(w[0]))
				command(players.get(w[0]), String.join(" ", Arrays.copyOfRange(w, 1, w.length)).substring(1));
			else System.out.println("Lines: join <player>, perm <player> <node>, <player> /<command> [args], "
					+ "click <player> <slot> left|right, close <player>, inv <player>, money <player> [amount], stop");
		}
		}
	}
}
