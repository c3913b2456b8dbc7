/*
 * JAXB wrapper that holds interconnection entries as a list, each written as a ConnectionList
 * element; the list starts empty so the adapter can append to it.
 */
package com.nortenor.uclair.node.xml;

import com.nortenor.uclair.node.InterConnectionInfo;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class InterConnectionEntry {

    /**
     * 相互接続ノード
     */
	@XmlElement( name = "ConnectionList")
    List<InterConnectionInfo> entry;

    public InterConnectionEntry() {
        entry = new LinkedList<InterConnectionInfo>();
    }

}
