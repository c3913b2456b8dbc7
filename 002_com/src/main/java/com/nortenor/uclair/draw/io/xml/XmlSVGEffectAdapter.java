/*
 * Converts a map from names to SVGEffect into a flat list of entries for XML, and back into a
 * TreeMap sorted by name.
 */
package com.nortenor.uclair.draw.io.xml;

import com.nortenor.uclair.draw.effect.SVGEffect;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlSVGEffectAdapter extends XmlAdapter<SVGEffectEntry, Map<String, SVGEffect>> {

	public XmlSVGEffectAdapter() {
	}

	public SVGEffectEntry marshal(Map<String, SVGEffect> effects) throws Exception {
		SVGEffectEntry effectEntry = new SVGEffectEntry();
		for (String key : effects.keySet()) {
			EffectEntryItem item = new EffectEntryItem();
			item.setItemName(key);
			item.setEffect(effects.get(key));
			effectEntry.entry.add(item);
		}
		return effectEntry;
	}

	public Map<String, SVGEffect> unmarshal(SVGEffectEntry effectEntry) throws Exception {
		Map<String, SVGEffect> effects = new TreeMap<String, SVGEffect>();
		for(EffectEntryItem item : effectEntry.entry) {
			// The cast needs each entry to have been read from an SVGEffect element; when a name
			// appears twice, the later entry wins.
			effects.put(item.getItemName(), (SVGEffect)item.getEffect());
		}
		return effects;
	}

}
