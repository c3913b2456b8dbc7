/*
 * Converts the integer alarm type codes from IAlarmConstants to readable labels for XML, and back
 * again. marshal maps each known code to one label, such as TYPE_HIHI to "HiHi". unmarshal maps
 * the same fourteen labels back and ignores case. The two methods must stay in step: a label added
 * to only one of them will not survive a round trip.
 */
package com.nortenor.uclair.alarm.xml;

import com.nortenor.uclair.alarm.IAlarmConstants;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * XmlAlarmTypeAdapter
 * 
 */
public class XmlAlarmTypeAdapter extends XmlAdapter<String, Integer> {

    @Override
    public String marshal(Integer alarmType) throws Exception {
        String result = null;
        // Switching on the Integer unboxes it, so a null argument throws NullPointerException. The
        // case labels must be distinct compile-time constants, or the class does not compile.
        switch (alarmType) {
            case IAlarmConstants.TYPE_ON:
                result = "On";
                break;
            case IAlarmConstants.TYPE_OFF:
                result = "Off";
                break;
            case IAlarmConstants.TYPE_TRIGGER_OFF:
                result = "On->Off";
                break;
            case IAlarmConstants.TYPE_TRIGGER_ON:
                result = "Off->On";
                break;
            case IAlarmConstants.TYPE_TOGGLE:
                result = "On<->Off";
                break;
            case IAlarmConstants.TYPE_DIGITAL:
                result = "DigitalAlarm";
                break;
            case IAlarmConstants.TYPE_LO:
                result = "Lo";
                break;
            case IAlarmConstants.TYPE_HI:
                result = "Hi";
                break;
            case IAlarmConstants.TYPE_LOLO:
                result = "LoLo";
                break;
            case IAlarmConstants.TYPE_HIHI:
                result = "HiHi";
                break;
            case IAlarmConstants.TYPE_BOUNDARY:
                result = "BoundaryAlarm";
                break;
            case IAlarmConstants.TYPE_DEVIATION:
                result = "Deviation";
                break;
            case IAlarmConstants.TYPE_RATEOFCHANGE:
                result = "RateOfChange";
                break;
            case IAlarmConstants.TYPE_ANALOG:
                result = "AnalogAlarm";
                break;
            // An unknown code returns null.
            default:
                break;
        }
        return result;
    }

    @Override
    public Integer unmarshal(String alarmType) throws Exception {
        // A label not listed below leaves NONE. A null string throws NullPointerException at the
        // first equalsIgnoreCase.
        int result = IAlarmConstants.NONE;
        // Matching ignores case, so "hihi" gives TYPE_HIHI. Each check compares the whole string,
        // so "Lo" never matches "LoLo" and the order of the checks does not matter.
        if (alarmType.equalsIgnoreCase("On")) {
            result = IAlarmConstants.TYPE_ON;
        } else if (alarmType.equalsIgnoreCase("Off")) {
            result = IAlarmConstants.TYPE_OFF;
        } else if (alarmType.equalsIgnoreCase("On->Off")) {
            result = IAlarmConstants.TYPE_TRIGGER_OFF;
        } else if (alarmType.equalsIgnoreCase("Off->On")) {
            result = IAlarmConstants.TYPE_TRIGGER_ON;
        } else if (alarmType.equalsIgnoreCase("On<->Off")) {
            result = IAlarmConstants.TYPE_TOGGLE;
        } else if (alarmType.equalsIgnoreCase("Lo")) {
            result = IAlarmConstants.TYPE_LO;
        } else if (alarmType.equalsIgnoreCase("Hi")) {
            result = IAlarmConstants.TYPE_HI;
        } else if (alarmType.equalsIgnoreCase("LoLo")) {
            result = IAlarmConstants.TYPE_LOLO;
        } else if (alarmType.equalsIgnoreCase("HiHi")) {
            result = IAlarmConstants.TYPE_HIHI;
        } else if (alarmType.equalsIgnoreCase("BoundaryAlarm")) {
            result = IAlarmConstants.TYPE_BOUNDARY;
        } else if (alarmType.equalsIgnoreCase("Deviation")) {
            result = IAlarmConstants.TYPE_DEVIATION;
        } else if (alarmType.equalsIgnoreCase("RateOfChange")) {
            result = IAlarmConstants.TYPE_RATEOFCHANGE;
        } else if (alarmType.equalsIgnoreCase("DigitalAlarm")) {
            result = IAlarmConstants.TYPE_DIGITAL;
        } else if (alarmType.equalsIgnoreCase("AnalogAlarm")) {
            result = IAlarmConstants.TYPE_ANALOG;
        }
        return result;
    }
}
