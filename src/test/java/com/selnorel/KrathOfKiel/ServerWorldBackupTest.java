/*
 * Tests the swb command of ServerWorldBackup against a temporary world folder holding one region
 * file. Each test first clears the plugins folder so no saved config carries over, and swb sends
 * commands as a player in that world, keeping the last reply in said.
 */
package com.selnorel.KrathOfKiel;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerWorldBackupTest{
	@Rule
	public TemporaryFolder server = new TemporaryFolder();
	ServerWorldBackup plugin = new ServerWorldBackup();
	File world, backup;
	String said;

	@Before
	public void setUp() throws IOException{
		// Creates AdventureMap/region and keeps AdventureMap as the world folder.
		world = server.newFolder("AdventureMap", "region").getParentFile();
		backup = new File(server.getRoot(), "SWBackups/AdventureMap");
		Files.write(new File(world, "region/r.0.0.mca").toPath(), new byte[]{3});
		ServerWorldBackup.rmdir(new File("plugins"));
		plugin.onEnable();
	}

	boolean swb(String... args){
		Player player = new Player(new World("AdventureMap", world)){
			public void sendMessage(String message){
				said = message;
			}
		};
		return plugin.onCommand(player, null, "swb", args);
	}

	void assertBackedUp() throws IOException{
		assertArrayEquals(new byte[]{3}, Files.readAllBytes(new File(backup, "region/r.0.0.mca").toPath()));
	}

	@Test
	public void noArgumentsOrNoPlayer(){
		assertFalse(swb());
		assertEquals("[SWB] No arguments!", said);
		// A lambda sender is not a Player, so the command must fail.
		assertFalse(plugin.onCommand(m -> said = m, null, "swb", new String[]{"b"}));
	}

	@Test
	public void backupReplacesTheOldBackup() throws IOException{
		File old = new File(backup, "old");
		old.mkdirs();
		File moved = new File(server.getRoot(), "moved");
		// With the world moved away, the backup has nothing to copy, and the old backup must
		// survive.
		world.renameTo(moved);
		swb("backup");
		assertTrue(old.exists());
		moved.renameTo(world);
		swb("backup");
		assertBackedUp();
		assertFalse(old.exists());
	}

	@Test
	public void intervalsBackUpUntilStopAndAreKept() throws Exception{
		swb("si", "1");
		// Polls up to 50 times 100 ms (five seconds) for the first timed backup.
		for(int n = 0; n < 50 && !backup.exists(); n++){
			Thread.sleep(100);
		}
		swb("stop");
		assertFalse(plugin.tm.isRunning());
		// Waits until work already queued on the Swing event thread has run.
		SwingUtilities.invokeAndWait(() -> {});
		assertBackedUp();
		ServerWorldBackup next = new ServerWorldBackup();
		next.onEnable();
		// The interval from "si 1" was saved and is read back as 1000.
		assertEquals(1000, next.i);
	}
}
