/*
 * Runs shop inventories. shopList maps each player to the YAML file of the shop they have open. A
 * click counts only if its slot has a store entry and the clicked item matches the one rebuilt
 * from that file. It is then cancelled and handled by the slot's type: "cost" buys on a left click
 * and sells on a right click through the economy, "close" shuts the shop, and "linked" opens
 * another shop file. Closing any inventory drops the player from shopList.
 */
package com.zalsaro.inventoryshops.event;

import com.zalsaro.inventoryshops.InventoryShops;
import com.zalsaro.inventoryshops.util.InventoryUtils;
import com.zalsaro.inventoryshops.util.PlayerUtils;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryEvent implements Listener{
	
	InventoryShops instance;
	PlayerUtils pUtil;
	InventoryUtils util;
	public InventoryEvent(InventoryShops instance, PlayerUtils pUtil, InventoryUtils util){
		this.instance = instance;
		this.pUtil = pUtil;
		this.util = util;
	}
	
	@EventHandler
	public void inventoryClickEvent(InventoryClickEvent ev){
		
		Player player = (Player) ev.getWhoClicked();
		// The entry is added when a shop is opened and removed on close, so other inventories are
		// ignored.
		if (!(instance.shopList.containsKey(player))) return;
		int slot = ev.getSlot();
		FileConfiguration fConfig = YamlConfiguration.loadConfiguration(instance.shopList.get(player));
		// Slots with no store entry behave as normal inventory clicks and are not cancelled.
		if (!(fConfig.contains("store." + String.valueOf(slot)))) return;
		// The click is a shop click only when the clicked item equals the item the file defines
		// for that slot index.
		if (!(util.getFileInventory(instance.shopList.get(player)).getItem(slot).equals(ev.getCurrentItem()))) return;
		// Cancelling keeps the shop item in place instead of letting the player take it.
		ev.setCancelled(true);
		String type = fConfig.getString("store." + String.valueOf(slot) + ".type");
		if (type == null) {
			player.sendMessage(ChatColor.RED + "There was an error with the shop. Tell an administrator about this!");
			player.sendMessage(ChatColor.RED + "ERROR: No type at slot " +
					String.valueOf(slot) + ", in " + 
					String.valueOf(instance.shopList.get(player).getName()));
			return;
		}
		
		if (type.equalsIgnoreCase("cost")){
			
			ClickType cType = ev.getClick();
			ItemStack currentItem = ev.getCurrentItem();
			// The new stack copies type, amount, durability, data and enchantments, but not the
			// shop item's display name or lore.
			ItemStack item = new ItemStack(Material.getMaterial(currentItem.getTypeId()),
					currentItem.getAmount(), currentItem.getDurability(), currentItem.getData().getData());
			for (Enchantment ench : currentItem.getEnchantments().keySet()){
				int level = currentItem.getEnchantmentLevel(ench);
				try{
					// addEnchantment rejects levels or items outside the normal rules.
					// addUnsafeEnchantment then forces the same level onto the item.
					item.addEnchantment(ench, level);
				} catch(IllegalArgumentException ex){
					item.addUnsafeEnchantment(ench, level);
				}
			}
			String name = item.getItemMeta().getDisplayName();
			// With no display name, the material name is used, for example DIAMOND_SWORD becomes
			// "Diamond Sword".
			if (name == null) name = stringConverter(Material.getMaterial(item.getTypeId()).name());

			if (cType.isLeftClick()){
				
				if (!(fConfig.contains("store." + String.valueOf(slot) + ".cost.buy"))) return;
				// firstEmpty returns -1 for a full inventory, and the purchase is then ignored
				// without a message.
				if (player.getInventory().firstEmpty() == -1) return;
				String priceS = fConfig.getString("store." + String.valueOf(slot) + ".cost.buy");
				priceS = priceS.replace("$", "");
				// Prices may carry "$" and thousands commas, so "$1,250.50" parses to 1250.5.
				double price = Double.parseDouble(priceS.replaceAll(",", ""));
				// An exact balance is enough: a balance of 10.0 and a price of 10.0 leaves 0,
				// which passes.
				if ((instance.economy.getBalance(player) - price) >= 0){
				
					instance.economy.takeMoney(player, price);
					pUtil.sendBuyMessage(player, item.getAmount(), name, price);
					player.getInventory().addItem(item);
				} else {
					pUtil.sendCantBuyMessage(player);
				}
			
			} else if (cType.isRightClick()){
				
				if (!(fConfig.contains("store." + String.valueOf(slot) + ".cost.sell"))) return;
				// The player must hold at least the stack's amount of matching items before
				// anything is paid.
				if (!(player.getInventory().containsAtLeast(item, item.getAmount()))){
					pUtil.sendCantSellMessage(player);
					return;
				}
				String priceS = fConfig.getString("store." + String.valueOf(slot) + ".cost.sell");
				priceS = priceS.replace("$", "");
				double price = Double.parseDouble(priceS.replaceAll(",", ""));
				// Money is paid before the items are removed. Both happen only after the
				// containsAtLeast check above.
				instance.economy.giveMoney(player, price);
				pUtil.sendSellMessage(player, item.getAmount(), name, price);
				player.getInventory().removeItem(item);
				
			}
			
			return;
		}
		
		if (type.equalsIgnoreCase("close")){
			
			player.closeInventory();
			
		} else if (type.equalsIgnoreCase("linked")){

			// Read before the entry is replaced by the linked file below.
			String shopName = instance.shopList.get(player).getName();
			try{
				File f = new File(instance.getDataFolder(),
						fConfig.getString("store." + String.valueOf(slot) + ".linked"));
				FileConfiguration permissionShopConfig = YamlConfiguration.loadConfiguration(f);
				String permission = "inventoryshops.shop." + permissionShopConfig.getString("permission");
				
				// Shops without permission-shop open for everyone. Permission shops need
				// inventoryshops.shop.<permission>.
				if (!permissionShopConfig.getBoolean("permission-shop") || (permissionShopConfig.getBoolean("permission-shop")
						&& player.hasPermission(permission))){
					
					// Closing fires the close event, which removes the player's entry. The put
					// afterwards re-adds the player with the linked file, so clicks in the new
					// shop are handled.
					player.closeInventory();
					instance.shopList.put(player, f);
					pUtil.openFileInventory(player, f);
				} else {
					
					pUtil.sendNoPermissionMessage(player, f);
					player.closeInventory();					
				}
			} catch(NullPointerException ex){
				player.sendMessage(ChatColor.RED + "There was an error with the shop. Tell an administrator about this!");
				player.sendMessage(ChatColor.RED + "ERROR: Link at slot " +
						String.valueOf(slot) + ", in " + 
						String.valueOf(shopName) + " was null or not a valid shop.");
			}
		} else {

			player.sendMessage(ChatColor.RED + "There was an error with the shop. Tell an administrator about this!");
			player.sendMessage(ChatColor.RED + "ERROR: Type at slot " +
					String.valueOf(slot) + ", in " + 
					String.valueOf(instance.shopList.get(player).getName()) + " was invaid.");
		}
		
	}
	
	@EventHandler
	public void inventoryCloseEvent(InventoryCloseEvent ev){
		// The entry is removed on any inventory close by that player.
		if (instance.shopList.containsKey(ev.getPlayer())) instance.shopList.remove(ev.getPlayer());
	}
	
	/**
	 * Turns an underscored name into title case, for example "IRON_SWORD" becomes "iron sword" and
	 * then "Iron Sword". Each word must be non-empty, because substring(0, 1) throws on an empty
	 * word produced by consecutive underscores.
	 */
	public String stringConverter(String s){
		
		s = s.replaceAll("_", " ");
		s = s.toLowerCase();
		String[] words = s.split(" ");
		String newS = "";
		for (String word : words){
			word = word.replaceFirst(word.substring(0, 1), word.substring(0, 1).toUpperCase());
			newS = newS + " " + word;
		}
		newS = newS.trim();
		return newS;
	}
	
}
