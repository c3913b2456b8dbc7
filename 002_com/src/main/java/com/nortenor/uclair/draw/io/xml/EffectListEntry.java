/*
 * Wraps the effect-list map entries for JAXB, writing each one as a GeneralEffects element.
 */
package com.nortenor.uclair.draw.io.xml;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class EffectListEntry {
	@XmlElement(name = "GeneralEffects")
	List<EffectEntryItem> entry = new LinkedList<EffectEntryItem>();
}
