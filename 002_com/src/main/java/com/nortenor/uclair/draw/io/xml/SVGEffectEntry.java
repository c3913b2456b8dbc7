/*
 * Wraps the SVG effect map entries for JAXB, writing each one as an SVGEffects element.
 */
package com.nortenor.uclair.draw.io.xml;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class SVGEffectEntry {
	@XmlElement (name = "SVGEffects")
	List<EffectEntryItem> entry = new LinkedList<EffectEntryItem>();
}
