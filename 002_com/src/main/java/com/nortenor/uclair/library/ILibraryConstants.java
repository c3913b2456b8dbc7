/*
 * Shared constants: the lib folder and library file name, the single-bit symbol type codes that
 * LibraryResource maps from bundle strings, and the property names fired for category and symbol
 * changes.
 */
package com.nortenor.uclair.library;

public interface ILibraryConstants {
	public static final String LIBRARY_FOLDER = "lib";
	public static final String LIBRARY_FILE = "symbol.library";
	
	public static final int TYPE_UNKNOWN = 0x0;
	public static final int TYPE_SVG = 0x01;
	public static final int TYPE_GROUP = 0x02;
	public static final int TYPE_BEAN = 0x04;
	public static final int TYPE_IMAGE = 0x08;
	
	public static final String PROP_CATEGORY_ADDED = "category added";
	public static final String PROP_CATEGORY_REMOVED = "category removed";
	public static final String PROP_SYMBOL_ADDED = "symbol added";
	public static final String PROP_SYMBOL_REMOVED = "symbol removed";
}
