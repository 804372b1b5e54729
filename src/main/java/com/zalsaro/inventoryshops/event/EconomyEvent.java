/*
 * When the custom economy is enabled, each joining player gets a YAML file named by their UUID
 * under playerdata. The file holds a balance that starts at zero, and it is saved again on every
 * join.
 */
package com.zalsaro.inventoryshops.event;

import com.zalsaro.inventoryshops.InventoryShops;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EconomyEvent implements Listener{
		
	InventoryShops instance;
	public EconomyEvent(InventoryShops instance){
		this.instance = instance;
	}
			
	@EventHandler
	public void playerJoin(PlayerJoinEvent ev){
		if (instance.customEconomyEnabled) createFile(ev.getPlayer());
	}
			
	private void createFile(Player p){
		// The parent path is the data folder plus "/playerdata/", and the child name is the
		// player's UUID string.
		File f = new File(instance.getDataFolder() + "/playerdata/" ,p.getUniqueId().toString());
		FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
		// The balance is set only when the key is absent, so a rejoining player keeps their
		// existing balance.
		if (!(fc.contains("balance"))) fc.set("balance", 0.0);
		try {
			fc.save(f);
		} catch (IOException e) {
			// A failed save is only printed, and the join goes ahead without the file.
			e.printStackTrace();
		}
	}
	
}
