/*
 * Lets a file chooser list directories, so the user can browse, and files whose names end with the
 * given type text, compared case-sensitively; desc is the shown label.
 */
package com.nortenor.uclair.draw.bean.button;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class CanvasButtonImageFilter extends FileFilter {

	String type;
	String desc;
	
	public CanvasButtonImageFilter(String type,String desc)
	{
		this.type = type;
		this.desc = desc;
	}
	
	public boolean accept(File file)
	{
		if(file.getName().endsWith(this.type) || file.isDirectory())
			return true;
	    
		
	    return false;
	}
	
	public String getDescription()
	{    
		return this.desc;
	}
}
