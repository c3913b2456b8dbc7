/*
 * Looks up localized text for the date picker customizer in a resource bundle that is loaded once,
 * when the class initializes.
 */
package com.nortenor.uclair.draw.bean.datepicker.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.datepicker.customizer.resources.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key between exclamation marks instead of throwing, for
			// example "DatePickerCommonPanel.dayLabel" becomes "!DatePickerCommonPanel.dayLabel!".
			return '!' + key + '!';
		}
	}
}
