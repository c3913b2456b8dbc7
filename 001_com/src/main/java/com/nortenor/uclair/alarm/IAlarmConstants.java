/*
 * Shared alarm constants: state codes, type bit flags with group masks and display names,
 * importance levels with localized names, the maximum message length, and property-name keys.
 * Level names are fetched from CoreConstantsResource when the interface is initialized.
 */
package com.nortenor.uclair.alarm;

import resources.CoreConstantsResource;

public interface IAlarmConstants {
    /**
     * States take the values 0, 1, 2 and 4.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ARISE = 1;
    public static final int STATE_RECOVER = 2;
    public static final int STATE_ACK = 4;

    /**
     * Each type owns one bit, so groups are formed by OR and a type can be tested against a group
     * mask with a bitwise AND.
     */
    public static final int NONE = 0x0000;
    public static final int TYPE_ON = 0x0001;
    public static final int TYPE_OFF = 0x0002;
    public static final int TYPE_TRIGGER_OFF = 0x0004;
    public static final int TYPE_TRIGGER_ON = 0x0008;
    public static final int TYPE_TOGGLE = 0x0010;
    /**
     * Equals 0x001F, the five digital bits.
     */
    public static final int TYPE_DIGITAL = TYPE_ON | TYPE_OFF |
            TYPE_TRIGGER_OFF | TYPE_TRIGGER_ON | TYPE_TOGGLE;
    public static final int TYPE_LO = 0x0020;
    public static final int TYPE_HI = 0x0040;
    public static final int TYPE_LOLO = 0x0080;
    public static final int TYPE_HIHI = 0x0100;
    /**
     * Equals 0x01E0, the four boundary bits.
     */
    public static final int TYPE_BOUNDARY = TYPE_LO |
            TYPE_HI | TYPE_LOLO |
            TYPE_HIHI;
    public static final int TYPE_DEVIATION = 0x0400;
    public static final int TYPE_RATEOFCHANGE = 0x0800;
    /**
     * Equals 0x0DE0: the boundary bits plus deviation and rate of change.
     */
    public static final int TYPE_ANALOG = TYPE_BOUNDARY |
            TYPE_DEVIATION |
            TYPE_RATEOFCHANGE;

    /**
     * Display names for the type codes and groups above, one per code.
     */
    public static final String TYPE_ON_STR = "On";
    public static final String TYPE_OFF_STR = "Off";
    public static final String TYPE_TRIGGER_OFF_STR = "On->Off";
    public static final String TYPE_TRIGGER_ON_STR = "Off->On";
    public static final String TYPE_TOGGLE_STR = "On<->Off";
    public static final String TYPE_DIGITAL_STR = "DigitalAlarm";
    public static final String TYPE_LO_STR = "Lo";
    public static final String TYPE_HI_STR = "Hi";
    public static final String TYPE_LOLO_STR = "LoLo";
    public static final String TYPE_HIHI_STR = "HiHi";
    public static final String TYPE_BOUNDARY_STR = "BoundaryAlarm";
    public static final String TYPE_DEVIATION_STR = "Deviation";
    public static final String TYPE_RATEOFCHANGE_STR = "RateOfChange";
    public static final String TYPE_ANALOG_STR = "AnalogAlarm";

    public static final int LEVEL_SYSTEM = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;
    public static final int LEVEL_8 = 8;
    public static final int LEVEL_9 = 9;
    public static final int LEVEL_10 = 10;
    /**
     * Level 0 counts as the maximum and 10 as the minimum, so a smaller number means a higher
     * level.
     */
    public static final int LEVEL_MAX = LEVEL_SYSTEM;
    /**
     * Interface fields are implicitly public, static and final, so this field and the PROP_ keys
     * below are as visible as the others despite lacking the modifier.
     */
    static final int LEVEL_MIN = LEVEL_10;

    public static final String SYSTEM_GROUP =
            CoreConstantsResource.getString("IAlarmConstants.level.system");

    /**
     * Indexed by level number: entry 0 is SYSTEM_GROUP and entries 1 to 10 are the numbered
     * levels, 11 entries in all.
     */
    public static final String[] LEVEL_NAMES =
            {
                    SYSTEM_GROUP,
                    CoreConstantsResource.getString("IAlarmConstants.level.1"),
                    CoreConstantsResource.getString("IAlarmConstants.level.2"),
                    CoreConstantsResource.getString("IAlarmConstants.level.3"),
                    CoreConstantsResource.getString("IAlarmConstants.level.4"),
                    CoreConstantsResource.getString("IAlarmConstants.level.5"),
                    CoreConstantsResource.getString("IAlarmConstants.level.6"),
                    CoreConstantsResource.getString("IAlarmConstants.level.7"),
                    CoreConstantsResource.getString("IAlarmConstants.level.8"),
                    CoreConstantsResource.getString("IAlarmConstants.level.9"),
                    CoreConstantsResource.getString("IAlarmConstants.level.10"), };

    public static final int MESSAGE_MAX_LENGTH = 256;

    /**
     * Property-name keys for alarm settings and alarm group changes.
     */
    static final String PROP_ISUSE = "isUse";
    static final String PROP_TYPE = "type";
    static final String PROP_LEVEL = "importanceLevel";
    static final String PROP_GROUP = "group";
    static final String PROP_DELAY_TIME = "delayTime";
    static final String PROP_REENTRANCE_TIME = "reentranceTime";
    static final String PROP_MESSAGE = "message";

    static final String PROP_ALARMGROUP_NAME = "alarm group name";
    static final String PROP_ALARMGROUP_ADDED = "alarm group added";
    static final String PROP_ALARMGROUP_UPDATED = "alarm group updated";
    static final String PROP_ALARMGROUP_REMOVED = "alarm group removed";
}
