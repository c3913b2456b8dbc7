package com.nortenor.uclair.exception;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/* 
 *     exception 메시지 문자열을 리소스 번들에서 제공하는 class
 */
public class Messages {
	
	private static final String BUNDLE_NAME = "com.nortenor.uclair.exception.resources.messages";

	/**
	 * The bundle loads once, at class initialisation. If it is missing, getBundle throws and this
	 * class fails to initialise.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * key에 해당하는 문자열을 제공한다.
	 * @param key 문자열의 key
	 * @return messages.properties파일에서 key에 해당하는 문자열. 키에 해당 문자열이 없으면 key문자열을 !, !로 감싸서 반환한다.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// Concatenation with key yields a String. For example, key "X.header" gives
			// "!X.header!".
			return '!' + key + '!';
		}
	}
}
