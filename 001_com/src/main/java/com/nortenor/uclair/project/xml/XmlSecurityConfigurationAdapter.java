/*
 * Adapts a Hashtable of user groups to the SecurityConfigurationEntry list and back. Keys are
 * dropped on writing and rebuilt from each group's name on reading.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.security.UserGroup;

import java.util.Hashtable;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlSecurityConfigurationAdapter extends XmlAdapter<SecurityConfigurationEntry, Hashtable<String, UserGroup>>{

	@Override
	public SecurityConfigurationEntry marshal(Hashtable<String, UserGroup> map) throws Exception {
		SecurityConfigurationEntry entrys = new SecurityConfigurationEntry();
		for(UserGroup userGroup : map.values()) {
			entrys.entry.add(userGroup);
		}
		return entrys;
	}

	@Override
	public Hashtable<String, UserGroup> unmarshal(SecurityConfigurationEntry entrys) throws Exception {
		// Hashtable keeps no order and rejects null keys, so a group whose name is null makes put
		// throw NullPointerException; a repeated name keeps the last group.
		Hashtable<String, UserGroup> map = new Hashtable<String,UserGroup>();
		for(UserGroup userGroup : entrys.entry) {
			map.put(userGroup.getName(), userGroup);
		}
		return map;
	}

}
