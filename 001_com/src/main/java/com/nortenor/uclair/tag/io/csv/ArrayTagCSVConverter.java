/*
 * Both ArrayTag conversion methods return null without reading their arguments or building
 * anything.
 */
package com.nortenor.uclair.tag.io.csv;

import com.nortenor.uclair.tag.ArrayTag;

public class ArrayTagCSVConverter {

	public static ArrayTag convert(int lineNo, String[] tokens) {
		return null;		
	}
	  

	public static String[] convert(ArrayTag tag) {
		return null;
	}	
	
}
