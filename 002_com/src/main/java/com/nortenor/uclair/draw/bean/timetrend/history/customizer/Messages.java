/*
 * Looks up localized text for the customizer dialogs from a single resource bundle loaded when the
 * class is first used.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.timetrend.history.customizer.resource.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * A missing key returns the key wrapped in exclamation marks, so "X" shows as "!X!" instead of
	 * throwing.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
