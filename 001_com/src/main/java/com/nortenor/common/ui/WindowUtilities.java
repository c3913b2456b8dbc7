package com.nortenor.common.ui;

import java.awt.Component;
import java.awt.Window;

/**
 * Window placement helpers.
 */
public final class WindowUtilities {

	private WindowUtilities() {
	}

	/**
	 * Centers the window on the screen.
	 */
	public static void centerWindow(Window window) {
		window.setLocationRelativeTo(null);
	}

	/**
	 * Centers the window over parent, or on the screen when parent is null or not shown.
	 */
	public static void centerWindow(Component parent, Window window) {
		window.setLocationRelativeTo(parent);
	}
}
