/*
 * FileFilter that passes directories and rejects hidden entries, e.g. for listFiles.
 */
package com.android.kk.file;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only visible directories.
 */
public class FolderFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		if (file.isHidden()) return false;
		return file.isDirectory();
	}
}
