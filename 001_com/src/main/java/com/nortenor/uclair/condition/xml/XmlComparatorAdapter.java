package com.nortenor.uclair.condition.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * JAXB adapter between comparator codes and their XML names. Codes 1 to 24 match the customizer's
 * comparator codes; 32, 256 and 512 are further event kinds it does not offer.
 */
public class XmlComparatorAdapter extends XmlAdapter<String, Integer> {

    @Override
    public String marshal(Integer arg) throws Exception {
        String event = "";
        
        switch ((int)arg) {
            case 1:
                event = "ON";
                break;
            case 2:
                event = "OFF";
                break;
            case 4:
                event = "Greater";
                break;
            case 8:
                event = "Equal";
                break;
            case 12:
                event = "GreaterEqual";
                break;
            case 16:
                event = "Lesser";
                break;
            case 24:
                event = "LesserEqual";
                break;
            case 32:
                event = "valueChange";
                break;
            case 256:
                event = "alarmArise";
                break;
            case 512:
                event = "alarmRecover";
                break;
        }
        
        return event;
    }

    @Override
    public Integer unmarshal(String arg) throws Exception {
        int event = 0;
        
        if (arg.equalsIgnoreCase("ON")) {
            event = 1;
        }
        else if (arg.equalsIgnoreCase("OFF")) {
            event = 2;
        }
        else if (arg.equalsIgnoreCase("Greater")) {
            event = 4;
        }
        else if (arg.equalsIgnoreCase("Equal")) {
            event = 8;
        }
        else if (arg.equalsIgnoreCase("Lesser")) {
            event = 16;
        }
        else if (arg.equalsIgnoreCase("GreaterEqual")) {
            event = 12;
        }
        else if (arg.equalsIgnoreCase("LesserEqual")) {
            event = 24;
        }
        else if (arg.equalsIgnoreCase("valueChange")) {
            event = 32;
        }
        else if (arg.equalsIgnoreCase("alarmArise")) {
            event = 256;
        }
        else if (arg.equalsIgnoreCase("alarmRecover")) {
            event = 512;
        }
        
        
        return event;
    }
}
