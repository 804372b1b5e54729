// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.event.inventory;

public enum ClickType {

	LEFT, RIGHT;

	public boolean isLeftClick() {
		return this == LEFT;
	}

	public boolean isRightClick() {
		return this == RIGHT;
	}
}
