/*
 * Accepts directory entries whose name ends in ".win" in any case, so "Plant.WIN" passes and
 * "plant.link" does not.
 */
package com.nortenor.uclair.draw.common;

import java.io.File;
import java.io.FilenameFilter;

public class HMIDrawingFilenameFilter implements FilenameFilter {

	/* (non-Javadoc)
	 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	@Override
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".win");
	}

}
