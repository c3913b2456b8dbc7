/*
 * Looks up localized text by key from a resource bundle loaded once when the class initializes.
 */
package com.nortenor.uclair.script.functions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.nortenor.uclair.script.functions.resources.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key between exclamation marks instead of throwing, so key
			// title becomes !title!.
			return '!' + key + '!';
		}
	}
}
