// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player online = server.players.get(name);
		return online != null ? online : new OfflinePlayer(name);
	}
}
