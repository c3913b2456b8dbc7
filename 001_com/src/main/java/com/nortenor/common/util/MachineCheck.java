/*
 * Reads os.name once, when the class loads, lower-cased with the root locale, and matches it by
 * prefix or substring. An unset property gives "", and then every check returns false.
 */
package com.nortenor.common.util;

import java.util.Locale;

/**
 * The operating system this JVM runs on, from the os.name property.
 */
public final class MachineCheck {
	private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

	private MachineCheck() {
	}

	public static boolean isWindows() {
		return OS_NAME.startsWith("windows");
	}

	public static boolean isLinux() {
		return OS_NAME.contains("linux");
	}

	public static boolean isMacOS() {
		return OS_NAME.startsWith("mac");
	}

	public static boolean isSolaris() {
		return OS_NAME.contains("sunos") || OS_NAME.contains("solaris");
	}
}
