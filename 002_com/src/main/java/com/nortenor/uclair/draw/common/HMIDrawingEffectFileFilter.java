/*
 * Configures the shared file filter for files with the "link" extension, described as dynamic
 * effects.
 */
package com.nortenor.uclair.draw.common;

import com.nortenor.common.file.CommonFileFilter;

public class HMIDrawingEffectFileFilter extends CommonFileFilter {

	public static final String EXTENSION 	= "link";
	public static final String DESCRIPTION	= "Dynamic Effects";

	public HMIDrawingEffectFileFilter() {
		super(EXTENSION, DESCRIPTION);
	}
}
