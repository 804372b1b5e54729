// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
