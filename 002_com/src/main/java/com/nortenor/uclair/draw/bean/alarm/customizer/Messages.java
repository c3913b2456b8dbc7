/*
 * Looks up localized text for this package in a resource bundle, falling back to a marked key
 * instead of throwing when the key is missing.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.alarm.customizer.resources.messages"; //$NON-NLS-1$
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key such as "title" comes back as "!title!", which makes untranslated text
            // visible in the interface.
            return '!' + key + '!';
        }
    }
}
