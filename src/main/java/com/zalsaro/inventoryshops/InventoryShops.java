/*
 * Bukkit plugin entry point that, on enable, writes the default config if it is absent, builds the
 * helper objects and the economy front end, then runs checks that may disable the plugin before
 * registering listeners and the shop, invadmin and invbal executors. Economy.checker picks either
 * the token economy or Vault and stores the choice in customEconomyEnabled, which the commands and
 * Economy read afterwards. The Vault handle comes from setupEconomy, and economyChecker disables
 * the plugin when it is null. On disable, every online player's open inventory view is closed.
 */
package com.zalsaro.inventoryshops;

import com.zalsaro.inventoryshops.commands.AdminCommand;
import com.zalsaro.inventoryshops.commands.BalanceCommand;
import com.zalsaro.inventoryshops.commands.InventoryCommands;
import com.zalsaro.inventoryshops.economy.TokensEconomy;
import com.zalsaro.inventoryshops.event.EconomyEvent;
import com.zalsaro.inventoryshops.event.InventoryEvent;
import com.zalsaro.inventoryshops.util.InventoryUtils;
import com.zalsaro.inventoryshops.util.PlayerUtils;
import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class InventoryShops extends JavaPlugin {

	// Logger
	Logger logger = Logger.getLogger("InventoryShops");
	
	// Economy
	public Economy vaultEconomy;
	/**
	 * Front end that routes balance calls to the token store or to Vault, according to
	 * customEconomyEnabled.
	 */
	public com.zalsaro.inventoryshops.economy.Economy economy;
	
	// Others
	public HashMap<Player, File> shopList = new HashMap<Player, File>();
	/**
	 * Set by Economy.checker during onEnable; true means balances live in per-player YAML files
	 * instead of Vault.
	 */
	public boolean customEconomyEnabled;
	
	// Utils
	PlayerUtils pUtil;
	InventoryUtils util;
	TokensEconomy customEco;
	
	/*###############################################
	 ########## Enabling & Disabling stuff ##########
	 #############################################*/

	@Override
	public void onEnable() {

		// Loading config
		File configFile = new File(getDataFolder(), "config.yml");
		// Only writes the bundled config.yml when none exists, so a server's edited config is
		// kept.
		if (!configFile.exists()) saveDefaultConfig();
		
		// Utils init
		util = new InventoryUtils(this);
		// InventoryUtils is built first because PlayerUtils takes it.
		pUtil = new PlayerUtils(this, util);
		customEco = new TokensEconomy(this);

		// Economy init
		this.economy = new com.zalsaro.inventoryshops.economy.Economy(this, this.customEco);
		
		// Checkers
		enabledChecker();
		// Must run after the economy object exists; in Vault mode it fetches the Vault provider
		// and may disable the plugin if none is registered.
		economy.checker();
		exampleChecker();
		// A checker that disabled the plugin leaves nothing to register.
		if (!isEnabled()) return;

		// Event Handler
		getServer().getPluginManager().registerEvents(new InventoryEvent(this, pUtil, util), this);
		getServer().getPluginManager().registerEvents(new EconomyEvent(this), this);

		// Commands
		getCommand("shop").setExecutor(new InventoryCommands(this, pUtil));
		getCommand("invadmin").setExecutor(new AdminCommand(this, pUtil));
		getCommand("invbal").setExecutor(new BalanceCommand(this, pUtil));
			
	}

	@Override
	public void onDisable() {
		closeAllInventories();
	}
	
	/*###########################
	 ########## Utils ##########
	 #########################*/
	
	public void closeAllInventories() {
		// Runs on every disable, including the disable step of the reload command, and closes
		// whatever view each online player has open.
		for (Player player : Bukkit.getOnlinePlayers()) {
			player.closeInventory();
		}
	}
	
	/**
	 * Looks up the registered Vault Economy service; returns false and leaves vaultEconomy null
	 * when no provider is registered.
	 */
	public boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer()
				.getServicesManager().getRegistration(
						net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			vaultEconomy = economyProvider.getProvider();
		}
		return (vaultEconomy != null);
	}
	
	/*#################################
	 ########## Checkers ##########
	 ###############################*/
	
	public void enabledChecker() {
		// A missing 'enabled' key reads as false, so the plugin disables itself in that case too.
		if (!getConfig().getBoolean("enabled")) {
			logger.log(Level.WARNING, "Plugin was set disabled in config. Disabling plugin.");
			getPluginLoader().disablePlugin(this);
		}
	}
	
	public void economyChecker() {
		if (vaultEconomy == null) {
			logger.log(Level.SEVERE, "Vault not found!");
			getPluginLoader().disablePlugin(this);
		}
	}
	
	public void exampleChecker() {
		if (getConfig().getBoolean("example.enabled")) {
			// The example.file path is resolved relative to the plugin data folder.
			File exampleFile = new File(getDataFolder(), getConfig().getString("example.file"));
			generateExampleFile(exampleFile);
		}
	}
	
	public void generateExampleFile(File file) {
		// An absent file yields an empty configuration, so the first run writes the full example.
		FileConfiguration newConfig = YamlConfiguration.loadConfiguration(file);

		final InputStream defConfigStream = getResource("example.yml");

		final YamlConfiguration defConfig = new YamlConfiguration();
		final byte[] contents;
		try (defConfigStream) {
			contents = ByteStreams.toByteArray(defConfigStream);
		} catch (final IOException e) {
			this.getLogger().log(Level.SEVERE, "Unexpected failure reading example.yml", e);
			return;
		}

		// Decodes with the platform charset and compares the result with UTF-8; a mismatch only
		// logs a warning, and the platform-charset text is still what gets parsed.
		final String text = new String(contents, Charset.defaultCharset());
		if (!text.equals(new String(contents, Charsets.UTF_8))) {
			getLogger().warning("Default system encoding may have misread example.yml from plugin jar");
		}

		try {
			// On a parse error the error is logged and the save below still runs.
			defConfig.loadFromString(text);
		} catch (final InvalidConfigurationException e) {
			this.getLogger().log(Level.SEVERE, "Cannot load example from jar", e);
		}

		newConfig.setDefaults(defConfig);

		// copyDefaults makes the save write every example key missing from the file while keeping
		// values already there.
		newConfig.options().copyDefaults(true);

		try {
			newConfig.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
