/*
 * Returns localized strings for the customizer panels from one bundle loaded once when the class
 * initializes.
 */
package com.nortenor.uclair.draw.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.customizer.resource.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key shows as "!key!" instead of throwing.
			return '!' + key + '!';
		}
	}
}
