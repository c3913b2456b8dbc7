/*
 * Converts a map from names to EffectList into a flat list of entries for XML, and back again.
 * Unmarshalling rebuilds each EffectList, drops null effects, and collects the results in a
 * TreeMap, so the names come out sorted.
 */
package com.nortenor.uclair.draw.io.xml;

import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlEffectListAdapter extends XmlAdapter<EffectListEntry, Map<String, EffectList>> {

	public XmlEffectListAdapter() {
	}

	public EffectListEntry marshal(Map<String, EffectList> effects) throws Exception {
		EffectListEntry effectEntry = new EffectListEntry();
		for (String key : effects.keySet()) {
			EffectEntryItem item = new EffectEntryItem();
			item.setItemName(key);
			item.setEffect(effects.get(key));
			effectEntry.entry.add(item);
		}
		return effectEntry;
	}

	public Map<String, EffectList> unmarshal(EffectListEntry effectEntry) throws Exception {
		Map<String, EffectList> effects = new TreeMap<String, EffectList>();
		for(EffectEntryItem item : effectEntry.entry) {
			EffectList effectList = new EffectList();
			// The cast needs each entry to have been read from an EffectList element.
			for (Effect effect : ((EffectList)item.getEffect()).getEffects()) {
				if (null != effect) {
					// Each effect is added again under its own type, and null slots read from XML
					// are skipped.
					effectList.setEffect(effect, effect.getType());
				}
			}
			// If a name appears twice, the later entry replaces the earlier one.
			effects.put(item.getItemName(), effectList);
		}
		return effects;
	}

}
