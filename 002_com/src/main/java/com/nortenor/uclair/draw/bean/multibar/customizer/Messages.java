/*
 * Resolves UI text keys for the customizer dialogs from a single resource bundle, loaded once when
 * the class initializes.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.multibar.customizer.resources.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {}

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key comes back marked instead of throwing: key "x" yields "!x!", so
            // untranslated text shows up on screen.
            return '!' + key + '!';
        }
    }
}
