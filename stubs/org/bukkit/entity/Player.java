// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/** An online player: the messages it got, the permissions the console granted, its inventories. */
public class Player extends OfflinePlayer implements CommandSender {

	public final List<String> messages = new ArrayList<>();
	public final Set<String> permissions = new HashSet<>();
	private final Inventory inventory = new Inventory(36, getName() + "'s inventory");
	private Inventory open;

	public Player(String name) {
		super(name);
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + getName() + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The inventory on screen, null when none is. */
	public Inventory getOpenInventory() {
		return open;
	}

	/** Closes what is open first, as a real server does. */
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		System.out.println(getName() + " opened " + inventory);
	}

	public void closeInventory() {
		if (open == null) return;
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
		System.out.println(getName() + " closed \"" + open.getTitle() + "\"");
		open = null;
	}
}
