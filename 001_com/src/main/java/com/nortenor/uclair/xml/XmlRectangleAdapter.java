/*
 * JAXB adapter that stores a Rectangle as "x:y:width:height"; for example, x 10, y 20, width 30,
 * height 40 marshals to "10:20:30:40".
 */
package com.nortenor.uclair.xml;

import java.awt.Rectangle;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlRectangleAdapter extends XmlAdapter<String, Rectangle> {

	@Override
	public String marshal(Rectangle v) throws Exception {
		return v.x 
				+ ":" + v.y 
				+ ":" + v.width 
				+ ":" + v.height;
	}

	@Override
	public Rectangle unmarshal(String v) throws Exception {
		// Fewer than four parts throws ArrayIndexOutOfBoundsException, and a non-integer part
		// throws NumberFormatException.
		String[] temp = v.split(":");
		Rectangle ret = new Rectangle();
	    ret.x = Integer.parseInt(temp[0]);
	    ret.y = Integer.parseInt(temp[1]);
	    ret.width = Integer.parseInt(temp[2]);
	    ret.height = Integer.parseInt(temp[3]);
		return ret;
	}

}
