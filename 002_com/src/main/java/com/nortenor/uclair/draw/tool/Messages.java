package com.nortenor.uclair.draw.tool;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * <p>Title: 메시지</p>
 * <p>Description: 메시지 얻을 수 있는 클래스</p>
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.tool.resources.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * 생성자
	 */
	private Messages() {
	}

	/**
	 * 메시지 ID 에 해당하는 메시지 반환
	 * @param key
	 * @return
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns "!key!" instead of throwing, so the gap shows up in the
			// displayed text.
			return '!' + key + '!';
		}
	}
}
