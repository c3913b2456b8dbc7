/*
 * Wraps the tags of one group as a flat list, so JAXB can write and read each tag under an element
 * named after its concrete kind.
 */
package com.nortenor.uclair.tag.xml;

import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ArrayTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class GroupTagEntry {
	/**
	 * On reading, the element name picks the class to create; on writing, each tag's runtime class
	 * picks the element name.
	 */
	@XmlElements
	( { 
		@XmlElement(name = "DigitalTag", type = DigitalTag.class), 
		@XmlElement(name = "AnalogTag", type = AnalogTag.class),
		@XmlElement(name = "StringTag", type = StringTag.class),
		@XmlElement(name = "GroupTag", type = GroupTag.class),
		@XmlElement(name = "ArrayTag", type = ArrayTag.class),
	} )
	List<Tag> entry = new LinkedList<Tag>();
	
	public GroupTagEntry() {}
}
