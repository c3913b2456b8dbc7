/*
 * Looks up display strings by key in a resource bundle loaded once when the class initializes. A
 * missing key comes back wrapped in exclamation marks, such as "!NodeList.Title!".
 */
package com.nortenor.uclair.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.nortenor.uclair.util.resources.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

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
