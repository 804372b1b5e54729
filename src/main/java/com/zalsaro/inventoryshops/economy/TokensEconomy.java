/*
 * Adapts Player-based calls to PlayerEconomy: each method builds a fresh PlayerEconomy for that
 * player, which reloads the file from disk, and then delegates to it.
 */
package com.zalsaro.inventoryshops.economy;

import com.zalsaro.inventoryshops.InventoryShops;

import org.bukkit.entity.Player;

public class TokensEconomy {

	InventoryShops instance;

	/**
	 * Holds the last player's PlayerEconomy; every call replaces it before using it.
	 */
	PlayerEconomy playerEco;

	public TokensEconomy(InventoryShops instance) {
		this.instance = instance;
	}

	public double getBalance(Player player) {
		playerEco = new PlayerEconomy(this.instance, player);
		return playerEco.getBalance();
	}

	public void setBalance(Player player, double amount) {
		playerEco = new PlayerEconomy(this.instance, player);
		playerEco.setBalance(amount);
	}

	public void addBalance(Player player, double add) {
		playerEco = new PlayerEconomy(this.instance, player);
		playerEco.addBalance(add);
	}

	public void removeBalance(Player player, double remove) {
		playerEco = new PlayerEconomy(this.instance, player);
		playerEco.removeBalance(remove);
	}

}
