// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.command;

public class Command {
}
