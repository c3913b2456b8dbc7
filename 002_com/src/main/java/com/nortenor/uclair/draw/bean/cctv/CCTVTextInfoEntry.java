package com.nortenor.uclair.draw.bean.cctv;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Wrapper that JAXB writes in place of a text overlay list; each CCTVTextInfo becomes a
 * CCTVTextList element, and the adapter fills and reads the package-private entry list.
 */
public class CCTVTextInfoEntry {
    @XmlElement(name="CCTVTextList")
    List<CCTVTextInfo> entry = new LinkedList<CCTVTextInfo>();
}
