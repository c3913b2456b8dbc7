package com.nortenor.uclair.alarm.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * XmlAlarmTypeAdapter
 * 
 */
public class XmlAlarmTypeAdapter extends XmlAdapter<String, Integer> {

    /**
     * Single types are single bits (1 to 2048). The group names are OR-masks: 31 = 1|2|4|8|16, 480
     * = 32|64|128|256, 3552 = 480|1024|2048. Any other value, including other combinations, yields
     * null. A null argument throws NullPointerException when it is unboxed for the switch.
     */
    @Override
    public String marshal(Integer alarmType) throws Exception {
        String result = null;
        switch (alarmType) {
            case 1:
                result = "On";
                break;
            case 2:
                result = "Off";
                break;
            case 4:
                result = "On->Off";
                break;
            case 8:
                result = "Off->On";
                break;
            case 16:
                result = "On<->Off";
                break;
            case 31:
                result = "DigitalAlarm";
                break;
            case 32:
                result = "Lo";
                break;
            case 64:
                result = "Hi";
                break;
            case 128:
                result = "LoLo";
                break;
            case 256:
                result = "HiHi";
                break;
            case 480:
                result = "BoundaryAlarm";
                break;
            case 1024:
                result = "Deviation";
                break;
            case 2048:
                result = "RateOfChange";
                break;
            case 3552:
                result = "AnalogAlarm";
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public Integer unmarshal(String alarmType) throws Exception {
        // Matching ignores case. An unknown name yields 0, and null throws NullPointerException.
        // This must stay the exact inverse of marshal, so add any new code to both methods.
        int result = 0;
        if (alarmType.equalsIgnoreCase("On")) {
            result = 1;
        } else if (alarmType.equalsIgnoreCase("Off")) {
            result = 2;
        } else if (alarmType.equalsIgnoreCase("On->Off")) {
            result = 4;
        } else if (alarmType.equalsIgnoreCase("Off->On")) {
            result = 8;
        } else if (alarmType.equalsIgnoreCase("On<->Off")) {
            result = 16;
        } else if (alarmType.equalsIgnoreCase("Lo")) {
            result = 32;
        } else if (alarmType.equalsIgnoreCase("Hi")) {
            result = 64;
        } else if (alarmType.equalsIgnoreCase("LoLo")) {
            result = 128;
        } else if (alarmType.equalsIgnoreCase("HiHi")) {
            result = 256;
        } else if (alarmType.equalsIgnoreCase("BoundaryAlarm")) {
            result = 480;
        } else if (alarmType.equalsIgnoreCase("Deviation")) {
            result = 1024;
        } else if (alarmType.equalsIgnoreCase("RateOfChange")) {
            result = 2048;
        } else if (alarmType.equalsIgnoreCase("DigitalAlarm")) {
            result = 31;
        } else if (alarmType.equalsIgnoreCase("AnalogAlarm")) {
            result = 3552;
        }
        return result;
    }
}
