/*
 * Holds a tree of tags whose root group is created with a system group child, plus a transient
 * flat cache keyed by Tag.getKey() that holds every tag in the tree, the root and groups included.
 * Only the tree is stored as XML and in Java serialization; readResolve, which the constructor
 * also calls, rebuilds the cache from it. Lookups by key, node or system flag read the cache,
 * while the non-system listings and the plain alarm count walk the root's direct children. The
 * cache methods are public and are not called by remove or nodeRemoved here, so callers changing
 * the tree must keep the cache in step with addCacheTable, removeCacheTable and updateCacheTable.
 */
package com.nortenor.uclair.project;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "TagDictionary")
@XmlAccessorType(XmlAccessType.FIELD)
public class TagDictionary implements Serializable {

	static final long serialVersionUID = 1L;

	@XmlElement
	private GroupTag rootGroup;

	/**
	 * Maps each tag key to its tag; a later tag with the same key replaces the earlier entry.
	 */
	private transient Hashtable<String, Tag> cacheTagTable;
	private transient boolean changed;

	/**
	 * Runs only from the constructor; builds the root with its system group before readResolve
	 * fills the cache from them.
	 */
	private void initialize() {
		rootGroup = new GroupTag(true);
		rootGroup.setName(ITagConstants.ROOT_GROUP);
		GroupTag systemGroup = new GroupTag();
		systemGroup.setName(ITagConstants.SYSTEM_GROUP);
		rootGroup.add(systemGroup);
		readResolve();
	}

	/**
	 * Starts from an empty cache, so tags no longer in the tree do not survive, and resets changed
	 * to false.
	 */
	Object readResolve() {
		cacheTagTable = new Hashtable<String, Tag>();
		addCacheTable(rootGroup);
		Tag[] children = rootGroup.getChildrenToArray();
		for (Tag tag : children) {
			addCacheTable(tag);
		}
		changed = false;
		return this;
	}

	/**
	 * Puts the tag, then recurses depth first into a group's children, so one call registers a
	 * whole subtree; null is ignored.
	 */
	public void addCacheTable(Tag tag) {
		if (null == tag) {
			return;
		}
		cacheTagTable.put(tag.getKey(), tag);
		if (tag.getTagType() == ITagConstants.GROUP) {
			Tag[] children = ((GroupTag) tag).getChildrenToArray();
			for (Tag ntag : children) {
				addCacheTable(ntag);
			}
		}
	}

	/**
	 * Mirror of addCacheTable: removes the tag and, for a group, every descendant's key.
	 */
	public void removeCacheTable(Tag tag) {
		if (null == tag) {
			return;
		}
		cacheTagTable.remove(tag.getKey());
		if (tag.getTagType() == ITagConstants.GROUP) {
			Tag[] children = ((GroupTag) tag).getChildrenToArray();
			for (Tag ntag : children) {
				removeCacheTable(ntag);
			}
		}
	}

	/**
	 * Call after a tag's key has changed, passing the old key. The entry moves only if the same
	 * instance is cached under it, so a different tag stored there is left alone. Example: a tag
	 * renamed from "A.x" to "A.y" is removed under "A.x" and stored under "A.y".
	 */
	public void updateCacheTable(String key, Tag tag) {
		if (null == key || null == tag) {
			return;
		}
		Tag ptag = cacheTagTable.get(key);
		if (ptag == tag) {
			cacheTagTable.remove(key);
			cacheTagTable.put(tag.getKey(), tag);
		}
	}

	public TagDictionary() {
		initialize();
	}

	/**
	 * Leaves both fields null, so later calls that touch the tree or cache throw
	 * NullPointerException.
	 */
	public void dispose() {
		rootGroup.dispose();
		cacheTagTable.clear();
		rootGroup = null;
		cacheTagTable = null;
	}

	public GroupTag getRootGroup() {
		return rootGroup;
	}

	public void setRootGroup(GroupTag rootGroup) {
		this.rootGroup = rootGroup;
	}

	/**
	 * Looks the system group up by its name among the root's children.
	 */
	public GroupTag getSystemGroup() {
		return (GroupTag) this.rootGroup.get(ITagConstants.SYSTEM_GROUP);
	}

	/**
	 * Skips the system group by identity; each other group adds its non-group descendants, and any
	 * other direct child is cast to DataTag.
	 */
	public List<DataTag> getAllNoneSystemDataTags() {
		List<DataTag> tagList = new LinkedList<DataTag>();
		Tag[] children = rootGroup.getChildrenToArray();
		GroupTag systemGroup = getSystemGroup();
		for (Tag tag : children) {
			if (tag != systemGroup) {
				if (tag.getTagType() == ITagConstants.GROUP) {
					List<DataTag> list = ((GroupTag) tag).getDescendantsWithoutGroup();
					tagList.addAll(list);
				} else {
					tagList.add((DataTag) tag);
				}
			}
		}
		return tagList;
	}

	/**
	 * Same walk as getAllNoneSystemDataTags, collecting keys instead of tags.
	 */
	public List<String> getAllNoneSystemDataTagIds() {
		List<String> tagList = new LinkedList<String>();
		Tag[] children = rootGroup.getChildrenToArray();
		GroupTag systemGroup = getSystemGroup();
		for (Tag tag : children) {
			if (tag != systemGroup) {
				if (tag.getTagType() == ITagConstants.GROUP) {
					Set<String> list = ((GroupTag) tag).getDescendantIdsWithoutGroup();
					tagList.addAll(list);
				} else {
					tagList.add(tag.getKey());
				}
			}
		}
		return tagList;
	}

	/**
	 * Iterates every cached tag, groups and the root included.
	 */
	public Iterator<Tag> getAllTags() {
		return cacheTagTable.values().iterator();
	}

    /**
     * ツリー構造の合間のDataTagも返却する。
     *
     * @param node Tag.getNode()を検索条件とするが、nullの場合は全て対象になる
     * @param systemFlag trueの場合、システムTagを対象とする
     * @return Tagマップ
     */
	public Map<String, DataTag> getAllDataTagMap(String node, boolean systemFlag) {
        // A null node turns off node filtering; groups are always skipped, system tags are kept
        // only when systemFlag is true, and any remaining tag must satisfy isNodeTag. Example:
        // node null and systemFlag false yields every non-system data tag.
        boolean nodeFlag = null == node;
		Map<String, DataTag> ret = new HashMap<String, DataTag>();
		int count = 0;
		Iterator<Tag> ite = cacheTagTable.values().iterator();
		while (ite.hasNext()) {
			Tag tag = ite.next();
			if (tag.getTagType() == ITagConstants.GROUP) {
				continue;
			}
			boolean flag = true;
			if (tag.isSystemTag()) {
				flag = systemFlag;
			}
			if (flag && !nodeFlag) {
				flag = tag.isNodeTag(node);
			}
			if (flag) {
				ret.put(tag.getKey(), (DataTag) tag);
			}
		}
		return ret;
	}

	public Set<DataTag> getAllDataTagSet(String node, boolean systemFlag) {
		boolean nodeFlag = null == node;
		Set<DataTag> ret = new HashSet<DataTag>();
		int count = 0;
		Iterator<Tag> ite = cacheTagTable.values().iterator();
		while (ite.hasNext()) {
			Tag tag = ite.next();
			if (tag.getTagType() == ITagConstants.GROUP) {
				continue;
			}
			boolean flag = true;
			if (tag.isSystemTag()) {
				flag = systemFlag;
			}
			if (flag && !nodeFlag) {
				flag = tag.isNodeTag(node);
			}
			if (flag) {
				ret.add((DataTag) tag);
			}
		}
		return ret;
	}

	/**
	 * Matches tag.getNode() against the set instead of calling isNodeTag; a null set means no node
	 * filter, and an empty set matches nothing.
	 */
	public Set<DataTag> getAllDataTagSet(Set<String> nodeSet, boolean systemFlag) {
		boolean nodeFlag = null == nodeSet;
		Set<DataTag> ret = new HashSet<DataTag>();
		int count = 0;
		Iterator<Tag> ite = cacheTagTable.values().iterator();
		while (ite.hasNext()) {
			Tag tag = ite.next();
			if (tag.getTagType() == ITagConstants.GROUP) {
				continue;
			}
			boolean flag = true;
			if (tag.isSystemTag()) {
				flag = systemFlag;
			}
			if (flag && !nodeFlag) {
				flag = nodeSet.contains(tag.getNode());
			}
			if (flag) {
				ret.add((DataTag) tag);
			}
		}
		return ret;
	}

	/**
	 * Looks only at the root's direct children and skips those marked system; a group adds its own
	 * getAlarmCount, and any other child counts one when it is an alarm tag.
	 */
	public int getAlarmTagCount() {
		int alarm = 0;
		Iterator<Tag> ite = rootGroup.getChildren().values().iterator();
		while (ite.hasNext()) {
			Tag tag = ite.next();
			if (tag.isSystemTag()) {
				continue;
			}
			if (tag.getTagType() == ITagConstants.GROUP) {
				alarm = alarm + ((GroupTag) tag).getAlarmCount();
			} else if (tag.isAlarmTag()) {
				alarm++;
			}
		}
		return alarm;
	}

    /**
     * システムTagは集計対象外とする。
     */
	public int getAlarmTagCount(String node) {
		// A null or blank node gives 0 rather than a count over all nodes; otherwise counts alarm
		// tags among that node's non-system data tags from the cache.
		int alarm = 0;
		if (null != node && !node.trim().isEmpty()) {
			Set<DataTag> allDataTagSet = getAllDataTagSet(node, false);
			if (!allDataTagSet.isEmpty()) {
				Iterator<DataTag> ite = allDataTagSet.iterator();
				while (ite.hasNext()) {
					DataTag tag = ite.next();
					if (tag.isAlarmTag()) {
						alarm++;
					}
				}
			}
		}
		return alarm;
	}

    /**
     * 可変の為、公開範囲はかなり限定して行うこと。
     *
     * @return 変換Map<Tag.key, TagMapへの変更は許可しない>
     */
	public Map<String, Tag> getTagMap() {
		return cacheTagTable;
	}

	/**
	 * A null node returns every cached tag, groups included; otherwise groups are kept too when
	 * isNodeTag accepts them.
	 */
	public List<Tag> getNodeTags(String node) {
		List<Tag> list = new ArrayList<Tag>();
		if (null == node) {
			list.addAll(cacheTagTable.values());
		} else {
			Iterator<Tag> ite = cacheTagTable.values().iterator();
			while (ite.hasNext()) {
				Tag tag = ite.next();
				if (tag.isNodeTag(node)) {
					list.add(tag);
				}
			}
		}
		return list;
	}

	public boolean contains(String key) {
		// A null or blank key is reported absent without touching the cache.
		if (null == key || key.trim().isEmpty()) {
			return false;
		}
		return cacheTagTable.containsKey(key);
	}

	/**
	 * Builds the key as node, a dot and the tag, or the tag alone when the node is blank. Example:
	 * node "N1" and tag "t" look up "N1.t".
	 */
	public boolean contains(String node, String tag) {
		String tagName;
		if (null == node || node.trim().isEmpty()) {
			tagName = tag;
		} else {
			tagName =  node + '.' + tag;
		}
		return contains(tagName);
	}

	public Tag get(String key) {
		if (null == key || key.trim().isEmpty()) {
			return null;
		}
		return cacheTagTable.get(key);
	}

	public GroupTag getParent(String key) {
		return getParent(get(key));
	}

	/**
	 * A tag with no group name sits directly under the root; otherwise the parent is looked up by
	 * key in the cache and is null when not cached.
	 */
	public GroupTag getParent(Tag tag) {
		GroupTag ret = null;
		if (null == tag) {
			return ret;
		} else if (null == tag.getGroup()) {
			ret = rootGroup;
		} else {
			ret = (GroupTag) get(tag.getGroup());
		}
		return ret;
	}

    /**
     * Returns false for a null tag or when the parent group is not cached; otherwise returns what
     * the parent's remove returns. The cache is not updated here.
     */
    public boolean remove(Tag tag) {
        boolean ret = null != tag;
		if (ret) {
			String key = tag.getGroup();
			if (null == key) {
				ret = rootGroup.remove(tag);
			} else {
				GroupTag group = (GroupTag) get(key);
				if (null != group) {
					ret = group.remove(tag);
				} else {
					ret = false;
				}
			}
		}
		return ret;
	}

	/**
	 * Changes the node of every cached tag whose node equals oldNode; keys in the cache are left
	 * unchanged.
	 */
	public void nodeUpdated(String oldNode, String newNode) {
		Iterator<Tag> ite = cacheTagTable.values().iterator();
		while (ite.hasNext()) {
			Tag tag = ite.next();
			if (StringUtils.equals(oldNode, tag.getNode())) {
				tag.setNode(newNode);
			}
		}
	}

	/**
	 * Delegates to the root group, which walks the tree rather than the cache.
	 */
	public void nodeRemoved(String node) {
		rootGroup.removeAllDescendants(node);
	}

	/**
	 * The flag is transient and reset by readResolve; nothing else in this class sets it apart
	 * from setChanged.
	 */
	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
}
