package com.nortenor.uclair.draw.common;

import com.nortenor.common.file.CommonFileFilter;

import java.io.File;

/**
 * Custom FileFilter for HMI design sheet file
 * 
 *
 */
public final class HMIDrawingFileFilter extends CommonFileFilter
{
	/** File name extension for HMI design sheet */
	public static final String EXTENSION 	= "win";
	/** Description for HMI design sheet file */
	public static final String DESCRIPTION	= "\uac10\uc2dc \ud654\uba74";
	
	/**
	 * Default constructor
	 */
	public HMIDrawingFileFilter()
	{
		super(EXTENSION, DESCRIPTION);
	}
	
	/**
	 * Returns file name aligned with specified format.<br>
	 * When the specified name doesn't have HMI design sheet file name extension (win),it appends it.<br>
	 * 
	 * @param name specified file name
	 * @return file name aligned with specified format
	 */
	public static String getFileName(String name)
	{
		// The check is case-insensitive and needs more than four characters. "A.WIN" is kept,
		// "plan" becomes "plan.win" and a bare ".win" becomes ".win.win". A null name throws
		// NullPointerException.
		if(name.length() > 4 && name.substring(name.length() - 4).equalsIgnoreCase(".win"))
		{
			return name;
		}
		else
		{
			return name + "." + EXTENSION;
		}
	}
	
	/**
	 * Returns file name aligned with  specified format.<br>
	 * 
	 * @param file specified file
	 * @return file name aligned with  specified format
	 */
	public static File getFileName(File file)
	{
		String s = getFileName(file.getName());
		// For a bare name with no parent, getParent() is null and the result is just the new name.
		return new File(file.getParent(), s);
	}
	
	/**
	 * Returns dynamic effect file name for corresponding effect file name 
	 * 
	 * @param name corresponding effect file name
	 * @return dynamic effect file name for corresponding effect file name
	 */
	public static String getLinkFileName(String name)
	{
		// Unlike getFileName, this check is case-sensitive: "a.LINK" becomes "a.LINK.link".
		if(name.endsWith(".link"))
		{
			return name;
		}
		else
		{
			String s = getFileName(name);
			// Drops the four-character ".win" in either case, so "plan.WIN" gives "plan.link".
			String s1 = s.substring(0, s.length() - 4);
			return s1 + ".link";
		}
	}
	
	/**
	 * Returns dynamic effect file for corresponding effect file 
	 * 
	 * @param file corresponding effect file
	 * @return dynamic effect file for corresponding effect file
	 */
	public static File getLinkFile(File file)
	{
		String s = getLinkFileName(file.getName());
		return new File(file.getParentFile(), s);
	}
	
}
