/*
 * A Bukkit plugin that copies a world folder into a SWBackups folder, either once on command or
 * repeatedly on a Swing timer. The SWB command's branches set fileWorld and swbFile, which
 * actionPerformed reuses on each tick, so timed backups depend on the start branch having run
 * first. Each backup copies into a .tmp sibling, deletes the old backup, then renames the copy
 * into place. The interval is kept in milliseconds under the config key Int.Int.
 */
package com.selnorel.KrathOfKiel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.Timer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerWorldBackup extends JavaPlugin implements Listener, ActionListener{
	/**
	 * Each tick calls actionPerformed on this object; the real delays are set just before start in
	 * the interval branch.
	 */
	Timer tm = new Timer(0, this);
	File fileWorld;
	File swbFile;
	int i;
	String interval;
	
	public void onEnable(){
		PluginManager pm = getServer().getPluginManager();
		Bukkit.getPluginManager().registerEvents(this, this);
		pm.registerEvents(this, this);
		// Bukkit's getInt returns 0 when the key is absent.
		i = this.getConfig().getInt("Int.Int");
	}
	
	public void onDisable(){
		tm.stop();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if (commandLabel.equalsIgnoreCase("SWB")){
			if(!(sender instanceof Player)){
				sender.sendMessage("[SWB] Players only!");
				return false;
			}
			Player Sender = (Player) sender;
			if(args.length < 1){
				Sender.sendMessage("[SWB] No arguments!");
				return false;
			}

			//STOP THE TIMER
			if(args[0].equalsIgnoreCase("st") || args[0].equalsIgnoreCase("stop")){
				if(args.length >= 2){
					Sender.sendMessage("[SWB] To many arguments!");
				}
				Sender.sendMessage("[SWB] Stoped saving in intervals!");
				tm.stop();
			}			
			
			//START A TIMER
			if(args[0].equalsIgnoreCase("si") || args[0].equalsIgnoreCase("starti") || args[0].equalsIgnoreCase("sintervals") || args[0].equalsIgnoreCase("startintervals") || args[0].equalsIgnoreCase("sinterval") || args[0].equalsIgnoreCase("startinterval")){
				if(args.length >= 3){
					Sender.sendMessage("[SWB] To many arguments!");
				}

				String ServerLocation = Sender.getWorld().getWorldFolder().getPath();
				String World1 = Sender.getWorld().getName();
				// Stripping the folder name leaves the server base path, e.g.
				// "server/AdventureMap" becomes "server/".
				String ServerLoc = ServerLocation.replace("AdventureMap", "");
				File backupfolder = new File(ServerLoc+"/SWBackups");
				if(!backupfolder.exists()){
					backupfolder.mkdir();
				}
				// The source is always the AdventureMap folder under that base, while the
				// destination name comes from the player's current world.
				fileWorld = new File(ServerLoc+"/AdventureMap");
				String swbString = backupfolder.getPath();
				swbFile = new File(swbString+"/"+World1);
				
				if(args.length == 2){
					interval = args[1];
					try{
						i = Integer.parseInt(interval);
					}catch(NumberFormatException e){
						Sender.sendMessage("[SWB] Not a number!");
						return false;
					}
					// Seconds become milliseconds for the timer, e.g. "30" gives 30000.
					i = i * 1000;
				}else{
					i = this.getConfig().getInt("Int.Int", i);
				}
				if(args.length == 2){
					Sender.sendMessage("[SWB] Started save with intervals of "+interval+" seconds!");
					this.getConfig().set("Int.Int", i);
					this.saveConfig();
					// With initial delay equal to the period, the first backup runs one interval
					// after start, not immediately.
					tm.setInitialDelay(i);
					tm.setDelay(i);
					tm.start();
				}
			}
			
			//SAVE HOW YOU NORMALLY WOULD
			if(args[0].equalsIgnoreCase("b") || args[0].equalsIgnoreCase("back") || args[0].equalsIgnoreCase("bup") || args[0].equalsIgnoreCase("backup")){
				String ServerLocation = Sender.getWorld().getWorldFolder().getPath();
				Sender.sendMessage("[SWB] The location of the world is: "+ServerLocation+"..."); 
				String World1 = Sender.getWorld().getName();
				Sender.sendMessage("[SWB] The world name is: "+World1+"...");
				String ServerLoc = ServerLocation.replace("AdventureMap", "");
				File backupfolder = new File(ServerLoc+"/SWBackups");
				if(!backupfolder.exists()){
					backupfolder.mkdir();
				}
				Sender.sendMessage("[SWB] The backup folder location is is: "+ServerLoc+"SWBackups...");
				fileWorld = new File(ServerLoc+"/AdventureMap");
				String swbString = backupfolder.getPath();
				swbFile = new File(swbString+"/"+World1);
				try {
					// Copying into a temporary folder first leaves the existing backup in place if
					// the copy throws.
					File tmp = new File(swbFile+".tmp");
					// Clears a leftover temporary copy from an earlier run before copying.
					rmdir(tmp);
					FileUtilities.copy(fileWorld, tmp);
					rmdir(swbFile);
					tmp.renameTo(swbFile);
				} catch (IOException e) {
					Sender.sendMessage("[SWB] Backup failed!");
					e.printStackTrace();
				}
			}
			
		}
		return false;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// Uses the paths stored by the last SWB command that set them.
		try{
			File tmp = new File(swbFile+".tmp");
			rmdir(tmp);
			FileUtilities.copy(fileWorld, tmp);
			rmdir(swbFile);
			tmp.renameTo(swbFile);
		}catch(IOException e){
			e.printStackTrace();
		}
	   }

	 /**
	  * Deletes depth-first so each directory is empty before its own delete; a plain file passed
	  * in is left untouched.
	  */
	 public static void rmdir(File folder){
		 
		    if (folder.isDirectory()){
		      File[] list = folder.listFiles();
		      // listFiles returns null on an I/O error, in which case only the directory delete is
		      // attempted.
		      if (list!=null){
		        for (int i=0;i<list.length;i++){
		          File tmpF = list[i];
		          if (tmpF.isDirectory()) rmdir(tmpF);
		            tmpF.delete();
		        }
		      }
		      boolean status = folder.delete();
		      if (!status) System.out.println("can't delete folder : " 
		      + folder);
		    }
		  }
	
}
