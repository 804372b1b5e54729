// Stand-in for Vault's Economy and the economy plug-in behind it, registered by the stand-in server
// of stubs/: not the real Vault. Balances are kept in memory by player UUID.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {

	private final Map<UUID, Double> balances = new HashMap<>();

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0D);
	}

	public void withdrawPlayer(OfflinePlayer player, double amount) {
		depositPlayer(player, -amount);
	}

	public void depositPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) + amount);
	}
}
