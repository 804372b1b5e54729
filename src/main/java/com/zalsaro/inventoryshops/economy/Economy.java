/*
 * Chooses the balance backend once from config and then forwards get, take and give calls either
 * to the per-player token files or to the Vault provider.
 */
package com.zalsaro.inventoryshops.economy;

import com.zalsaro.inventoryshops.InventoryShops;

import org.bukkit.entity.Player;

public class Economy {
	
	InventoryShops instance;

	TokensEconomy customEco;
	
	public Economy(InventoryShops instance, TokensEconomy customEco) {
		this.instance = instance;
		this.customEco = customEco;
	}
	
	public void checker() {
		// Vault mode fetches the provider and disables the plugin when none exists; checker must
		// run before the money methods, which rely on vaultEconomy being set in that mode.
		if (instance.getConfig().getBoolean("custom-economy") == true) {
			this.instance.customEconomyEnabled = true;
		} else {
			this.instance.setupEconomy();
			this.instance.economyChecker();
			this.instance.customEconomyEnabled = false;
		}
	}
	
	public boolean customEconEnabled() {
		return this.instance.customEconomyEnabled;
	}
	
	public double getBalance(Player player) {
		if (customEconEnabled()) return customEco.getBalance(player);
		else return this.instance.vaultEconomy.getBalance(player);
	}
	
	public void takeMoney(Player player, double money) {
		if (customEconEnabled()) customEco.removeBalance(player, money);
		else this.instance.vaultEconomy.withdrawPlayer(player, money);
	}
	
	public void giveMoney(Player player, double money) {
		if (customEconEnabled()) customEco.addBalance(player, money);
		else this.instance.vaultEconomy.depositPlayer(player, money);
	}
	
}
