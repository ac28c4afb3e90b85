// Stand-in for the Bukkit API.
package org.bukkit;

import java.io.File;

/**
 * Bukkit's World is an interface.
 */
public class World{
	final String name;
	final File folder;

	public World(String name, File folder){
		this.name = name;
		this.folder = folder;
	}

	public String getName(){
		return name;
	}

	public File getWorldFolder(){
		return folder;
	}
}
