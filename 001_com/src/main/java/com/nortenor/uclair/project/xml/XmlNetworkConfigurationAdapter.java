/*
 * Adapts the node map to the NetworkConfigurationEntry list that JAXB writes, and back. Reading
 * keys every node by its name and discards the original keys.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.node.HMINode;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlNetworkConfigurationAdapter extends XmlAdapter<NetworkConfigurationEntry, Map<String, HMINode>> {

	@Override
	public NetworkConfigurationEntry marshal(Map<String, HMINode> map) throws Exception {
		NetworkConfigurationEntry entrys = new NetworkConfigurationEntry();
		for (HMINode select : map.values()) {
			entrys.entry.add(select);
		}
		return entrys;
	}

	@Override
	public Map<String, HMINode> unmarshal(NetworkConfigurationEntry entrys) throws Exception {

		// The sorted map keeps one node per name; a later node with the same name replaces the
		// earlier one.
		Map<String, HMINode> map = new TreeMap<String, HMINode>();

		for (HMINode select : entrys.entry) {
			map.put(select.getName(), select);
		}

		return map;
	}
}
