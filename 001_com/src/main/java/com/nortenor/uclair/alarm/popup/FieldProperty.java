package com.nortenor.uclair.alarm.popup;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One display field of the alarm popup: the field's name and its column width.
 * Held by DisplayFieldInformation ("name,width" in its field list string).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FieldProperty implements Serializable {
	static final long serialVersionUID = 1L;

	@XmlAttribute(name = "Name")
	private String name;

	@XmlAttribute(name = "Width")
	private int width;

	/**
	 * Constructor for JAXB.
	 */
	public FieldProperty() {
	}

	/**
	 * Constructor.
	 * @param name
	 * @param width
	 */
	public FieldProperty(String name, int width) {
		this.name = name;
		this.width = width;
	}

	/**
	 * 
	 * getName
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * getWidth
	 * @return
	 */
	public int getWidth() {
		return width;
	}
}
