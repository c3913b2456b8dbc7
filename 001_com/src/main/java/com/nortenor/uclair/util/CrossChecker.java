/*
 * Holds a project and a cross-check result; check replaces the result with a new one and records
 * the ordering flag, and saveResult writes the result to a file.
 */
package com.nortenor.uclair.util;

import com.nortenor.uclair.project.Project;

import java.io.File;
import java.io.IOException;

public class CrossChecker {

	private CrossCheckResult result;
	private Project project;
	private boolean isByTag;
	
	public CrossChecker(Project project) {
		setProject(project);
		result = new CrossCheckResult();
		}

	public void setProject(Project project) {
		if(project != this.project) {
			this.project = project;
			}
		}
		
	public CrossCheckResult getResult() {
		return result;
		}

	public CrossCheckResult reoderResult() {
		isByTag = !isByTag; 
		return result;
		}
	
	/**
	 * Returns true in every case; any earlier result is discarded.
	 */
	public boolean check(boolean isByTag) {
		boolean success = Boolean.FALSE;
		
		this.isByTag = isByTag;
		result = new CrossCheckResult();
		
		success = Boolean.TRUE;
		return success;
		}

	public void showReulstView() {
		}
	
	/**
	 * Returns false and prints the message on IOException; other exceptions propagate.
	 */
	public boolean saveResult(String outputFile) {
		boolean success = Boolean.FALSE;
		try {
			result.save(new File(outputFile));
			success = Boolean.TRUE;
			}
		catch(IOException exception) {
			System.out.println(exception.getMessage());
			}
		return success;
		}

}
