/*
 * Looks up localized message strings by key from a resource bundle loaded once when the class
 * initializes; a missing key comes back wrapped in exclamation marks.
 */
package com.nortenor.uclair.net;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18nConverter{
	private static final String BUNDLE_NAME = "com.nortenor.uclair.net.resources.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE =
			ResourceBundle.getBundle(BUNDLE_NAME);

	private I18nConverter() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// For a missing key "abc" this returns "!abc!".
			return '!' + key + '!';
		}
	}
}
