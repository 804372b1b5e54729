// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] slots;
	private final String title;

	/**
	 * Built here from a size and title, while Bukkit's Inventory is an interface obtained from the
	 * server.
	 */
	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++)
			if (slots[i] == null) return i;
		return -1;
	}

	/** Fills similar stacks up to their stack size, then empty slots; what does not fit is lost. */
	public void addItem(ItemStack item) {
		int left = item.getAmount();
		int max = item.getMaxStackSize();
		for (ItemStack stack : slots) {
			if (left > 0 && item.isSimilar(stack)) {
				int added = Math.min(left, max - stack.amount);
				stack.amount += added;
				left -= added;
			}
		}
		for (int i = firstEmpty(); left > 0 && i >= 0; i = firstEmpty()) {
			slots[i] = item.withAmount(Math.min(left, max));
			left -= slots[i].amount;
		}
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		int found = 0;
		for (ItemStack stack : slots)
			if (item.isSimilar(stack)) found += stack.amount;
		return found >= amount;
	}

	/**
	 * Returns nothing, where Bukkit's removeItem returns the items it could not remove.
	 */
	public void removeItem(ItemStack item) {
		int left = item.getAmount();
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (item.isSimilar(slots[i])) {
				int taken = Math.min(left, slots[i].amount);
				slots[i].amount -= taken;
				left -= taken;
				if (slots[i].amount == 0) slots[i] = null;
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("\"" + title + "\" (" + slots.length + " slots)");
		for (int i = 0; i < slots.length; i++)
			if (slots[i] != null) text.append("\n  ").append(i).append(": ").append(slots[i]);
		return text.toString();
	}
}
