/*
 * Executor for the admin command: after a permission check it handles a plugin reload and viewing
 * or changing a player's token balance through PlayerEconomy. The balance subcommands refuse to
 * run unless customEconomyEnabled is set. playerChecker guards only the read path, by requiring an
 * existing playerdata file named after the player's UUID.
 */
package com.zalsaro.inventoryshops.commands;

import com.zalsaro.inventoryshops.InventoryShops;
import com.zalsaro.inventoryshops.economy.PlayerEconomy;
import com.zalsaro.inventoryshops.util.PlayerUtils;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCommand implements CommandExecutor {
	
	InventoryShops instance;
	PlayerUtils pUtil;
	String prefix;
	
	public AdminCommand(InventoryShops instance, PlayerUtils pUtil) {
		this.instance = instance;
		this.pUtil = pUtil;
		prefix = pUtil.prefix;
	}

	/**
	 * Accepts "reload", "eco <player> bal" and "eco <player> set|give|take <amount>". Returns
	 * true once a player's command has been answered; the early returns give false, which Bukkit
	 * treats as a failed command.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Without the permission false is returned, so Bukkit shows the command's usage text to
		// the sender.
		if (!sender.hasPermission("inventoryshops.admin"))
			return false;

		if (sender instanceof Player) {
			Player player = (Player) sender;
			// Argument counts outside 1 to 5 only get the help text.
			if (args.length < 1 || args.length > 5) {
				pUtil.sendAdminHelpMessage(player);
			} else {
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("reload")) {
						this.pUtil.sendReloadMessage(player);
						this.instance.reloadConfig();
						// Disabling and then enabling reruns onEnable with the reloaded config, so
						// all checkers and registrations happen again; onDisable closes every open
						// inventory on the way.
						this.instance.getServer().getPluginManager().disablePlugin(this.instance);
						this.instance.getServer().getPluginManager().enablePlugin(this.instance);
					} else {
						pUtil.sendAdminHelpMessage(player);
					}
				} else if (args.length == 2) {
					pUtil.sendAdminHelpMessage(player);
				} else if (args.length == 3) {
					if (!args[0].equalsIgnoreCase("eco")) {
						pUtil.sendAdminHelpMessage(player);
						return false;
					}
					if (!args[2].equalsIgnoreCase("bal")) {
						pUtil.sendAdminHelpMessage(player);
						return false;
					}
					if (this.instance.customEconomyEnabled == false) {
						player.sendMessage(prefix + "§cCustom economy is disabled!");
						return false;
					}
					// Lookup is by name, so the target player does not need to be online.
					OfflinePlayer offPlayer = Bukkit.getOfflinePlayer(args[1]);
					if (!playerChecker(player, offPlayer, args[1]))
						return false;
					PlayerEconomy playerEco = new PlayerEconomy(this.instance, offPlayer);
					player.sendMessage(prefix + "§6" + args[1] + "'s balance is currently " + playerEco.getBalance());
				} else if (args.length == 4) {
					if (!args[0].equalsIgnoreCase("eco")) {
						pUtil.sendAdminHelpMessage(player);
						return false;
					}
					if (this.instance.customEconomyEnabled == false) {
						player.sendMessage(prefix + "§cCustom economy is disabled!");
						return false;
					}
					OfflinePlayer offPlayer = Bukkit.getOfflinePlayer(args[1]);
					// Example: '/invadmin eco Steve give 2.5' parses 2.5, and with a stored 10.0
					// the new balance is 12.5.
					double amnt = 0D;
					try {
						amnt = Double.parseDouble(args[3]);
					} catch (NumberFormatException ex) {
						player.sendMessage(prefix + "§cERROR: " + args[3] + " could not be classified as a number!");
						return false;
					}
					// No playerdata check runs on this path; PlayerEconomy starts a missing
					// balance at 0, and saving writes the file.
					PlayerEconomy playerEco = new PlayerEconomy(this.instance, offPlayer);
					if (args[2].equalsIgnoreCase("set")) {
						playerEco.setBalance(amnt);
						player.sendMessage(prefix + "§eYou have set " + offPlayer.getName() + "'s balance to " + playerEco.getBalance());
					} else if (args[2].equalsIgnoreCase("give")) {
						playerEco.addBalance(amnt);
						player.sendMessage(prefix + "§eYou have set " + offPlayer.getName() + "'s balance to " + playerEco.getBalance());
					} else if (args[2].equalsIgnoreCase("take")) {
						// No floor is applied, so taking 5 from 3 stores -2.0.
						playerEco.removeBalance(amnt);
						player.sendMessage(prefix + "§eYou have set " + offPlayer.getName() + "'s balance to " + playerEco.getBalance());
					} else {
						pUtil.sendAdminHelpMessage(player);
					}
				}
			}
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private boolean playerChecker(Player player, OfflinePlayer offPlayer, String name) {
		// The UUID string names the file under playerdata that PlayerEconomy reads and writes.
		String uuid = offPlayer.getUniqueId().toString();
		if (uuid == null || !(new File(instance.getDataFolder() + "/playerdata/" + uuid).exists())) {
			pUtil.sendAdminPlayerNotFoundMessage(player, name);
			return false;
		} else {
			return true;
		}
	}
}
