/*
 * Base for tag list formats: it holds the tag list that subclasses load and save, and JAXB maps
 * that list field by field, naming each tag element after its concrete type. Constructors take a
 * shallow copy of a given list, or the top-level children of a dictionary's root group.
 */
package com.nortenor.uclair.tag.io;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ArrayTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class TagInOutList {
	@XmlElements({
			@XmlElement(name = "DigitalTag", type = DigitalTag.class),
			@XmlElement(name = "AnalogTag", type = AnalogTag.class),
			@XmlElement(name = "StringTag", type = StringTag.class),
			@XmlElement(name = "GroupTag", type = GroupTag.class),
			@XmlElement(name = "ArrayTag", type = ArrayTag.class) })
	protected List<Tag> list;

	/**
	 * Counts all descendants of a group but not the group itself: for G holding tag a and group H,
	 * where H holds tag b, H gives 1 and G gives 1 + (1 + 1) = 3.
	 */
	protected int countChildren(GroupTag tag) {
		int c = 0;

		for (Tag t : tag.getChildren().values()) {
			if (t.getTagType() == ITagConstants.GROUP)
				c += countChildren((GroupTag) t);
			c++;
		}
		return c;
	}

	public TagInOutList() {
	}

	public TagInOutList(List<Tag> list) {
		NaruAssert.isNotNull(list);
		this.list = new ArrayList<Tag>(list);
	}

	public TagInOutList(List<Tag> list, TagDictionary dictionary) {
		NaruAssert.isNotNull(list);
		this.list = new ArrayList<Tag>(list);
	}

	public TagInOutList(TagDictionary dictionary) {
		NaruAssert.isNotNull(dictionary);

		TreeMap<String, Tag> map = dictionary.getRootGroup().getChildren();
		this.list = new ArrayList<Tag>(map.values());
		// Drops the system group from the top level; if it is not among the root's children,
		// nothing is removed.
		this.list.remove(dictionary.getSystemGroup());
	}

	/**
	 * Counts the list entries plus all their descendants, so the example above counts 4; throws
	 * while the list is still null.
	 */
	public int count() {
		int c = 0;
		for (Tag t : list) {
			if (t.getTagType() == ITagConstants.GROUP) {
				c += countChildren((GroupTag) t);
			}
			c++;
		}
		return c;
	}

	/**
	 * Returns the live list, so changes a caller makes to it affect what save writes.
	 */
	public List<Tag> getList() {
		return list;
	}

	public abstract boolean load(File file);

	public abstract boolean save(File file);
}
