/*
 * Looks up strings in a resource bundle loaded once when the class initializes; a missing key
 * comes back wrapped in exclamation marks, e.g. "title" gives "!title!".
 */
package com.nortenor.uclair.draw.effect.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	  private Messages() {
	  }
	 
	  private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.effect.ui.resources.messages";

	  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	  public static String getString(String key) {
	    try {
	      return RESOURCE_BUNDLE.getString(key);
	    } catch (MissingResourceException e) {
	      return '!' + key + '!';
	    }
	  }
	}
