/*
 * Stores one player's balance as a 'balance' double in a YAML file under playerdata named by the
 * player's UUID, and saves after every change. The file and its loaded configuration are static,
 * so each new instance points every instance and the static methods at the most recently
 * constructed player's file.
 */
package com.zalsaro.inventoryshops.economy;

import com.zalsaro.inventoryshops.InventoryShops;

import java.io.File;
import java.io.IOException;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerEconomy {
	
	InventoryShops instance;

	private static File file;
	private static FileConfiguration fileConfig;

	public PlayerEconomy(InventoryShops instance, OfflinePlayer player) {
		this.instance = instance;
		file = new File(
				this.instance.getDataFolder() + "/playerdata/", player.getUniqueId().toString());
		fileConfig = YamlConfiguration.loadConfiguration(file);
	}

	public static FileConfiguration getPlayerDataFile() {
		return fileConfig;
	}

	private static void savePlayerDataFile() {
		try {
			getPlayerDataFile().save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void fileChecker() {
		// Every read or write first seeds a missing balance with 0 and saves it, which creates the
		// file.
		if (!getPlayerDataFile().contains("balance")) {
			getPlayerDataFile().set("balance", 0D);
			savePlayerDataFile();
		}
	}
	
	public double getBalance() {
		fileChecker();
		return getPlayerDataFile().getDouble("balance");
	}
	
	public void setBalance(double amount) {
		fileChecker();
		getPlayerDataFile().set("balance", amount);
		savePlayerDataFile();
	}
	
	public void addBalance(double amount) {
		// Reads, adds and writes back; 10.0 plus 2.5 stores 12.5.
		setBalance(getBalance() + amount);
	}
	
	public void removeBalance(double amount) {
		setBalance(getBalance() - amount);
	}

}
