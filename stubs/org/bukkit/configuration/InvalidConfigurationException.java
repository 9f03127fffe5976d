// Stand-in for the Bukkit server API: a file that is not a YAML mapping.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(String message) {
		super(message);
	}
}
