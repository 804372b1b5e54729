// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {

	private final Material type;
	int amount;
	private final short durability;
	private final byte data;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	private final ItemMeta meta = new ItemMeta();

	public ItemStack(int typeId, int amount, short durability, byte data) {
		this(Material.getMaterial(typeId), amount, durability, data);
	}

	public ItemStack(Material type, int amount, short durability, byte data) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
		this.data = data;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/**
	 * Gives a MaterialData holding only the data byte, while Bukkit's also carries the item's
	 * material.
	 */
	public MaterialData getData() {
		return new MaterialData(data);
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return Collections.unmodifiableMap(enchantments);
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}

	/** Refuses a level outside 1 to the enchantment's maximum. */
	public void addEnchantment(Enchantment enchantment, int level) {
		// Checks only the level, while Bukkit's addEnchantment also refuses an enchantment that
		// cannot go on this item type.
		if (level < 1 || level > enchantment.getMaxLevel())
			throw new IllegalArgumentException("Level " + level + " is not allowed for " + enchantment);
		addUnsafeEnchantment(enchantment, level);
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/** A copy: changes count only once given back with setItemMeta. */
	public ItemMeta getItemMeta() {
		ItemMeta copy = new ItemMeta();
		copy.setDisplayName(meta.getDisplayName());
		copy.setLore(meta.getLore());
		return copy;
	}

	public void setItemMeta(ItemMeta itemMeta) {
		meta.setDisplayName(itemMeta.getDisplayName());
		meta.setLore(itemMeta.getLore());
	}

	/**
	 * Not part of Bukkit's ItemStack; it copies this stack with another amount and is used by
	 * Inventory.addItem.
	 */
	ItemStack withAmount(int newAmount) {
		ItemStack copy = new ItemStack(type, newAmount, durability, data);
		copy.enchantments.putAll(enchantments);
		copy.setItemMeta(meta);
		return copy;
	}

	/** Equal but for the amount. */
	boolean isSimilar(ItemStack other) {
		// Package-private here, where Bukkit's isSimilar is public.
		return other != null && type == other.type && durability == other.durability && data == other.data
				&& enchantments.equals(other.enchantments)
				&& Objects.equals(meta.getDisplayName(), other.meta.getDisplayName())
				&& Objects.equals(meta.getLore(), other.meta.getLore());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack item && isSimilar(item) && amount == item.amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount);
	}

	@Override
	public String toString() {
		return type + " x" + amount + (durability != 0 ? " damage " + durability : "") + (data != 0 ? " data " + data : "")
				+ (meta.getDisplayName() != null ? " name \"" + meta.getDisplayName() + "\"" : "")
				+ (meta.getLore() != null ? " lore " + meta.getLore() : "")
				+ (enchantments.isEmpty() ? "" : " enchantments " + enchantments);
	}
}
