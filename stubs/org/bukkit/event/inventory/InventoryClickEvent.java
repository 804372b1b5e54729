// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final Player whoClicked;
	private final int slot;
	private final ItemStack currentItem;
	private final ClickType click;
	private boolean cancelled;

	/**
	 * Takes the clicked item directly, where Bukkit's constructor takes an InventoryView and reads
	 * the item from it.
	 */
	public InventoryClickEvent(Player whoClicked, int slot, ItemStack currentItem, ClickType click) {
		this.whoClicked = whoClicked;
		this.slot = slot;
		this.currentItem = currentItem;
		this.click = click;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public int getSlot() {
		return slot;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public ClickType getClick() {
		return click;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
