/*
 * JAXB adapter that turns ICondition comparator codes into readable names in XML and back. marshal
 * switches on the code, and unmarshal compares the text without regard to case. Every name marshal
 * writes is one that unmarshal accepts, so each of the ten listed codes round-trips.
 */
package com.nortenor.uclair.condition.xml;

import com.nortenor.uclair.condition.ICondition;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlComparatorAdapter extends XmlAdapter<String, Integer> {

    @Override
    public String marshal(Integer arg) throws Exception {
        // Any code without a case below, such as COMPARATOR_NONE, is written as an empty string.
        String event = "";
        
        switch ((int)arg) {
            case ICondition.COMPARATOR_ON:
                event = "ON";
                break;
            case ICondition.COMPARATOR_OFF:
                event = "OFF";
                break;
            case ICondition.COMPARATOR_GREATER:
                event = "Greater";
                break;
            case ICondition.COMPARATOR_EQUAL:
                event = "Equal";
                break;
            // Combined codes are matched as the exact OR value, the same one the customizer's
            // comparatorTable stores for ">=".
            case (ICondition.COMPARATOR_GREATER | ICondition.COMPARATOR_EQUAL):
                event = "GreaterEqual";
                break;
            case ICondition.COMPARATOR_LESSER:
                event = "Lesser";
                break;
            case (ICondition.COMPARATOR_LESSER | ICondition.COMPARATOR_EQUAL):
                event = "LesserEqual";
                break;
            case ICondition.COMPARATOR_VALUECHANGE:
                event = "valueChange";
                break;
            case ICondition.COMPARATOR_ARISEALARM:
                event = "alarmArise";
                break;
            case ICondition.COMPARATOR_RECOVERALARM:
                event = "alarmRecover";
                break;
        }
        
        return event;
    }

    @Override
    public Integer unmarshal(String arg) throws Exception {
        // Unrecognised text, including an empty string, gives COMPARATOR_NONE; "greaterequal"
        // still matches GreaterEqual because case is ignored.
        int event = ICondition.COMPARATOR_NONE;
        
        if (arg.equalsIgnoreCase("ON")) {
            event = ICondition.COMPARATOR_ON;
        }
        else if (arg.equalsIgnoreCase("OFF")) {
            event = ICondition.COMPARATOR_OFF;
        }
        else if (arg.equalsIgnoreCase("Greater")) {
            event = ICondition.COMPARATOR_GREATER;
        }
        else if (arg.equalsIgnoreCase("Equal")) {
            event = ICondition.COMPARATOR_EQUAL;
        }
        else if (arg.equalsIgnoreCase("Lesser")) {
            event = ICondition.COMPARATOR_LESSER;
        }
        else if (arg.equalsIgnoreCase("GreaterEqual")) {
            event = ICondition.COMPARATOR_GREATER | ICondition.COMPARATOR_EQUAL;
        }
        else if (arg.equalsIgnoreCase("LesserEqual")) {
            event = ICondition.COMPARATOR_LESSER | ICondition.COMPARATOR_EQUAL;
        }
        else if (arg.equalsIgnoreCase("valueChange")) {
            event = ICondition.COMPARATOR_VALUECHANGE;
        }
        else if (arg.equalsIgnoreCase("alarmArise")) {
            event = ICondition.COMPARATOR_ARISEALARM;
        }
        else if (arg.equalsIgnoreCase("alarmRecover")) {
            event = ICondition.COMPARATOR_RECOVERALARM;
        }
        
        
        return event;
    }
}
