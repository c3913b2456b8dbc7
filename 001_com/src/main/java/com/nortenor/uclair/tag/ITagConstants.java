/*
 * Declares the shared constant vocabulary for tags: system tag names, bit flags for tag kinds,
 * codes for value data types, codes for device storage types with their numeric bounds and display
 * labels, property keys, error codes, and the column indices and headings of a tag field table.
 * Two nested validators check whether an int is one of the value data type codes or one of the
 * device storage codes. Most members are compile-time constants, but the group and status names
 * are read through CoreConstantsResource when the interface is initialized. Several arrays are
 * indexed by the integer codes declared beside them, so a code and its array entry must change
 * together.
 */
package com.nortenor.uclair.tag;

import resources.CoreConstantsResource;

public abstract interface ITagConstants
{
	public static final String SYSTEM_TAG_DEMON = "demon_state";
	public static final String SYSTEM_TAG_DEVELOPER = "dev_state";
	public static final String SYSTEM_TAG_DATA_INTEGRATION_SERVER = "dis_state";
	public static final String SYSTEM_TAG_IO_SERVER = "io_state";	
	public static final String SYSTEM_TAG_VIEWER = "viewer_state";
	public static final String SYSTEM_TAG_APP_SERVER = "appserver_state";
	public static final String SYSTEM_TAG_REDUNDANCY_MASTER = "master_state";
	public static final String SYSTEM_TAG_REDUNDANCY_SLAVE = "slave_state";
	public static final String SYSTEM_TAG_REDUNDANCY_ACTIVE = "active_target";
	/**
	 * This suffix is kept apart from the state names above because it is a postfix to append, not
	 * a complete tag name.
	 */
	public static final String SYSTEM_TAG_POSTFIX_CONNECTION = "_constate";
	public static final char SEPARATOR = '.';
    /**
     * Tag kinds are distinct powers of two, so they can be ORed into a mask and tested with &.
     * TAG_TYPE_LIST lists them in the same bit order, so GROUP (16 = 1<<4) has the label at index
     * 4.
     */
    public static final int DIGITAL = 1;
    public static final int ANALOG = 2;
    public static final int STRING = 4;
    public static final int ARRAY = 8;
    public static final int GROUP = 16;
    /**
     * Is 31, with every kind bit set, so a filter built from this mask matches every kind.
     */
    public static final int ALL_TYPE = DIGITAL|ANALOG|STRING|ARRAY|GROUP;
    public static final String[] TAG_TYPE_LIST = {"Digital", "Analog", "String", "Array", "Group"};
    /**
     * Labels for value data types are offset by one from their codes because TAG_DATATYPE_NULL is
     * -1. For example, TAG_DATATYPE_REAL (2) reads "Real" at index 3, and NULL (-1) reads "Null"
     * at index 0.
     */
    public static final String[] TAG_DATATYPE_LIST = {"Null" ,"Digital", "Integer", "Real", "String"};

	public static class TagDataTypeValidator
	{
		/**
		 * Returns true for the four real value types, 0 to 3, and false for TAG_DATATYPE_NULL (-1)
		 * and any other int. The case labels refer to constants declared further down, which a
		 * switch allows because they are compile-time constants.
		 */
		public static final boolean isValid(int dataType)
		{
			switch (dataType)
			{
    		case TAG_DATATYPE_DIGITAL:
    		case TAG_DATATYPE_INTEGER:
    		case TAG_DATATYPE_REAL:
			case TAG_DATATYPE_STRING:
				return true;
			}
			return false;
		}
	}

    public static final int TAG_DATATYPE_NULL = -1;
    public static final int TAG_DATATYPE_DIGITAL = 0;
    public static final int TAG_DATATYPE_INTEGER = 1;
    public static final int TAG_DATATYPE_REAL = 2;
    public static final int TAG_DATATYPE_STRING = 3;
    /**
     * These aliases share the values of the TAG_DATATYPE_ codes, so the two names are
     * interchangeable in comparisons and switches.
     */
    public static final int TAG_BIT_TYPE = TAG_DATATYPE_DIGITAL;
    public static final int TAG_INTEGER_TYPE = TAG_DATATYPE_INTEGER;
    public static final int TAG_REAL_TYPE = TAG_DATATYPE_REAL;
    
    /**
     * Base storage codes run from 0 to 12. Each variant is derived from its base code times ten:
     * REV adds 1, H and L add 2 and 3, and the _0 to _3 forms add 2 to 5. For example, INT16_DATA
     * (3) gives 31, 32 and 33, and BCD32_DATA (10) gives 101 and 102 to 105.
     */
    public static final int BIT_DATA = 0;
    public static final int INT8_DATA = 1;
    public static final int UINT8_DATA = 2;
    public static final int INT16_DATA = 3;
    public static final int INT16_DATA_REV = 31;
    public static final int UINT16_DATA = 4;
    public static final int UINT16_DATA_REV = 41;
    public static final int INT32_DATA = 5;
    public static final int INT32_DATA_REV = 51;
    public static final int UINT32_DATA = 6;
    public static final int UINT32_DATA_REV = 61;
    public static final int LONG_DATA = 7;
    public static final int BCD8_DATA = 8;
    public static final int BCD16_DATA = 9;
    public static final int BCD16_DATA_REV = 91;
    public static final int BCD32_DATA = 10;
    public static final int BCD32_DATA_REV = 101;
    public static final int FLOAT_DATA = 11;
    public static final int DOUBLE_DATA = 12;
    public static final int INT16_DATA_H = 32;
    public static final int INT16_DATA_L = 33;
    public static final int UINT16_DATA_H = 42;
    public static final int UINT16_DATA_L = 43;
    public static final int BCD16_DATA_H = 92;
    public static final int BCD16_DATA_L = 93;
    public static final int INT32_DATA_0		= 52;
    public static final int INT32_DATA_1		= 53;
    public static final int INT32_DATA_2		= 54;
    public static final int INT32_DATA_3		= 55;
    public static final int UINT32_DATA_0		= 62;
    public static final int UINT32_DATA_1		= 63;
    public static final int UINT32_DATA_2		= 64;
    public static final int UINT32_DATA_3		= 65;
    public static final int BCD32_DATA_0		= 102;
    public static final int BCD32_DATA_1		= 103;
    public static final int BCD32_DATA_2		= 104;
    public static final int BCD32_DATA_3		= 105;
    /**
     * The float variants take the free codes 13 to 16 instead of following the times-ten pattern,
     * and the string storage codes use 20 and 21.
     */
    public static final int FLOAT_DATA_0123		= 13;
    public static final int FLOAT_DATA_1032		= 14;
    public static final int FLOAT_DATA_3210		= 15;
    public static final int FLOAT_DATA_2301		= 16;
    public static final int TEXT_ASCII_DATA = 20;
    public static final int HEX_STRING_DATA = 21;
    
	public static class DeviceDataTypeValidator
	{
		/**
		 * Accepts every storage code declared above, including each variant, and rejects any other
		 * int. A newly added code must also get a case here, or it will be rejected.
		 */
		public static final boolean isValid(int dataType)
		{
			switch (dataType)
			{
	    	case BIT_DATA:
	    	case INT8_DATA:
	    	case UINT8_DATA:
			case INT16_DATA:
			case UINT16_DATA:
			case INT32_DATA:
			case UINT32_DATA:
			case LONG_DATA:
			case BCD8_DATA:
			case BCD16_DATA:
			case BCD32_DATA:
			case FLOAT_DATA:
			case DOUBLE_DATA:
			case INT16_DATA_REV:
			case UINT16_DATA_REV:
			case INT32_DATA_REV:
			case UINT32_DATA_REV:
			case BCD16_DATA_REV:
			case BCD32_DATA_REV:
			case INT16_DATA_H:
			case INT16_DATA_L:
			case UINT16_DATA_H:
			case UINT16_DATA_L:
			case BCD16_DATA_H:
			case BCD16_DATA_L:
	    	case INT32_DATA_0:
	    	case INT32_DATA_1:
	    	case INT32_DATA_2:
	    	case INT32_DATA_3:
	    	case UINT32_DATA_0:
	    	case UINT32_DATA_1:
	    	case UINT32_DATA_2:
	    	case UINT32_DATA_3:
	    	case BCD32_DATA_0:
	    	case BCD32_DATA_1:
	    	case BCD32_DATA_2:
	    	case BCD32_DATA_3:
			case FLOAT_DATA_0123:
			case FLOAT_DATA_1032:
			case FLOAT_DATA_3210:
			case FLOAT_DATA_2301:
			case TEXT_ASCII_DATA:
			case HEX_STRING_DATA:
				return true;
			}
			return false;
		}
	}

    public static final int MAX_INT8_DATA = Byte.MAX_VALUE;
    public static final int MIN_INT8_DATA = Byte.MIN_VALUE;
    public static final int MAX_UINT8_DATA = 0xFF;
    public static final int MIN_UINT8_DATA = 0;
    public static final int MAX_INT16_DATA = Short.MAX_VALUE;
    public static final int MIN_INT16_DATA = Short.MIN_VALUE;
    public static final int MAX_UINT16_DATA = 0xFFFF;
    public static final int MIN_UINT16_DATA = 0;
    public static final int MAX_INT32_DATA = Integer.MAX_VALUE;
    public static final int MIN_INT32_DATA = Integer.MIN_VALUE;
    /**
     * Declared as long because 0xFFFFFFFF (4294967295) does not fit in an int.
     */
    public static final long MAX_UINT32_DATA = 0xFFFFFFFFL;
    public static final long MIN_UINT32_DATA = 0;
    public static final long MAX_LONG_DATA = Long.MAX_VALUE;
    public static final long MIN_LONG_DATA = Long.MIN_VALUE;
    public static final int MIN_BCD8_DATA = 0;
    public static final int MAX_BCD8_DATA = 99;
    public static final int MIN_BCD16_DATA = 0;
    public static final int MAX_BCD16_DATA = 9999;
    public static final int MIN_BCD32_DATA = 0;
    /**
     * The BCD maxima are all nines with as many digits as two digits per byte allows, so BCD16
     * covers 0 to 9999.
     */
    public static final int MAX_BCD32_DATA = 99999999;
    public static final float MAX_FLOAT_DATA = 1E33F;
    public static final float MIN_FLOAT_DATA = -1E33F;
    /**
     * Set just under the float bound of 1E33. FLOAT and DOUBLE therefore share one range in
     * DATA_MINS and DATA_MAXS.
     */
    public static final double MAX_DOUBLE_DATA = 9.999999944957273E32D;
    public static final double MIN_DOUBLE_DATA = -9.999999944957273E32D;
    /**
     * DATA_MINS and DATA_MAXS are indexed only by the base storage codes 0 to 12. For example,
     * DATA_MAXS[INT16_DATA] is 32767.0 and DATA_MAXS[BIT_DATA] is 1.0. A variant code such as
     * INT16_DATA_REV (31) lies past the end of both arrays, so a caller must reduce it to its base
     * code first. Unsigned and BCD types have a minimum of 0. The long bounds become doubles
     * rounded to ±2^63, because a double cannot hold Long.MAX_VALUE exactly.
     */
    public static final double[] DATA_MINS = new double[] {0D, (double) MIN_INT8_DATA, 0D, (double) MIN_INT16_DATA, 
    	0D, (double) MIN_INT32_DATA, 0D, (double) MIN_LONG_DATA, 
    	0D, 0D, 0D, MIN_DOUBLE_DATA, MIN_DOUBLE_DATA};    
    public static final double[] DATA_MAXS = new double[] {1D, (double) MAX_INT8_DATA, (double) MAX_UINT8_DATA, (double) MAX_INT16_DATA, 
    	(double) MAX_UINT16_DATA, (double) MAX_INT32_DATA, (double) MAX_UINT32_DATA, (double) MAX_LONG_DATA, 
    	(double) MAX_BCD8_DATA, (double) MAX_BCD16_DATA, (double) MAX_BCD32_DATA, MAX_DOUBLE_DATA, MAX_DOUBLE_DATA};
    public static final String[] DEVICE_DATATYPE_DIGITAL_LIST = {"Bit"};
    /**
     * Display labels for analog storage choices. The shown code does not tie their order to the
     * numeric codes, so each label needs its own mapping to a code.
     */
    public static final String[] DEVICE_DATATYPE_ANALOG_LIST = {"Int8", "UInt8", "Int16", "UInt16", "Int32", "UInt32", "Long", 
    	"BCD8", "BCD16", "BCD32", "Real", "Int16 [L,H]", "UInt16 [L,H]", "BCD16 [L,H]", "Int32 [L,H]", "UInt32 [L,H]", "BCD32 [L,H]"
       	, "Int16[H]", "Int16[L]", "UInt16[H]", "UInt16[L]", "BCD16[H]", "BCD16[L]", "Int32[0]", "Int32[1]", "Int32[2]", "Int32[3]"
    	, "UInt32[0]", "UInt32[1]", "UInt32[2]", "UInt32[3]", "BCD32[0]", "BCD32[1]", "BCD32[2]", "BCD32[3]" 
    	, "Real[0123]", "Real[1032]", "Real[3210]", "Real[2301]"
    };
    public static final String[] DEVICE_DATATYPE_STRING_LIST = {"TextAscii", "HexString"};
    
    /**
     * Conversion modes are plain sequential ints, not flags, so only one mode applies at a time.
     */
    public static final int CONVERSION_NONE = 0;
    public static final int CONVERSION_REVERSE = 1;
    public static final int CONVERSION_MINMAX = 2;
    public static final int CONVERSION_FOMULA = 3;
    public static final int CONVERSION_SCALE_OFFSET = 4;

    public static final String NULL_DEVICE = "None";
    
    /**
     * Event names for changes to a tag's children and alarms. They are compared as strings, so
     * listeners must use these constants rather than literal text.
     */
    public static final String PROP_CHILD_ADDED = "add a child";
    public static final String PROP_CHILD_REMOVED = "remove a child";
    public static final String PROP_CHILD_UPDATED = "update a child";
    public static final String PROP_CHILDREN_ADDED = "add children";
    public static final String PROP_CHILDREN_REMOVED = "remove children";
    public static final String PROP_CHILDREN_UPDATED = "update children";
    public static final String PROP_ALARM_ADDED = "set alarm";
    public static final String PROP_ALARM_REMOVED = "reset alarm";
    public static final String PROP_ALARM_UPDATED = "update alarm";

	/**
	 * Property keys share the "tag." prefix. The dotted form matches SEPARATOR only by
	 * coincidence, since no code here splits these keys.
	 */
	public static final String PROP_TAG_NAME = "tag.name";
	public static final String PROP_TAG_NODE = "tag.node";
	public static final String PROP_TAG_GROUP = "tag.group";
	public static final String PROP_TAG_TYPE = "tag.type";
	public static final String PROP_TAG_DESCRIPTION = "tag.description";
	public static final String PROP_TAG_INDIRECT = "tag.indirect";
	public static final String PROP_TAG_DATATYPE = "tag.datatype";
	public static final String PROP_TAG_DEVICE_ADAPTER = "tag.device.adapter";	
	public static final String PROP_TAG_ALARM = "tag.alarm";
	public static final String PROP_TAG_KEY = "tag.key";
	public static final String PROP_TAG_VALUE = "tag.value";
	public static final String PROP_TAG_SAVE_LAST_STATUS = "tag.saveLastStatus";	
	public static final String PROP_TAG_DATALENGTH = "tag.dataLength";	
	public static final String PROP_TAG_INIT_VALUE = "tag.initValue";
	public static final String PROP_TAG_ON_TEXT = "tag.onText";
	public static final String PROP_TAG_OFF_TEXT = "tag.offText";
	public static final String PROP_TAG_MIN_VALUE = "tag.minValue";
	public static final String PROP_TAG_MAX_VALUE = "tag.maxValue";
	public static final String PROP_TAG_UNIT = "tag.unit";
	public static final String PROP_TAG_DECIMAL_POINT = "tag.decimal.point";
	
	public static final String[] UNIT_LIST = {"%", "℃", "℉", "ℓ", "\u2126"};
	/**
	 * Holds a subset of the property keys above: name, group, type, description and indirect.
	 */
	public static final String[] FIELDS = new String[]{PROP_TAG_NAME, PROP_TAG_GROUP, PROP_TAG_TYPE, PROP_TAG_DESCRIPTION, PROP_TAG_INDIRECT};

	public static final boolean BIT_ON = true;
	public static final boolean BIT_OFF = false;	

	/**
	 * The sign carries the meaning: negative values are failures, 0 is success, and
	 * ERROR_CHANGE_NEEDLESS (1) reports that nothing had to change. Callers testing for failure
	 * should check for a result below zero rather than for any non-zero result.
	 */
	public static final int ERROR_NONE = 0;
	public static final int ERROR_CHANGE_FAIL = -1;
	public static final int ERROR_NULL_PARAMETER = -2;
	public static final int ERROR_NOT_SUPPORT = -3;
	public static final int ERROR_INCORRECT_PARAMETER = -4;
	public static final int ERROR_CHANGE_NEEDLESS = 1;
	
	/**
	 * These are not compile-time constants. Reading any of them initializes the interface and
	 * performs the resource lookups. Using only the literal constants is inlined by the compiler
	 * and triggers no lookup.
	 */
	public static final String ROOT_GROUP = CoreConstantsResource.getString("ITagConstants.rootgroup.name");
	public static final String SYSTEM_GROUP = CoreConstantsResource.getString("ITagConstants.systemgroup.name");
	public static final String STATUS_POSTFIX = CoreConstantsResource.getString("ITagConstants.statustag.postfix");
	
    /**
     * Sets the upper limit of 256 elements for an ARRAY tag.
     */
    public static final int ARRAY_MAX_LENGTH = 256;
	
	/**
	 * Column indices 0 to 57 into FIELD_NAMES, listed in the same order as the headings. For
	 * example, FIELD_HH_VAL (41) reads "HIHI VALUE" and FIELD_BAD_STATE (57) reads "BAD STATE". A
	 * new field must be added in both places at the same position.
	 */
	public static final int FIELD_TYPE = 0;
	public static final int FIELD_GROUP = 1;
	public static final int FIELD_NAME = 2;
	public static final int FIELD_NODE = 3;
	public static final int FIELD_DESCRIPTION = 4;
	public static final int FIELD_INDIRECT = 5;
	public static final int FIELD_DATA_TYPE = 6;
	public static final int FIELD_LAST_STATUS_SAVE = 7;
	public static final int FIELD_DATA_LENGTH = 8;
	public static final int FIELD_INIT_VAL = 9;
	public static final int FIELD_ON_TEXT = 10;
	public static final int FIELD_OFF_TEXT = 11;
	public static final int FIELD_MIN_VAL = 12;
	public static final int FIELD_MAX_VAL = 13;
	public static final int FIELD_UNIT = 14;
	public static final int FIELD_DEVICE_TAG = 15;
	public static final int FIELD_DEVICE_NAME = 16;
	public static final int FIELD_DEVICE_TYPE = 17;
	public static final int FIELD_DEVICE_DATA_TYPE = 18;
	public static final int FIELD_DEVICE_AREA = 19;
	public static final int FIELD_DEVICE_ADDRESS = 20;
	public static final int FIELD_DEVICE_BIT_POSITION = 21;
	public static final int FIELD_DEVICE_ITEM = 22;
	public static final int FIELD_DEADBAND = 23;
	public static final int FIELD_OSCILLATION = 24;
    public static final int FIELD_CONVERSION_TYPE = 25;
    public static final int FIELD_DEVICE_MIN = 26;
    public static final int FIELD_DEVICE_MAX = 27;
    public static final int FIELD_CONVERT_MIN = 28;
    public static final int FIELD_CONVERT_MAX = 29;
    public static final int FIELD_FOMULA = 30;
    public static final int FIELD_ALARM_TAG = 31;
    public static final int FIELD_ALARM_TEXT = 32;
    public static final int FIELD_ALARM_INHIBIT_TAG = 33;
    public static final int FIELD_DIGITAL_CONDITION = 34;
    public static final int FIELD_DIGITAL_LEVEL = 35;
    public static final int FIELD_DIGITAL_ALARM_GROUP = 36;
    public static final int FIELD_ALARM_DEADBAND = 37;
    public static final int FIELD_HH_ALARM = 38;
    public static final int FIELD_HH_LEVEL = 39;
    public static final int FIELD_HH_GROUP = 40;
    public static final int FIELD_HH_VAL = 41;
    public static final int FIELD_H_ALARM = 42;
    public static final int FIELD_H_LEVEL = 43;
    public static final int FIELD_H_GROUP = 44;
    public static final int FIELD_H_VAL = 45;
    public static final int FIELD_L_ALARM = 46;
    public static final int FIELD_L_LEVEL = 47;
    public static final int FIELD_L_GROUP = 48;
    public static final int FIELD_L_VAL = 49;
    public static final int FIELD_LL_ALARM = 50;
    public static final int FIELD_LL_LEVEL = 51;
    public static final int FIELD_LL_GROUP = 52;
    public static final int FIELD_LL_VAL = 53;
    public static final int FIELD_SCALE_VAL = 54;
    public static final int FIELD_OFFSET_VAL = 55;
    public static final int FIELD_ID = 56;
    public static final int FIELD_BAD_STATE = 57;
    
	/**
	 * Each alarm level (HIHI, HI, LO, LOLO) takes four consecutive headings for enable, level,
	 * group and value, starting at 38, 42, 46 and 50.
	 */
	public static final String[] FIELD_NAMES = new String[]
	{
		"TYPE"
		, "GROUP"
		, "NAME"
		, "NODE"
		, "DESCRIPTION"
		, "INDIRECT"
		, "DATA TYPE"
		, "LAST STATUS SAVE"
		, "DATA LENGTH"
		, "INIT VALUE"
		, "ON TEXT"
		, "OFF TEXT"
		, "MIN VALUE"
		, "MAX VALUE"
		, "UNIT"
		, "DEVICE TAG"
		, "DEVICE NAME"
		, "DEVICE TYPE"
		, "DEVICE DATATYPE"
		, "DEVICE AREA"
		, "DEVICE ADDRESS"
		, "DEVICE BIT POSITION"
		, "DEVICE ITEM"
		, "DEADBAND"
		, "OSCILLATION"
        , "CONVERSION TYPE"
        , "DEVICE MIN VALUE"
        , "DEVICE MAX VALUE"
        , "CONVERT MIN VALUE"
        , "CONVERT MAX VALUE"
        , "CONVERT FOMULA"
        , "ALARM ENABLE"
        , "ALARM MESSAGE"
        , "ALARM INHIBIT TAG"
        , "DIGITAL ALARM CONDITION"
        , "DIGITAL ALARM LEVEL"
        , "DIGITAL ALARM GROUP"
        , "ANALOG ALARM DEADBAND"
        , "HIHI ENABLE"
        , "HIHI LEVEL"
        , "HIHI GROUP"
        , "HIHI VALUE"
        , "HI ENABLE"
        , "HI LEVEL"
        , "HI GROUP"
        , "HI VALUE"
        , "LO ENABLE"
        , "LO LEVEL"
        , "LO GROUP"
        , "LO VALUE"
        , "LOLO ENABLE"
        , "LOLO LEVEL"
        , "LOLO GROUP"
        , "LOLO VALUE"
        , "CONVERT SCALE VALUE"
        , "CONVERT OFFSET VALUE"
        , "ID"
        , "BAD STATE"
	};

}
