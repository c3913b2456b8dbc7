/*
 * Holds only the query that selects every HM_DEVICE_PROTOCOL row.
 */
package com.nortenor.uclair.project.loader;

public class HM_DEVICE_PROTOCOL_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_DEVICE_PROTOCOL";
	
}
