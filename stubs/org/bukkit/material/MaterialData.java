// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.material;

public class MaterialData {

	private final byte data;

	public MaterialData(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
