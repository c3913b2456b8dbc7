/*
 * Looks up user-visible strings for the customizer in a resource bundle loaded once, when the
 * class is first used. A key absent from the bundle comes back as the key between exclamation
 * marks, for example "!Foo!", instead of throwing.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 外部文字列管理クラス
 * 
 */
public class Messages {

    private static final String BUNDLE_NAME = "com.nortenor.uclair.draw.bean.timetrend.real.customizer.resources.messages"; //$NON-NLS-1$

    /** 文字列リソースバンドル */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
        // 特に処理なし
    }

    /**
     * 文字列を取得する
     * 
     * @param key
     *            キー
     * @return 文字列
     */
    public static String getString(String key) {
        try {
            return(RESOURCE_BUNDLE.getString(key));
        } catch (MissingResourceException e) {
            return('!' + key + '!');
        }
    }
}
