/*
 * Builds a Bukkit inventory from a shop YAML file. The inventory has rows times 9 slots and a
 * colour-translated title. Each key under "store" is a slot number holding an item id, optional
 * amount, data, display name, lore and enchantments. Enchantment names are resolved through the
 * alias enum first and then Bukkit's own names. The result is used to display shops and to check
 * clicks against the configured items.
 */
package com.zalsaro.inventoryshops.util;

import com.zalsaro.inventoryshops.InventoryShops;
import com.zalsaro.inventoryshops.enums.EnchantmentsEnum;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryUtils {

	InventoryShops instance;
	public InventoryUtils(InventoryShops instance){
		this.instance = instance;
	}

	public Inventory getFileInventory(File f){
		
		FileConfiguration fConfig = YamlConfiguration.loadConfiguration(f);
		// Three rows give 27 slots. A missing value reads as 0.
		int rows = fConfig.getInt("rows");
		String title = ChatColor.translateAlternateColorCodes('&', fConfig.getString("title"));
		Inventory inventory = instance.getServer().createInventory(null, rows * 9, title);
		// The file must have a "store" section, otherwise getConfigurationSection returns null.
		for (String slotString : fConfig.getConfigurationSection("store").getKeys(false)){
			int id = fConfig.getInt("store." + slotString + ".item");
			int amount; byte data;
			if (fConfig.contains("store." + slotString + ".amount")) amount = fConfig.getInt("store." + slotString +
					".amount"); else amount = 1;
			if (fConfig.contains("store." + slotString + ".data")) data = (byte) fConfig.getInt("store." + slotString +
					".data"); else data = 0;
			// Items start undamaged.
			ItemStack item = new ItemStack(id, amount, (short) 0, data);
			if (fConfig.contains("store." + slotString + ".meta")){
				ItemMeta itemMeta = item.getItemMeta();
				if (fConfig.contains("store." + slotString + ".meta.name")) itemMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', fConfig.getString("store." + slotString +
								".meta.name")));
				if (fConfig.contains("store." + slotString + ".meta.lore")){
					ArrayList<String> lore = Lists.newArrayList();
					for (String loreLines : fConfig.getStringList("store." + slotString + ".meta.lore")){
						lore.add(ChatColor.translateAlternateColorCodes('&', loreLines));
					}
					itemMeta.setLore(lore);
				}
				item.setItemMeta(itemMeta);
			}
			if (fConfig.contains("store." + slotString + ".enchantments")){
				for (String enchString : fConfig.getConfigurationSection("store." + slotString +
						".enchantments").getKeys(false)){
					Enchantment enchantmentToAdd = enchantmentStringChecker(enchString);
					// Names that resolve to no enchantment are skipped.
					if (enchantmentToAdd == null) continue;
					int level = fConfig.getInt("store." + slotString + ".enchantments." + enchString);
					try {
						item.addEnchantment(enchantmentToAdd, level);
					} catch (Exception ex){
						// Any exception from the normal add falls back to forcing the enchantment
						// at the same level.
						item.addUnsafeEnchantment(enchantmentToAdd, level);
					}
				}
			}
			// Each store key must parse as an integer slot, so "13" goes to slot 13.
			inventory.setItem(Integer.parseInt(slotString), item);
			
		}
		
		return inventory;
		
	}

	/**
	 * Aliases are checked first against the lowercased input, so "Sharp" resolves to DAMAGE_ALL.
	 * Otherwise Bukkit names are compared ignoring case. Returns null if neither matches.
	 */
	public Enchantment enchantmentStringChecker(String s){

		for (EnchantmentsEnum ench : EnchantmentsEnum.values()){
			if (ench.getEnchantables().contains(s.toLowerCase())
					) return Enchantment.getByName(ench.toString());	
		}
		for (Enchantment ench : Enchantment.values()){

			if (ench.getName().equalsIgnoreCase(s)) return ench;
		}
		return null;
	}

}
