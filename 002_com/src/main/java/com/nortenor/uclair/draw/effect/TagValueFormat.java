/*
 * Turns tag values into display text. Numbers are formatted with a DecimalFormat pattern built
 * from an integer-part style and a decimal digit count, Booleans become "True" or "False", and
 * other values use toString. The DecimalFormat is built lazily in getText and cached. Each setter
 * discards the cached formatter so the next call rebuilds it from the current settings. Only the
 * two settings are externalized, behind a version int.
 */
package com.nortenor.uclair.draw.effect;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.DecimalFormat;

/**
 * ディスプレイに表示する数値の桁数、フォーマットするためのクラス。
 * 数値の時は上位・下位の桁数を設定可能
 */
public class TagValueFormat implements Externalizable, Cloneable {

	/** UID. */
	static final long serialVersionUID = 1L;
	
	/** 整数部の書式文字列一覧 */
	public final static String[] UPPER_FORMAT_LIST = {
		"####0", "##,##0", "#,###0",
		"00000", "00,000", "0,0000"
	};
	/** 論理の場合の初期値. */
	public final static String DEFAULT_TEXT = "#####";
	/** 論理の場合の初期値. */
	public final static String QUESTION_TEXT = "?????";
	/** デジタルタグの真の表示テキスト. */
	public final static String DEFAULT_TRUE_TEXT = "True";
	/** デジタルタグの偽の表示テキスト. */
	public final static String DEFAULT_FALSE_TEXT = "False";
	
	/**
	 * One DEFAULT_CHAR is appended for each decimal digit after DOT_CHAR, which forces that many
	 * fraction digits.
	 */
	public final static char DEFAULT_CHAR = '0';
	public final static char DOT_CHAR = '.';
	/** 表示フォーマットタイプ. カンマなし. */
	public final static int FORMAT_NOCOMMA = 1;
	/** 表示フォーマットタイプ. カンマ3桁. */
	public final static int FORMAT_COMMA3 = 2;
	/** 表示フォーマットタイプ. カンマ4桁. */
	public final static int FORMAT_COMMA4 = 3;
	/** 表示フォーマットタイプ. カンマなし(ゼロサプレスなし). */
	public final static int FORMAT_NOCOMMA_WITH_0 = 4;
	/** 表示フォーマットタイプ. カンマ3桁(ゼロサプレスなし). */
	public final static int FORMAT_COMMA3_WITH_0 = 5;
	/** 表示フォーマットタイプ. カンマ4桁(ゼロサプレスなし). */
	public final static int FORMAT_COMMA4_WITH_0 = 6;

	//****************************
	//フィールド定義
	//****************************

	/** 數値表示桁.整数部. FORMAT_* 定数で定義する. */
	private int upperFormat = 1;

	/** 数値表示桁.小数部. 0の場合は小数部表示なし. */
	private int lowerCount = 0;

	/** 表示用のフォーマッタ.*/
	private transient DecimalFormat formatter = null;

	//*****************************
	//生成メソッド
	//*****************************

	/**
	 * コンストラクタ.<br />
	 * 本コンストラクタではデフォルト値で作成します.
	 */
	public TagValueFormat() {
		this(1, 0);
	}

	/**
	 * コンストラクタ.
	 * @param upperDigit 整数部の書式タイプ
	 * @param lowerDigit 小数部の桁数
	 */
	public TagValueFormat(int upperDigit, int lowerDigit) {
		setUpperFormat(upperDigit);
		setLowerCount(lowerDigit);
	}

	//*******************************
	//アクセッサ
	//*******************************

	public int getUpperFormat() {
		return upperFormat;
	}

	public void setUpperFormat(int upperFormat) {
		this.upperFormat = upperFormat;
		// Dropping the cached formatter makes the next getText build a DecimalFormat from the new
		// pattern.
		formatter = null;
	}

	public int getLowerCount() {
		return lowerCount;
	}

	public void setLowerCount(int lowerCount) {
		this.lowerCount = lowerCount;
		formatter = null;
	}

	/**
	 * 数値書式のパターン文字列を返します.<br />
	 * 
	 * @return 書式パターン文字列
	 */
	public String getFormatText() {
		StringBuffer sb = new StringBuffer(1);
		// upperFormat is a 1-based index, so only 1 to 6 select an entry. For example, upperFormat
		// 2 with lowerCount 3 gives "##,##0.000".
		sb.append(UPPER_FORMAT_LIST[upperFormat - 1]);
		if(lowerCount != 0) {
			sb.append(DOT_CHAR);
			for(int ii = 0; ii < lowerCount; ii++) {
				sb.append(DEFAULT_CHAR);
			}
		}
		return sb.toString();
	}

	/**
	 * Builds exactly the same pattern string as getFormatText.
	 */
	public String getDefaultText() {
		StringBuffer sb = new StringBuffer(1);
		sb.append(UPPER_FORMAT_LIST[upperFormat - 1]);
		if(lowerCount != 0) {
			sb.append(DOT_CHAR);
			for(int ii = 0; ii < lowerCount; ii++) {
				sb.append(DEFAULT_CHAR);
			}
		}
		return sb.toString();
	}

	/**
	 * A null value returns null. For example, 1234.5 with the pattern "##,##0.00" becomes
	 * "1,234.50".
	 */
	public String getText(Object value) {
		String text = null;
		if (value != null) {
			if (value instanceof Boolean) {
				text = ((Boolean) value).booleanValue() ? DEFAULT_TRUE_TEXT : DEFAULT_FALSE_TEXT;
			} else if (value instanceof Number) {
				if (null == formatter) {
					formatter = new DecimalFormat(getFormatText());
				}
				text = formatter.format(value);
			} else {
				text = value.toString();
			}
		}
		return text;
	}

	//****************************
	//外部化
	//****************************

	@Override
	public void readExternal(ObjectInput in) throws IOException,
	ClassNotFoundException {
		// Fields are read only from a version 1 stream; any other version leaves the current
		// settings unchanged.
		int externalizeVersion = in.readInt();
		if(externalizeVersion == 1) {
			upperFormat = in.readInt();
			lowerCount = in.readInt();
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes version 1 and then upperFormat and lowerCount, in the order readExternal reads
		// them.
		int externalizeVersion = 1;
		out.writeInt(externalizeVersion);
		
		out.writeInt(upperFormat);
		out.writeInt(lowerCount);
	}

} /* TagValueFormat */
