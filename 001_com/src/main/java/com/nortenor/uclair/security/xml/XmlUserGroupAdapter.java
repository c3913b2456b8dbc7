/*
 * Converts between a user map and UserGroupEntry for JAXB: marshalling copies the map's values
 * into the entry's list, and unmarshalling rebuilds a map keyed by each user's id.
 */
package com.nortenor.uclair.security.xml;

import com.nortenor.uclair.security.User;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * User Map을 XML로 처리하기 위해 변환하는 클래스
 */
public class XmlUserGroupAdapter extends XmlAdapter<UserGroupEntry, Map<String, User>>{

	@Override
	public UserGroupEntry marshal(Map<String, User> map) throws Exception {
		UserGroupEntry entry = new UserGroupEntry();
		Iterator<User> iter = map.values().iterator();
		User temp;		
		while(iter.hasNext()){
			temp = iter.next();
			entry.entry.add(temp);
		}				
		return entry;
	}

	@Override
	public Map<String, User> unmarshal(UserGroupEntry entry)
			throws Exception {

		Map<String, User> map = new TreeMap<String, User>();
		Iterator<User> iter = entry.entry.iterator();
		User temp;		
		while(iter.hasNext()){
			temp = iter.next();
			// The TreeMap keeps ids sorted, and if two users share an id, the later one in the
			// list replaces the earlier.
			map.put(temp.getId(), temp);
		}
		return map;
	}

}
