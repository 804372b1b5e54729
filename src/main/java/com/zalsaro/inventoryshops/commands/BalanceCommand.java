/*
 * Executor for the balance command that shows the sending player's token balance, using the
 * messages.balance template from config.
 */
package com.zalsaro.inventoryshops.commands;

import com.zalsaro.inventoryshops.InventoryShops;
import com.zalsaro.inventoryshops.economy.PlayerEconomy;
import com.zalsaro.inventoryshops.util.PlayerUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceCommand implements CommandExecutor {

	InventoryShops instance;
	PlayerUtils pUtil;
	String prefix;
	
	public BalanceCommand(InventoryShops instance, PlayerUtils pUtil) {
		this.instance = instance;
		this.prefix = pUtil.prefix;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		if (sender instanceof Player) {
			if (instance.customEconomyEnabled) {
				Player player = (Player) sender;
				PlayerEconomy playerEco = new PlayerEconomy(instance, player);
				// %balance is replaced with the raw double, then & color codes are translated; for
				// example '&aBalance: %balance' with 12.5 gives '§aBalance: 12.5'.
				player.sendMessage(prefix + (ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("messages.balance").replace("%balance", String.valueOf(playerEco.getBalance())))));
			}
		}
		// Returns true even when nothing is sent, as happens for console senders or when the
		// custom economy is off.
		return true;
	}

}
