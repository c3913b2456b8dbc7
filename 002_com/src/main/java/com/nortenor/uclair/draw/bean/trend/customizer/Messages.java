package com.nortenor.uclair.draw.bean.trend.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.trend.customizer.messages";

    /**
     * Loaded once when the class initialises; if the bundle cannot be found, getBundle throws and
     * every caller fails.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);


    /**
     * Private constructor to suppress generation of a (public) 
     * default constructor.
     */
    private Messages() {
    }

	/**
	 * Returns the localized text for the key, or the key wrapped in '!' if it is missing.
	 * @param key
	 * @return String
	 */
	public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key shows up as "!key!" in the UI instead of throwing.
            return '!' + key + '!';
        }
    }
}
