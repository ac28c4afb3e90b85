// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit{
	/**
	 * Fixed instance here; in Bukkit the server is set at startup.
	 */
	static final Server server = new Server();

	public static Server getServer(){
		return server;
	}

	public static PluginManager getPluginManager(){
		return server.getPluginManager();
	}
}
