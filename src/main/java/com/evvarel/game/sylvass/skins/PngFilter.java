/*
 * Lets a file chooser accept folders and files whose names end in ".png".
 */
package com.evvarel.game.sylvass.skins;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets the skin upload chooser list folders, so the tree can be browsed, and ".png" files, the
 * only kind verifySkinFile accepts.
 */
public class PngFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		// The suffix test is case-sensitive, so "card.PNG" is rejected while any folder is
		// accepted.
		return file.isDirectory() || file.getName().endsWith(".png");
	}
}
