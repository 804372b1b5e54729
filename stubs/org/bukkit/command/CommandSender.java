// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String node);
}
