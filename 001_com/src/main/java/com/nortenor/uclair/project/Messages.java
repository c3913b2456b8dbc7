/*
 * Looks up localized strings from a single resource bundle loaded when the class initializes; a
 * missing key returns the key wrapped in exclamation marks, such as "!a.b!", instead of throwing.
 */
package com.nortenor.uclair.project;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 프러젝트 명칭에 대한 리소스 번들 제공
 *
 *
 */
public class Messages {
private static final String BUNDLE_NAME = "com.nortenor.uclair.project.resources.messages"; //$NON-NLS-1$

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
