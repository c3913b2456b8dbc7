/*
 * Lets JAXB store a name-keyed tag map as a GroupTagEntry list and rebuild the map when reading.
 */
package com.nortenor.uclair.tag.xml;

import com.nortenor.uclair.tag.Tag;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlGroupTagAdapter extends XmlAdapter<GroupTagEntry, Map<String, Tag>> {
	
	public XmlGroupTagAdapter() {
		// Default Constructor
		}

	@Override
	public GroupTagEntry marshal(Map<String, Tag> tagMap) throws Exception {
		GroupTagEntry groupTagEntry = new GroupTagEntry();
		

		// Keys are not written; each tag's own name restores them on reading.
		for (Tag tag : tagMap.values()) {
			groupTagEntry.entry.add(tag);
		}
		
		return groupTagEntry;
	}

	@Override
	public Map<String, Tag> unmarshal(GroupTagEntry groupTagEntry) throws Exception {
		Map<String, Tag> tagMap = new TreeMap<String, Tag>();
		
		for (Tag tag : groupTagEntry.entry) {
			// Tags with the same getName() collapse to the last one read, and the TreeMap orders
			// entries by name.
			tagMap.put(tag.getName(), tag);
		}
		
		return tagMap;
	}

}
