/*
 * JAXB adapter between a boolean array and a string of digits, where true is written as '1' and
 * false as '0'; for example, {true, false} marshals to "10".
 */
package com.nortenor.uclair.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlBooleanArrayAdapter extends XmlAdapter<String, boolean[]>{

	@Override
	public String marshal(boolean[] v) throws Exception {
		StringBuffer ret = new StringBuffer();
		for(boolean i : v) { 
			ret.append(i ? 1 : 0);
		}
		return ret.toString();
	}

	@Override
	public boolean[] unmarshal(String v) throws Exception {
		boolean[] ret = new boolean[v.length()];
		for(int i = 0 ; i < v.length(); ++i) {
			// Any character other than '1' reads as false.
			ret[i] = v.charAt(i) == '1'; 
		}
		return ret;
	}

}
