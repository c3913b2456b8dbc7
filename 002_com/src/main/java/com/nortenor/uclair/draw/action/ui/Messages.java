/*
 * Supplies localized UI strings from one resource bundle, loaded once when the class initializes,
 * and marks any missing key instead of throwing.
 */
package com.nortenor.uclair.draw.action.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 国際化プロパティ管理クラス
 * 
 */
public class Messages {

    private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.action.ui.resource.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * ResourceBundle 隠蔽クラス
     * 
     */
    private Messages() {
    }

    /**
     * 指定されたキーに対する文字列を取得します。
     * 
     * @param key キー
     * @return 値
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key comes back wrapped in exclamation marks, so "GridSetDialog.okButton"
            // becomes "!GridSetDialog.okButton!" and shows up visibly in the UI.
            return '!' + key + '!';
        }
    }
}
