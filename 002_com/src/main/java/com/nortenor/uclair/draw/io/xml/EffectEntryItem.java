/*
 * Maps one XML EffectEntry to an ObjectId attribute and a single effect element, and the two map
 * adapters use it as their entry type.
 */
package com.nortenor.uclair.draw.io.xml;

import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.SVGEffect;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EffectEntry")
@XmlAccessorType(XmlAccessType.FIELD)
public class EffectEntryItem {
	@XmlAttribute(name = "ObjectId")
	private String	itemName;

	/**
	 * On reading, the element name EffectList or SVGEffect chooses the concrete class; on writing,
	 * the object's class chooses the element name.
	 */
	@XmlElements(value = { 
		@XmlElement(name = "EffectList", type = EffectList.class),
		@XmlElement(name = "SVGEffect",  type = SVGEffect.class)
	} )
	private Effect effect;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Effect getEffect() {
		return effect;
	}

	public void setEffect(Effect effect) {
		this.effect = effect;
	}

}
