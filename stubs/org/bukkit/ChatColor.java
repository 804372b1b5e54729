// Stand-in for the Bukkit API (see org.bukkit.Server), not the real one.
package org.bukkit;

public final class ChatColor {

	public static final String RED = "§c";

	/** Turns altChar followed by a colour or format code into '§' and that code. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length - 1; i++) {
			if (c[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(c[i + 1]) >= 0) {
				c[i] = '§';
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}
}
