/*
 * JAXB wrapper holding nodes, each one written or read as a Node element by the network adapter.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.node.HMINode;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class NetworkConfigurationEntry {

	@XmlElement(name = "Node")
	List<HMINode> entry = new LinkedList<HMINode>();
}
