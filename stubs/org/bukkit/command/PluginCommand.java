// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.command;

/** A command that a plug-in names in its plugin.yml. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
