package com.nortenor.uclair.library.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>タイトル:LibraryWindowResource</p>
 *
 * <p>説明:ライブラリウインドゥの文字列リソースクラス</p>
 *
 * <p>クラス階層
 * <blockquote><pre>
 * java.lang.Object
 *   LibraryWindowResource
 * </pre></blockquote></p>
 */
public class LibraryWindowResource {

	/**
	 * <p>バンドル</p>
	 * リソースファイル（library_window）
	 */
	private static final String BUNDLE_NAME = "com.nortenor.uclair.library.ui.resource.library_window";

	/**
	 * <p>リソースバンドル</p>
	 * リソースバンドル
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * <p>コンストラクタ</p>
	 */
	private LibraryWindowResource() {
	}

	/**
	 * <p>取得</p>
	 * キーに対応する文字列を返す
	 * @param key
	 * キー文字列
	 * 
	 * @return
	 * キーに対応する文字列
	 */
	public static String getString(String key) {
		try {
			// The bundle is loaded in the static initializer, so a missing bundle fails class
			// initialisation rather than this call.
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key shows as "!key!" in the UI instead of throwing.
			return '!' + key + '!';
		}
	}
}
