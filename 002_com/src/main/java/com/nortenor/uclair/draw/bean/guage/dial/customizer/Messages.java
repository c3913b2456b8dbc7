/*
 * Looks up localized UI strings for this package from one resource bundle, loaded when the class
 * is first used. A missing key yields the key wrapped in exclamation marks instead of an
 * exception.
 */
package com.nortenor.uclair.draw.bean.guage.dial.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * メッセージリソースを取得する。
 */
public class Messages {
	/** パッケージ名 */
	private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.guage.dial.customizer.resources.messages"; //$NON-NLS-1$

	/** リソースバンドル。*/
	private static final ResourceBundle RESOURCE_BUNDLE =
			ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * コンストラクター。デフォルトコンストラクターを抑制する。
	 */
	private Messages() {
	}

	/**
	 * メッセージを取得する。
	 *
	 * @param key キー
	 * @return メッセージ
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// For example, a missing "GuageOptionPanel.addButton" shows as
			// "!GuageOptionPanel.addButton!".
			return '!' + key + '!';
		}
	}
}
