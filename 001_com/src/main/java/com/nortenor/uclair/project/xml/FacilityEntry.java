/*
 * JAXB wrapper holding facilities, each one mapped to a FacilityList element by the facility
 * adapter.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.project.Facility;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class FacilityEntry {
	@XmlElement(name = "FacilityList")
	List<Facility> entry = new LinkedList<Facility>();
}
