// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
// Only the items that the example shop and the tests use, with their numeric ids.
package org.bukkit;

public enum Material {

	WOOL(35, 0), BOW(261, 384), DIAMOND(264, 0), IRON_INGOT(265, 0), DIAMOND_SWORD(276, 1561),
	REDSTONE(331, 0), EMERALD(388, 0);

	private final int id;
	private final short maxDurability;

	Material(int id, int maxDurability) {
		this.id = id;
		this.maxDurability = (short) maxDurability;
	}

	public int getId() {
		return id;
	}

	/** Tools and weapons, the items with a durability, do not stack. */
	public int getMaxStackSize() {
		return maxDurability > 0 ? 1 : 64;
	}

	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id) return m;
		return null;
	}
}
