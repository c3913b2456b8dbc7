/*
 * Property names that Shape passes to firePropertyChange when its name or file name changes.
 */
package com.nortenor.uclair.gis;

public interface IGISConstants {
	public static final String PROP_NAME = "shapeName";
	public static final String PROP_FILE = "shapeFileName";
}
