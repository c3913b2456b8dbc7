/*
 * File filter for project files with the prj extension.
 */
package com.nortenor.uclair.common;

import com.nortenor.common.file.CommonFileFilter;

public class ProjectFileFilter extends CommonFileFilter{
	
	private static final String EXTENSION = "prj";
	private static final String DESCRIPTION = "프로젝트";

	public ProjectFileFilter(){
		super(EXTENSION, DESCRIPTION);
	}

	public static String getFileName(String fileName) {
		// The check is case-sensitive: "plan" becomes "plan.prj" and "plan.prj" is kept, but
		// "plan.PRJ" becomes "plan.PRJ.prj".
		if (fileName.endsWith("." + EXTENSION)) {
			return fileName;
		} else {
			return fileName + "." + EXTENSION;
		}
	}
}
