/*
 * Supplies display strings for this package from one resource bundle, which is loaded when the
 * class is first used. A key missing from the bundle does not throw; it comes back as visible text
 * marked with '!'.
 */
package com.nortenor.uclair.draw.bean.bar.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 表示文字列用クラス
 * 
 */
public class Messages {

	/** リソースバンドル名 */
	private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.bar.customizer.resources.messages";
	/** リソースバンドル */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	/**
	 * コンストラクタ
	 */
	private Messages() {
		super();
	}

	/**
	 * リソースバンドルから文字列を取得する
	 * 
	 * @param key
	 *            キー
	 * @return 文字列
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A char plus a String gives string concatenation, so key "X" returns "!X!".
			return '!' + key + '!';
		}
	}
}
