/*
 * Holds only the query that selects every HM_DEVICE_REDUNDANCY row.
 */
package com.nortenor.uclair.project.loader;

public class HM_DEVICE_REDUNDANCY_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_DEVICE_REDUNDANCY";
	
}
