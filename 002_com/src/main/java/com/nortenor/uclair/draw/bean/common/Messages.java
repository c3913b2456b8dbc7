/*
 * Looks up UI text in a resource bundle loaded once when the class initialises; a missing key
 * comes back wrapped in exclamation marks.
 */
package com.nortenor.uclair.draw.bean.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = 
		"com.nortenor.uclair.draw.bean.common.resources.messages"; 

	private static final ResourceBundle RESOURCE_BUNDLE =
			ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// Because key is a String this is string concatenation, so "title" gives "!title!".
			return '!' + key + '!';
		}
	}
}
