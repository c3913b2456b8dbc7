/*
 * Stores tag lists as a JAXB XML document with root element TagList, handing the file's parent
 * directory and file name to JAXBHandler. load flattens the tree it reads into a list where each
 * group is followed by its descendants.
 */
package com.nortenor.uclair.tag.io;

import com.nortenor.common.util.JAXBHandler;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "TagList")
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlTagInOutList extends TagInOutList {
	public XmlTagInOutList() {
	}

	public XmlTagInOutList(List<Tag> list) {
		super(list);
	}

	public XmlTagInOutList(TagDictionary dictionary) {
		super(dictionary);
	}

	private List<Tag> breakDownGroupTag(GroupTag tag) {
		List<Tag> list = new LinkedList<Tag>();

		list.add(tag);
		// The loop walks a child array taken before it starts, so removing each child from the
		// group does not disturb the iteration.
		for (Tag child : tag.getChildrenToArray()) {
			tag.remove(child);
			if (child.getTagType() == ITagConstants.GROUP)
				list.addAll(breakDownGroupTag((GroupTag) child));
			else
				list.add(child);
		}
		return list;
	}

	@Override
	public boolean load(File file) {
		boolean result = false;
		try {
			XmlTagInOutList inOut = (XmlTagInOutList) JAXBHandler
					.loadFrom(file.getParentFile().toURI(), file.getName(), this);

			this.list = new LinkedList<Tag>();
			for (Tag tag : inOut.getList()) {
				if (tag.getTagType() == ITagConstants.GROUP)
					this.list.addAll(breakDownGroupTag((GroupTag) tag));
				else
					this.list.add(tag);
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean save(File file) {
		// The file needs a parent directory part, because getParentFile returns null for a bare
		// file name.
		return JAXBHandler.saveTo(file.getParentFile().toURI(),
				file.getName(), this);
	}
}
