/*
 * Handles the shop command for players: it takes the shop name from the first argument and loads
 * that name plus .yml from the plug-in's data folder. If the file sets permission-shop, the player
 * needs the matching permission. The command then closes whatever inventory the player has open,
 * records the file as the player's current shop in shopList, and opens the shop's inventory.
 */
package com.zalsaro.inventoryshops.commands;

import com.zalsaro.inventoryshops.InventoryShops;
import com.zalsaro.inventoryshops.util.PlayerUtils;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class InventoryCommands implements CommandExecutor {

	InventoryShops instance;
	PlayerUtils pUtil;
	/**
	 * Copied from pUtil once in the constructor, so a later change to pUtil.prefix is not seen
	 * here.
	 */
	String prefix;

	public InventoryCommands(InventoryShops instance, PlayerUtils pUtil) {
		this.instance = instance;
		this.pUtil = pUtil;
		prefix = pUtil.prefix;
	}

	/**
	 * "/shop <shop>" opens <shop>.yml of the data folder, the naming that linked entries use.
	 * Only players are handled.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Returning false makes Bukkit show the command's usage text, as the failure branches
		// below also do.
		if (!(sender instanceof Player))
			return false;
		Player player = (Player) sender;
		if (args.length < 1) {
			player.sendMessage(prefix + "§cUsage: /shop <shop>");
			return false;
		}
		// The argument goes into the file name unchanged, so "/shop weapons" reads weapons.yml.
		// Any further arguments are ignored.
		File f = new File(instance.getDataFolder(), args[0] + ".yml");
		if (!f.exists()) {
			player.sendMessage(prefix + "§cThe shop " + args[0] + " does not exist!");
			return false;
		}
		FileConfiguration shopConfig = YamlConfiguration.loadConfiguration(f);
		// Permission shops need inventoryshops.shop.<permission>, as linked shops do.
		if (shopConfig.getBoolean("permission-shop")
				&& !player.hasPermission("inventoryshops.shop." + shopConfig.getString("permission"))) {
			pUtil.sendNoPermissionMessage(player, f);
			return false;
		}
		// Closing runs before the shopList entry is written, so the new shop is recorded only
		// after the old view is closed.
		player.closeInventory();
		instance.shopList.put(player, f);
		pUtil.openFileInventory(player, f);
		return true;
	}

}
