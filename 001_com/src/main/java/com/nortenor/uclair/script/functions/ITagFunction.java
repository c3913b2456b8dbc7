package com.nortenor.uclair.script.functions;

/**
 * The int constants are field numbers, passed as the field argument to getField, setField and the
 * available checks.
 */
public interface ITagFunction extends IFunction {

	public static final String BIND_NAME = "Tag";

	/**
	 * ID and BAD sit after the alarm block at 56 and 57; 7, 54 and 55 have no constant here.
	 */
	public static final int ID = 56;
	public static final int TYPE = 0;
	public static final int GROUP = 1;
	public static final int NAME = 2;
	public static final int NODE = 3;
	public static final int DESC = 4;

	public static final int INDIR = 5;
	public static final int DATATYPE = 6;

	public static final int DATALEN = 8;
	public static final int INITVAL = 9;
	public static final int ONTEXT = 10;
	public static final int OFFTEXT = 11;

	public static final int MINVAL = 12;
	public static final int MAXVAL = 13;
	public static final int UNIT = 14;

	public static final int DEVTAG = 15;
	public static final int DEV_NAME = 16;
	public static final int DEV_TYPE = 17;
	public static final int DEV_DATATYPE = 18;

	public static final int DEV_AREA = 19;
	public static final int DEV_ADDR = 20;
	public static final int DEV_BITPOS = 21;
	public static final int DEV_ITEM = 22;

	public static final int DEADBAND = 23;
	public static final int OSCIL = 24;
	public static final int CONV_TYPE = 25;

	public static final int DEV_MINVAL = 26;
	public static final int DEV_MAXVAL = 27;
	public static final int CONV_MINVAL = 28;
	public static final int CONV_MAXVAL = 29;
	/**
	 * CONV_SCALE shares 29 with CONV_MAXVAL and CONV_OFFSET shares 28 with CONV_MINVAL, so
	 * getField and setField receive the same number for either name of a pair.
	 */
	public static final int CONV_SCALE = 29;
	public static final int CONV_OFFSET = 28;
	public static final int CONV_FOMULA = 30;

	public static final int ALMTAG = 31;
	public static final int ALM_TEXT = 32;
	public static final int ALM_INHIBIT = 33;

	public static final int DIGALM_COND = 34;
	public static final int DIGALM_LEVEL = 35;
	public static final int DIGALM_GROUP = 36;
	public static final int ALM_DEADBAND = 37;

	/**
	 * Each alarm level takes four consecutive numbers in the same order: flag, level, group, value
	 * (HH 38-41, H 42-45, L 46-49, LL 50-53).
	 */
	public static final int ALM_HH = 38;
	public static final int ALM_HH_LEVEL = 39;
	public static final int ALM_HH_GROUP = 40;
	public static final int ALM_HH_VAL = 41;

	public static final int ALM_H = 42;
	public static final int ALM_H_LEVEL = 43;
	public static final int ALM_H_GROUP = 44;
	public static final int ALM_H_VAL = 45;

	public static final int ALM_L = 46;
	public static final int ALM_L_LEVEL = 47;
	public static final int ALM_L_GROUP = 48;
	/**
	 * ALM_VAL holds the fourth slot of the L block, in the same position as ALM_H_VAL and
	 * ALM_LL_VAL.
	 */
	public static final int ALM_VAL = 49;

	public static final int ALM_LL = 50;
	public static final int ALM_LL_LEVEL = 51;
	public static final int ALM_LL_GROUP = 52;
	public static final int ALM_LL_VAL = 53;
	public static final int BAD = 57;

	/**
	 * Lowercase aliases refer to the uppercase constants, so renumbering an uppercase field
	 * carries over to its alias.
	 */
	public static final int id = ID;
	public static final int type = TYPE;
	public static final int group = GROUP;
	public static final int name = NAME;
	public static final int node = NODE;
	public static final int desc = DESC;
	public static final int indir = INDIR;
	public static final int datatype = DATATYPE;

	public static final int datalen = DATALEN;
	public static final int initval = INITVAL;
	public static final int ontext = ONTEXT;
	public static final int offtext = OFFTEXT;

	public static final int minval = MINVAL;
	public static final int maxval = MAXVAL;
	public static final int unit = UNIT;

	public static final int devtag = DEVTAG;
	public static final int dev_name = DEV_NAME;
	public static final int dev_type = DEV_TYPE;
	public static final int dev_datatype = DEV_DATATYPE;

	public static final int dev_area = DEV_AREA;
	public static final int dev_addr = DEV_ADDR;
	public static final int dev_bitpos = DEV_BITPOS;
	public static final int dev_item = DEV_ITEM;

	public static final int deadband = DEADBAND;
	public static final int oscil = OSCIL;
	public static final int conv_type = CONV_TYPE;

	public static final int dev_minval = DEV_MINVAL;
	public static final int dev_maxval = DEV_MAXVAL;
	public static final int conv_minval = CONV_MINVAL;
	public static final int conv_maxval = CONV_MAXVAL;
	public static final int conv_scale = CONV_SCALE;
	public static final int conv_offset = CONV_OFFSET;
	public static final int conv_fomula = CONV_FOMULA;

	public static final int almtag = ALMTAG;
	public static final int alm_text = ALM_TEXT;
	public static final int alm_inhibit = ALM_INHIBIT;

	public static final int digalm_cond = DIGALM_COND;
	public static final int digalm_level = DIGALM_LEVEL;
	public static final int digalm_group = DIGALM_GROUP;
	public static final int alm_deadband = ALM_DEADBAND;

	public static final int alm_hh = ALM_HH;
	public static final int alm_hh_level = ALM_HH_LEVEL;
	public static final int alm_hh_group = ALM_HH_GROUP;
	public static final int alm_hh_val = ALM_HH_VAL;

	public static final int alm_h = ALM_H;
	public static final int alm_h_level = ALM_H_LEVEL;
	public static final int alm_h_group = ALM_H_GROUP;
	public static final int alm_h_val = ALM_H_VAL;

	public static final int alm_l = ALM_L;
	public static final int alm_l_level = ALM_L_LEVEL;
	public static final int alm_l_group = ALM_L_GROUP;
	public static final int alm_val = ALM_VAL;

	public static final int alm_ll = ALM_LL;
	public static final int alm_ll_level = ALM_LL_LEVEL;
	public static final int alm_ll_group = ALM_LL_GROUP;
	public static final int alm_ll_val = ALM_LL_VAL;

	public static final int bad = BAD;

	/**
	 * In these formats %1s and %2s are width specifiers, not argument indexes; arguments fill in
	 * order, tag name first.
	 */
	public static final String ERRMSG_NOT_EXIST_TAG = "%1s : 존재하지 않는 태그입니다.";
	public static final String ERRMSG_GROUP_TAG = "%1s 는 그룹 태그이므로 %2s 함수를 사용할 수 없습니다.";
	public static final String ERRMSG_DIGITAL_TAG = "%1s 는 디지털 태그이므로 %2s 함수를 사용할 수 없습니다.";
	public static final String ERRMSG_ANALOG_TAG = "%1s 는 아날로그 태그이므로 %2s 함수를 사용할 수 없습니다.";
	public static final String ERRMSG_STRING_TAG = "%1s 는 문자열 태그이므로 %2s 함수를 사용할 수 없습니다.";
	public static final String ERRMSG_NOT_INDIRECT_TAG = "%1s : 간접 태그가 아닙니다.";
	public static final String ERRMSG_NOT_MATCH_INDIRECT = "%1s 를 %2s 에 link() 시킬 수 없습니다. 구조나 타입이 일치하지 않습니다.";
	/**
	 * %2d requires an integral argument; a String or Float there throws
	 * IllegalFormatConversionException.
	 */
	public static final String ERRMSG_ABNORMAL_TAGTYPE = "%1s의 태그 형식이 이상합니다. -> %2d";
	public static final String ERRMSG_CANT_GET_FIELD = "%1s 태그에는 %2s 필드가 존재하지 않습니다.";
	public static final String ERRMSG_CANT_SET_FIELD = "%1s 태그의 %2s 필드는 값을 변경할 수 없습니다.(존재하지 않거나 런타임 설정이 불가능합니다.)";
	/**
	 * The message treats 1000 as one second, so intervals are in milliseconds; %1d needs an
	 * integral argument.
	 */
	public static final String ERRMSG_SHORT_PULSE_INTERVAL = "펄스 간격은 1000(1초) 이상이어야 합니다. : %1d";
	public static final String ERRMSG_MISMATCH_DIG_VAL = "%1s 는 디지털 태그이므로 부울값 또는 정수값만 가능합니다.";
	public static final String ERRMSG_MISMATCH_ANA_VAL = "%1s 는 아날로그 태그이므로 부울값 또는 실수값만 가능합니다.";
	/**
	 * Takes only the cause text; no tag name is formatted into it.
	 */
	public static final String ERRMSG_GENERAL_CONTROL = "setValue()를 수행할 수 없습니다. [원인: %1s]";

	/**
	 * PMC 태그의 불린값을 구한다.
	 * 
	 * @param tagName
	 *            구하려는 태그 이름
	 * @return PMC 태그의 불린값
	 */
	public boolean getBooleanValue(String tagName);

	/**
	 * PMC 태그의 정수값을 구한다.
	 * 
	 * @param tagName
	 *            구하려는 태그 이름
	 * @return PMC태그의 정수값
	 */
	public int getIntValue(String tagName);

	/**
	 * PMC 태그의 실수값을 구한다.
	 * 
	 * @param tagName
	 *            구하려는 태그 이름
	 * @return PMC 태그의 실수값
	 */
	public float getRealValue(String tagName);

	/**
	 * PMC 태그의 값을 가져온다.
	 * 
	 * @param tagName
	 *            값을 구하려는 태그의 이름
	 */
	public Object getValue(String tagName);

	/**
	 * 지정된 PMC 태그의 값을 설정한다. 값에 따라 true와 false를 반환한다.
	 * 
	 * @param tagName
	 *            값을 설정할 태그 이름
	 * @param value
	 *            태그에 지정할 값(태그 형식에 맞는 값)
	 */
	public boolean setValue(String tagName, Object value);

	/**
	 * 지정된 PMC 태그의 값을 지정된 시간 만큼 1로 설정하고 다시 0으로 설정한다.
	 * 
	 * @param tagName
	 *            펄스시킬 태그 이름
	 * @param interval
	 *            펄스 간격
	 */
	public boolean pulseOn(String tagName, int interval);

	/**
	 * 지정된 PMC 태그의 값을 지정된 시간 만큼 0으로 설정하고 다시 1로 설정한다.
	 * 
	 * @param tagName
	 *            펄스시킬 태그 이름
	 * @param interval
	 *            펄스 간격
	 */
	public boolean pulseOff(String tagName, int interval);

	public boolean pulse(String tagName, int interval);

	/**
	 * 지정된 PMC 태그와 간접 태그를 연결한다. 둘의 구조와 타입이 일치하면, 일반 태그와 동일한 방식으로 사용 가능하다.
	 * 
	 * @param tagName
	 *            연결할 태그의 이름
	 * @param indirectTagName
	 *            연결할 간접 태그의 이름
	 */
	public boolean link(String tagName, String indirectTagName);

	/**
	 * 이미 연결된 태그와 간접 태그를 분리한다.
	 * 
	 * @param indirectTagName
	 *            분리할 간접 태그
	 */
	public void unlink(String indirectTagName);

	/**
	 * 지정된 필드의 값을 구한다.
	 * 
	 * @param tagName
	 *            태그 이름
	 * @param field
	 *            태그 필드의 번호
	 * @return 태그의 필드값
	 */
	public Object getField(String tagName, int field);

	/**
	 * 태그의 속성중 지정한 필드의 값을 변경한다. (성공: true / 실패: false)
	 * 
	 * @param tagName
	 *            태그의 이름
	 * @param field
	 *            변경하려는 속성 필드의 번호
	 * @param value
	 *            변경하려는 값(필드의 타입과 일치해야 한다)
	 * @return 성공 : true, 실패 : false
	 */
	public boolean setField(String tagName, int field, Object value);

	public boolean availableGet(String tagName, int field);

	public boolean availableSet(String tagName, int field);

	/**
	 * Takes the same three arguments as setField, so a caller can check the exact write it is
	 * about to make.
	 */
	public boolean availableSet(String tagName, int field, Object value);

}
