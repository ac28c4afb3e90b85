// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin{
	FileConfiguration config;

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public Server getServer(){
		return Bukkit.getServer();
	}

	File configFile(){
		// Here the folder is named after the class; Bukkit uses the plugin name from plugin.yml.
		return new File("plugins/" + getClass().getSimpleName(), "config.yml");
	}

	public FileConfiguration getConfig(){
		if(config == null){
			config = new FileConfiguration();
			if(configFile().exists()){
				try(FileReader in = new FileReader(configFile())){
					// Properties format here, not YAML as in Bukkit.
					config.load(in);
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		return config;
	}

	public void saveConfig(){
		configFile().getParentFile().mkdirs();
		try(FileWriter out = new FileWriter(configFile())){
			getConfig().store(out, null);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
