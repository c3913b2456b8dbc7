/*
 * Looks up this package's UI strings in a resource bundle loaded once when the class initializes;
 * a missing key comes back wrapped in exclamation marks, so "x" becomes "!x!".
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.historytrend.customizer.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
