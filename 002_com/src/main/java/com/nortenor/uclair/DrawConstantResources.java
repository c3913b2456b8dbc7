/*
 * Looks up strings in the resources.draw_constants bundle, loaded once at class initialization.
 */
package com.nortenor.uclair;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DrawConstantResources{

	private static final String BUNDLE_NAME =
		"resources.draw_constants";

	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle( BUNDLE_NAME);

	private DrawConstantResources(){
	}

	public static String getString( String key){
		try{
			return RESOURCE_BUNDLE.getString( key);
		} catch( MissingResourceException e){
			// A missing key returns the key wrapped in exclamation marks, for example !title! for
			// key title.
			return '!' + key + '!';
		}
	}
};
