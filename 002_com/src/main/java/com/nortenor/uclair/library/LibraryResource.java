/*
 * Reads the bundled library description from a resource bundle whose keys are built from indices,
 * such as category.count, category.2.count and category.2.3.type, title, name or class. Each
 * getter catches lookup failures and returns a fallback instead of throwing. A missing entry thus
 * shows up as 0, -1, null, an empty title or a string marked with exclamation marks.
 */
package com.nortenor.uclair.library;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LibraryResource {
	public static final String CATEGORY = "category";
	public static final String COUNT = "count";
	public static final String TYPE = "type";
	public static final String NAME = "name";
	public static final String TITLE = "title";
	public static final String CLASS = "class";
	public static final String CATEGORY_COUNT = CATEGORY + "." + COUNT;

	private static final String BUNDLE_NAME = "com.nortenor.uclair.library.resource.library";
	/**
	 * Loaded when the class initializes; a missing bundle makes class initialization fail rather
	 * than any single getter.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private LibraryResource() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks, e.g. "!title!".
			return '!' + key + '!';
		}
	}

	public static int getCategoryCount() {
		int no = 0;
		try {
			// A missing or non-numeric value leaves 0.
			no = Integer.parseInt(RESOURCE_BUNDLE.getString(CATEGORY_COUNT));
		} catch (Exception e) {
		}

		return no;
	}

	public static String getCategoryName(int categoryIdx) {
		try {
			return RESOURCE_BUNDLE.getString(CATEGORY + "." + categoryIdx + "."
					+ NAME);
		} catch (MissingResourceException e) {
			return "!" + categoryIdx + "!";
		}
	}

	public static int getCategoryItemCount(int categoryIdx) {
		int no = 0;
		try {
			no = Integer.parseInt(RESOURCE_BUNDLE.getString(CATEGORY + "."
					+ categoryIdx + "." + COUNT));
		} catch (Exception e) {
		}

		return no;
	}

	public static int getItemType(int categoryIdx, int itemIdx) {
		try {
			String s = RESOURCE_BUNDLE.getString(CATEGORY + "." + categoryIdx
					+ "." + itemIdx + "." + TYPE);
			// Matches case-insensitively; any other string, or a missing key, gives -1.
			int type = -1;

			if (s.equalsIgnoreCase("svg"))
				type = ILibraryConstants.TYPE_SVG;
			else if (s.equalsIgnoreCase("bean"))
				type = ILibraryConstants.TYPE_BEAN;
			else if (s.equalsIgnoreCase("symbol"))
				type = ILibraryConstants.TYPE_GROUP;
			else if (s.equalsIgnoreCase("image"))
				type = ILibraryConstants.TYPE_IMAGE;
			return type;
		} catch (Exception e) {
			return -1;
		}
	}

	public static String getItemTitle(int categoryIdx, int itemIdx) {
		try {
			return RESOURCE_BUNDLE.getString(CATEGORY + "." + categoryIdx + "."
					+ itemIdx + "." + TITLE);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getItemURL(int categoryIdx, int itemIdx) {
		try {
			String name = RESOURCE_BUNDLE.getString(CATEGORY + "."
					+ categoryIdx + "." + itemIdx + "." + NAME);
			// Prefixes the category index as a folder: category 2 with name pump.svg gives
			// "2/pump.svg"; a missing name gives null.
			return categoryIdx + "/" + name;
		} catch (Exception e) {
			return null;
		}
	}

	public static Class getItemClass(int categoryIdx, int itemIdx) {
		try {
			// Loads the class named under the class key with Class.forName; a missing key or class
			// prints the trace and returns null.
			return Class.forName(RESOURCE_BUNDLE.getString(CATEGORY + "."
					+ categoryIdx + "." + itemIdx + "." + CLASS));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
