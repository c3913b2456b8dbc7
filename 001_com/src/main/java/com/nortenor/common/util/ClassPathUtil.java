package com.nortenor.common.util;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;

/**
 * Adds jar files to the system class loader's search path at run time. On Java 9 and later this
 * goes through the loader's appendToClassPathForInstrumentation method, which the JVM must open
 * with --add-opens java.base/jdk.internal.loader=ALL-UNNAMED; without it addClassPath throws.
 */
public final class ClassPathUtil {
	private ClassPathUtil() {
	}

	public static void addClassPath(URL jarUrl) throws Exception {
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		Method append = null;
		for (Class<?> c = loader.getClass(); null != c && null == append; c = c.getSuperclass()) {
			try {
				append = c.getDeclaredMethod("appendToClassPathForInstrumentation", String.class);
			} catch (NoSuchMethodException e) {
			}
		}
		if (null == append) {
			throw new UnsupportedOperationException("the system class loader cannot be extended: " + loader);
		}
		append.setAccessible(true);
		append.invoke(loader, new File(jarUrl.toURI()).getPath());
	}
}
