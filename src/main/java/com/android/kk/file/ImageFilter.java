package com.android.kk.file;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts visible files whose name ends with one of the IMAGE extensions.
 */
public class ImageFilter implements FileFilter {

	/**
	 * Must be set, in lower case, before use; while null or empty every file is rejected.
	 */
	public static String[] IMAGE = null;

	@Override
	public boolean accept(File file) {
		if (file.isHidden()) return false;
		if (file.isDirectory()) return false;
		if (!file.isFile() || IMAGE == null || IMAGE.length <= 0) return false;
		
		for (String extension : IMAGE) {
	        // Only the file name is lower-cased, so upper-case entries in IMAGE never match.
	        if (file.getName().toLowerCase().endsWith(extension)) 
	        	return true;
	     }
		return false;
	}
}
