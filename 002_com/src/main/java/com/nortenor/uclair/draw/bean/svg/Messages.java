/*
 * Looks up localized strings for this package from a resource bundle that is loaded once, at class
 * initialization.
 */
package com.nortenor.uclair.draw.bean.svg;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.svg.resource.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back marked instead of throwing; for example, key Foo yields
			// !Foo!.
			return '!' + key + '!';
		}
	}
}
