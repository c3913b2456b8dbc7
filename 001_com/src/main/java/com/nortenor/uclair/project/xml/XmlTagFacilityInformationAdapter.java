/*
 * Converts a Hashtable of facilities to the FacilityEntry list for JAXB and back. Unlike the other
 * adapters, reading keys each facility by its tag id rather than a name.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.project.Facility;

import java.util.Hashtable;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlTagFacilityInformationAdapter extends XmlAdapter<FacilityEntry, Hashtable<String, Facility>>{

	@Override
	public FacilityEntry marshal(Hashtable<String, Facility> map) throws Exception {
		FacilityEntry entrys = new FacilityEntry();
		for(Facility facility : map.values()) {
			entrys.entry.add(facility);
		}
		return entrys;
	}

	@Override
	public Hashtable<String, Facility> unmarshal(FacilityEntry entrys) throws Exception {
		// A null tag id makes Hashtable.put throw NullPointerException, and a repeated tag id
		// keeps only the last facility.
		Hashtable<String, Facility> map = new Hashtable<String,Facility>();
		for(Facility facility : entrys.entry) {
			map.put(facility.getTagId(), facility);
		}
		return map;
	}
}
