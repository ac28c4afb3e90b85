// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Properties;

public class FileConfiguration extends Properties{
	public int getInt(String path){
		return getInt(path, 0);
	}

	public int getInt(String path, int def){
		String value = getProperty(path);
		// Non-numeric text throws here, whereas Bukkit returns the default.
		return value == null ? def : Integer.parseInt(value);
	}

	public void set(String path, Object value){
		setProperty(path, String.valueOf(value));
	}
}
