/*
 * Sends players messages built from config templates, with the configured prefix in front and
 * placeholders filled in. It also opens shop inventories rebuilt by InventoryUtils. Message
 * templates are read from config on every call, but the prefix is read only once.
 */
package com.zalsaro.inventoryshops.util;

import com.zalsaro.inventoryshops.InventoryShops;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class PlayerUtils {
	
	InventoryShops instance;
	public String prefix;
	InventoryUtils utils;
	public PlayerUtils(InventoryShops instance, InventoryUtils utils){
		this.instance = instance;
		this.utils = utils;
		// The prefix is read only when the object is built, and a missing prefix becomes empty.
		prefix = instance.getConfig().getString("messages.prefix");
		if (prefix == null) prefix = "";
		else prefix = ChatColor.translateAlternateColorCodes('&', prefix);
	}
	
	public void openFileInventory(Player p, File f){
		// The inventory is rebuilt from the file on every open.
		Inventory fileInventory = utils.getFileInventory(f);
		p.openInventory(fileInventory);
	}
	
	public void sendBuyMessage(Player p, int amount, String item, double used){
		
		String message = ChatColor.translateAlternateColorCodes('&',
				instance.getConfig().getString("messages.buy"));
		// "#0.00" gives two decimals, so 5 becomes "5.00". The balance uses String.valueOf and
		// appears unformatted, for example "95.0".
		NumberFormat formatter = new DecimalFormat("#0.00");
		message = message.replace("%amount", String.valueOf(amount)).replace("%item", item)
				.replace("%used", formatter.format(used))
				.replace("%balance", String.valueOf(instance.economy.getBalance(p)));
		p.sendMessage(prefix + message);
	
	}
	
	public void sendSellMessage(Player p, int amount, String item, double recieved){
		
		String message = ChatColor.translateAlternateColorCodes('&',
				instance.getConfig().getString("messages.sell"));
		NumberFormat formatter = new DecimalFormat("#0.00");
		message = message.replace("%amount", String.valueOf(amount)).replace("%item", item)
				.replace("%recieved", formatter.format(recieved))
				.replace("%balance", String.valueOf(instance.economy.getBalance(p)));
		p.sendMessage(prefix + message);
		
	}

	public void sendCantBuyMessage(Player p){
		
		String message = ChatColor.translateAlternateColorCodes('&',
				instance.getConfig().getString("messages.notenough.buy"));
		p.sendMessage(prefix + message);
	
	}
	
	public void sendCantSellMessage(Player p){
		
		String message = ChatColor.translateAlternateColorCodes('&',
				instance.getConfig().getString("messages.notenough.sell"));
		p.sendMessage(prefix + message);
		
	}
	
	public void sendNoPermissionMessage(Player p, File f){
		
		String message = ChatColor.translateAlternateColorCodes('&',
				instance.getConfig().getString("messages.nopermission"));
		// The file name without ".yml" is shown, so "tools.yml" appears as "tools".
		message = message.replace("%shop", f.getName().replace(".yml", ""));
		p.sendMessage(prefix + message);
		
	}
	
	public void sendReloadMessage(Player p){
		// The colour code is written directly with "§", so it needs no translation.
		p.sendMessage(prefix + "§aPlugin has been successfully reloaded!");
	}
	
	public void sendAdminHelpMessage(Player p){
		
		p.sendMessage(prefix + "§6Admin Commands: (<> = Required, [] = Optional)");
		p.sendMessage("§a/invadmin reload");
		p.sendMessage("§eReloads the plugin itself.");
		p.sendMessage("§a/invadmin eco <player> <give,take,set> <amount>");
		p.sendMessage("§eEconomy Command | Edit players balance.");
		p.sendMessage("§a/invadmin eco <player> <bal>");
		p.sendMessage("§eEconomy Command | Check players balance.");
		p.sendMessage("§cNOTE: Use economy command only if custom economy system is enabled in config.");
		
	}
	
	public void sendAdminPlayerNotFoundMessage(Player p, String notFound){

		// The prefix goes only on the first line, and the player name is shown as typed.
		p.sendMessage(prefix + "§4The player " + notFound + " could not be found in the data file.");
		
	}
	
}
