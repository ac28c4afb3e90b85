/*
 * Recursively copies a file or directory tree, creating target directories along the way.
 */
package com.selnorel.KrathOfKiel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtilities{
	public static void copy(File source, File target) throws IOException{
		if(source.isDirectory()){
			target.mkdirs();
			for(File file : source.listFiles()){
				copy(file, new File(target, file.getName()));
			}
		}else{
			// Throws FileAlreadyExistsException if the target file already exists.
			Files.copy(source.toPath(), target.toPath());
		}
	}
}
