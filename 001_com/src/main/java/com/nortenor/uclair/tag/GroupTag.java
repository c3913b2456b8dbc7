package com.nortenor.uclair.tag;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.exception.IndirectException;
import com.nortenor.uclair.exception.TagUpdateException;
import com.nortenor.uclair.tag.undo.TagUndoProperties;
import com.nortenor.uclair.tag.xml.XmlGroupTagAdapter;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This is a GroupTag which is Tag's collection.<br>
 * GroupTag can include sub GroupTag and it's children.<br>
 * You can have a tree structure by nesting these hierarchical elements 
 * 
 */
@XmlRootElement(name = "GroupTag")
@XmlAccessorType(XmlAccessType.FIELD)
public class GroupTag extends Tag {

	/**
	 * Return descendant tag id except sub group<br>
	 * Return empty list if argument is null or empty
	 * @param group
	 * @return id list
	 */
	public static List<String> getDescendantIdsWithoutGroup(GroupTag group) {
		List<String> ids = new LinkedList<String>();
		if (null == group || group.isEmpty()) {
			return ids;
		}
		for (Tag tag : group.getChildrenToArray()) {
			// 16 is the type getTagType returns for a group. A group is replaced by its own
			// non-group descendants.
			if (tag.getTagType() == ITagConstants.GROUP) {
				ids.addAll(getDescendantIdsWithoutGroup((GroupTag) tag));
				continue;
			}
			ids.add(tag.getKey());
		}
		return ids;
	}

	/**
	 * Return descendant tag id<br>
	 * Return empty list if argument is null or empty
	 * @param group
	 * @return id list
	 */
	public static List<String> getDescendantIds(GroupTag group) {
		List<String> ids = new LinkedList<String>();
		if (null == group || group.isEmpty()) {
			return ids;
		}
		for (Tag tag : group.getChildrenToArray()) {
			ids.add(tag.getKey());
			if (tag.getTagType() == ITagConstants.GROUP) {
				ids.addAll(getDescendantIds((GroupTag) tag));
			}
		}
		return ids;
	}

	/**
	 * Return descendant tags except sub group<br>
	 * Return empty list if argument is null or empty
	 * 
	 * @param group
	 * @return descendants
	 */
	public static List<DataTag> getDescendantsWithoutGroup(GroupTag group) {
		List<DataTag> list = new LinkedList<DataTag>();
		if (null == group || group.isEmpty()) {
			return list;
		}
		for (Tag tag : group.getChildrenToArray()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				list.addAll(getDescendantsWithoutGroup((GroupTag) tag));
				continue;
			}
			// Every non-group child is cast to DataTag; a child of another type throws
			// ClassCastException.
			list.add((DataTag) tag);
		}
		return list;
	}

	/**
	 * Return descendant tag<br>
	 * Return empty list if argument is null or empty
	 * 
	 * @param group
	 * @return descendants
	 */
	public static List<Tag> getDescendants(GroupTag group) {
		List<Tag> list = new LinkedList<Tag>();
		if (null == group || group.isEmpty()) {
			return list;
		}
		for (Tag tag : group.getChildrenToArray()) {
			list.add(tag);
			if (tag.getTagType() == ITagConstants.GROUP) {
				list.addAll(getDescendants((GroupTag) tag));
			}
		}
		return list;
	}

	private static final long serialVersionUID = 3L;

	/** Default constructor */
	public GroupTag() {
	}

	/**
	 * Constructor
	 * @param isRoot
	 */
	public GroupTag(boolean isRoot) {
		this.isRoot = isRoot;
	}

	/**
	 * Constructor with the argument Key and Name
	 * @param key
	 * @param name
	 */
	public GroupTag(String key, String name) {
		super(key, name);
	}

	/**
	 * Hierarchical element which manages Tag
	 * GroupTag's collection
	 * @serial  key:String tag's name<br> value:{@link Tag}<br>an instance of tag
	 */
	@XmlJavaTypeAdapter(XmlGroupTagAdapter.class)
	private TreeMap<String, Tag> children;

	@XmlAttribute
	private boolean isRoot = false;

	/**
	 * Initialize members
	 */
	@Override
	protected void initialize() {
		super.initialize();
		// Nearly every method needs children to be non-null, and it is created empty here.
		children = new TreeMap<String, Tag>();
		isRoot = false;
	}

	/**
	 * override to add listener the children
	 */
	@Override
	Object readResolve() {
		super.readResolve();
		if (null != children) {
			for (Tag child : children.values()) {
				// Each child must notify this group. Without that, a renamed child stays in
				// children under its old name.
				child.addPropertyChangeListener(this);
			}
		}
		return this;
	}

	/**
	 * Whether it corresponds to root
	 * 
	 * @return true when it corresponds
	 */
	public boolean isRoot() {
		return isRoot;
	}

	public int getTagType() {
		return 16;
	}

	@Override
	public int getDataType() {
		return -1;
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		Tag[] child = getChildrenToArray();
		// For a root group the node follows the new name, and every child gets that node.
		// Otherwise every child gets this group's key as its group.
		if (isRoot()) {
			setNode(name);
		}
		for (Tag tag : child) {
			if (isRoot()) {
				tag.setNode(name);
			} else {
				tag.setGroup(getKey());
			}
		}
	}

	@Override
	public int setGroup(String group) {
		int r = super.setGroup(group);
		// Children follow only when super.setGroup returned 0.
		if (0 == r) {
			Tag[] child = getChildrenToArray();
			for (int i = 0; i < child.length; i++) {
				child[i].setGroup(getKey());
			}
		}
		return r;
	}

	@Override
	public int setNode(String node) {
		return super.setNode(node);
	}

	/**
	 * Gets a number whole the contained element number of a tag.
	 * 
	 * @return contained element number
	 */
	public int totalSize() {
		int size = 0;
		for (Tag tag : children.values()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				size += 1 + ((GroupTag) tag).totalSize();
			} else {
				size++;
			}
		}
		return size;
	}

	/**
	 * Gets a number of the element of a tag
	 * 
	 * @return contained element number
	 */
	public int size() {
		return children.size();
	}

	/**
	 * Return descendant tag id except sub group
	 * @return descendant tag id except sub group(set)
	 */
	public Set<String> getDescendantIdsWithoutGroup() {
		// The TreeSet sorts the keys and drops duplicates.
		Set<String> ids = new TreeSet<String>();
		if (isEmpty()) {
			return ids;
		}
		for (Tag tag : getChildrenToArray()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				ids.addAll(getDescendantIdsWithoutGroup((GroupTag) tag));
				continue;
			}
			ids.add(tag.getKey());
		}
		return ids;
	}

	/**
	 * Return descendant tag id include sub group
	 * @return descendant tag id(set)
	 */
	public Set<String> getDescendantIds() {
		Set<String> ids = new TreeSet<String>();
		if (isEmpty()) {
			return ids;
		}
		for (Tag tag : getChildrenToArray()) {
			ids.add(tag.getKey());
			if (tag.getTagType() == ITagConstants.GROUP) {
				ids.addAll(getDescendantIds((GroupTag) tag));
			}
		}
		return ids;
	}

	/**
	 * Return descendant tag except sub group
	 * @return descendant tag except sub group(list)
	 */
	public List<DataTag> getDescendantsWithoutGroup() {
		List<DataTag> list = new LinkedList<DataTag>();
		if (isEmpty()) {
			return list;
		}
		for (Tag tag : getChildrenToArray()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				list.addAll(getDescendantsWithoutGroup((GroupTag) tag));
				continue;
			}
			list.add((DataTag) tag);
		}
		return list;
	}

	/**
	 * Return descendant tag include sub sub group
	 * @return descendant tag(list)
	 */
	public List<Tag> getDescendants() {
		List<Tag> list = new LinkedList<Tag>();
		if (isEmpty()) {
			return list;
		}
		for (Tag tag : getChildrenToArray()) {
			list.add(tag);
			if (tag.getTagType() == ITagConstants.GROUP) {
				list.addAll(getDescendants((GroupTag) tag));
			}
		}
		return list;
	}

	/**
	 * Gets all the element of Tag
	 * 
	 * @return this Tag all elements
	 */
	public Tag[] getChildrenToArray() {
		// The array is new and in ascending name order, so callers can change children while
		// looping over it.
		if (children.size() == 0) {
			return new Tag[0];
		}
		Tag[] tags = new Tag[children.size()];
		int i = 0;
		for (Tag tag : children.values()) {
			tags[i++] = tag;
		}
		return tags;
	}

	/**
	 * With a null nodeName the result is empty. A group is listed when it matches the node or its
	 * key starts with "$sys". Its children are appended one level deep only when valid is nonzero,
	 * and a group of another node is listed without its children. A data tag needs a device
	 * adapter and a matching node, unless its key starts with "$sys".
	 */
	public LinkedList<Tag> getHardwareTagList(String nodeName, int valid) {
		LinkedList<Tag> hardwareTagList = new LinkedList<Tag>();

		for (Tag tag : children.values()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				if (nodeName != null
						&& (nodeName.equals(tag.getNode()) || tag.getKey()
								.startsWith("$sys"))) {
					hardwareTagList.add(tag);
					if (valid != 0 && !((GroupTag) tag).getChildren().isEmpty()) {
						for (Tag childTag : getChildHardwareTagList(nodeName,
								((GroupTag) tag).getChildren())) {
							hardwareTagList.add(childTag);
						}
					}
				} else if (nodeName != null && !nodeName.equals(tag.getNode())) {
					hardwareTagList.add(tag);
				}
			} else {
				DeviceAdapter controled = ((DataTag) tag).getDeviceAdapter();
				if (nodeName != null
						&& ((controled != null && nodeName.equals(tag.getNode())) || tag
								.getKey().startsWith("$sys"))) {
					hardwareTagList.add(tag);
				}
			}
		}

		return hardwareTagList;
	}

	/**
	 * Same data tag rule as getHardwareTagList, but with no descent. A group is listed whenever
	 * nodeName is not null.
	 */
	public LinkedList<Tag> getChildHardwareTagList(String nodeName,
			TreeMap<String, Tag> map) {
		LinkedList<Tag> hardwareTagList = new LinkedList<Tag>();

		for (Tag tag : map.values()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				if (nodeName != null
						&& (nodeName.equals(tag.getNode()) || tag.getKey()
								.startsWith("$sys"))) {
					hardwareTagList.add(tag);
				} else if (nodeName != null && !nodeName.equals(tag.getNode())) {
					hardwareTagList.add(tag);
				}
			} else {
				DeviceAdapter controled = ((DataTag) tag).getDeviceAdapter();
				if (nodeName != null
						&& ((controled != null && nodeName.equals(tag.getNode())) || tag
								.getKey().startsWith("$sys"))) {
					hardwareTagList.add(tag);
				}
			}
		}

		return hardwareTagList;
	}

	/**
	 * Like getHardwareTagList without the device adapter check. A group of another node is listed
	 * with its children only when it has any.
	 */
	public LinkedList<Tag> getTagList(String nodeName) {
		LinkedList<Tag> tagList = new LinkedList<Tag>();

		for (Tag tag : children.values()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				if (nodeName != null
						&& (nodeName.equals(tag.getNode()) || tag.getKey()
								.startsWith("$sys"))) {
					tagList.add(tag);
					if (!((GroupTag) tag).getChildren().isEmpty()) {
						for (Tag childTag : getChildTagList(nodeName,
								((GroupTag) tag).getChildren())) {
							tagList.add(childTag);
						}
					}
				} else if (nodeName != null && !nodeName.equals(tag.getNode())
						&& !((GroupTag) tag).getChildren().isEmpty()) {
					tagList.add(tag);
					for (Tag childTag : getChildTagList(nodeName,
							((GroupTag) tag).getChildren())) {
						tagList.add(childTag);
					}
				}
			} else {
				if (nodeName != null
						&& (nodeName.equals(tag.getNode()) || tag.getKey()
								.startsWith("$sys"))) {
					tagList.add(tag);
				}
			}
		}

		return tagList;
	}

	/**
	 * Every group is listed when nodeName is not null. A data tag is listed when its node matches
	 * or its key starts with "$sys".
	 */
	public LinkedList<Tag> getChildTagList(String nodeName,
			TreeMap<String, Tag> map) {
		LinkedList<Tag> tagList = new LinkedList<Tag>();

		for (Tag tag : map.values()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				if (nodeName != null
						&& (nodeName.equals(tag.getNode()) || tag.getKey()
								.startsWith("$sys"))) {
					tagList.add(tag);
				} else if (nodeName != null && !nodeName.equals(tag.getNode())) {
					tagList.add(tag);
				}
			} else {
				if (nodeName != null
						&& (nodeName.equals(tag.getNode()) || tag.getKey()
								.startsWith("$sys"))) {
					tagList.add(tag);
				}
			}
		}

		return tagList;
	}

	/**
	 * Delete all the elements
	 */
	public void clear() {
		children.clear();
	}

	/**
	 * Gets empty or not
	 * 
	 * @return true when it is empty
	 */
	public boolean isEmpty() {
		return children.isEmpty();
	}

	/**
	 * Whether a designated element is included or not
	 * 
	 * @param tag
	 *            To make to search object[Tag]
	 * @return It is true when an element exists
	 */
	public boolean contains(Tag tag) {
		if (null == tag) {
			return false;
		}
		return contains(tag.getName());
	}

	/**
	 * Whether a designated element is included or not
	 * 
	 * @param name
	 *            To make to search object[Tag name]
	 * @return It is true when an element exists
	 */
	public boolean contains(String name) {
		if (null == name) {
			return false;
		}
		return children.containsKey(name);
	}

	/**
	 * It is acquiring by having made name a key value
	 * 
	 * @param name
	 *            key(Tag name)
	 * @return Return null if left end is null
	 */
	public Tag get(String name) {
		if (null == name) {
			return null;
		}
		return children.get(name);
	}

	/**
	 * Acquiring next in having made input name a key value
	 * 
	 * @param name
	 * @return null if next tag is not found
	 */
	public Tag next(String name) {
		// The name need not be a key: the nearest higher key is used. A null name throws
		// NullPointerException from TreeMap.
		String key = children.higherKey(name);
		if (null != key) {
			return children.get(key);
		}
		return null;
	}

	/**
	 * Previous is acquired in having made input name a key value
	 * 
	 * @param name
	 * @return null if previous tag is not found
	 */
	public Tag previous(String name) {
		String key = children.lowerKey(name);
		if (null != key) {
			return children.get(key);
		}
		return null;
	}

	/**
	 * An element is added
	 * 
	 * @param add
	 *            Tag
	 * @return Return false if left end is null or the same tag was included
	 */
	public boolean add(Tag add) {
		// A second tag with a name already present is rejected, not replaced. Under a root group
		// the child's group is null; otherwise it is this group's key.
		boolean r = null != add && !children.containsKey(add.getName());
		if (r) {
			add.setGroup(isRoot() ? null : getKey());
			children.put(add.getName(), add);
			// The listener lets propertyChange rekey this child when it is renamed.
			add.addPropertyChangeListener(this);
			this.changes.firePropertyChange("add a child", null, add);
		}
		return r;
	}

	/**
	 * The tag list is added at once<br>
	 * <b>List cannot include null objects.</b>
	 * 
	 * @param addList
	 *            Tag List
	 * @return Return false if left end is null or faulty
	 */
	public boolean addAll(List<Tag> addList) {
		if (null == addList || addList.size() == 0) {
			return false;
		}

		boolean r = true;
		for (Tag tag : addList) {
			// &= does not stop at a failure, so every tag is still tried. The result is true only
			// if every add succeeded.
			r &= add(tag);
		}
		return r;
	}

	/**
	 * An element is deleted
	 * 
	 * @param name
	 *            Tag name
	 * @return Tag when deletion succeeds and null if name was not included
	 */
	public Tag remove(String name) {
		Tag removed = children.get(name);
		// For an unknown name removed is null, and remove(Tag) then returns at once without
		// firing.
		remove(removed);
		return removed;
	}

	/**
	 * An element is deleted
	 * 
	 * @param tag
	 * @return false if left end is null
	 */
	public boolean remove(Tag tag) {
		if (null == tag) {
			return false;
		}
		// The listener is removed and the event fired even when no child had that name.
		children.remove(tag.getName());
		tag.removePropertyChangeListener(this);
		this.changes.firePropertyChange("remove a child", null, tag);
		return true;
	}

	/**
	 * All the elements are deleted
	 * @return removed tags
	 */
	public List<Tag> removeAll() {
		// Keys are copied first because remove(String) changes children inside the loop. Iterating
		// keySet directly would throw ConcurrentModificationException.
		List<String> keyList = new ArrayList<String>(children.keySet());
		List<Tag> tagList = new ArrayList<Tag>(keyList.size());
		Tag tag = null;
		for (int i = 0; i < keyList.size(); i++) {
			tag = remove(keyList.get(i));
			if (null != tag) {
				tagList.add(tag);
			}
		}
		children.clear();
		return tagList;
	}

	/**
	 * Update the Tag name(Key)
	 * @param oldKey current Key
	 * @param newKey new Key
	 * @return false for conflict with other tag
	 */
	private boolean update(String oldKey, String newKey) {
		boolean r = null != oldKey && null != newKey;
		// keyFree is true when newKey is still free, and only then does the entry move from
		// oldKey to newKey. The returned value is true when the move was allowed.
		boolean keyFree = children.get(newKey) == null;
		if (keyFree) {
			Tag tag = children.remove(oldKey);
			if (null != tag) {
				children.put(newKey, tag);
			}
		}
		return keyFree;
	}

	@Override
	public int setIndirect(boolean indirect) {
		int r = super.setIndirect(indirect);
		// Only setting the flag spreads to the children. Group children spread it further through
		// this same override; clearing leaves the children as they are.
		if (0 == r && indirect) {
			Tag[] child = getChildrenToArray();
			for (int i = 0; i < child.length; i++) {
				child[i].setIndirect(indirect);
			}
		}
		return r;
	}

	/**
	 * Sets the indirect flag on this group and all its descendants
	 * @param indirect
	 * @return 0: success, or error code
	 */
	public int setIndirectRecusively(boolean indirect) {
		// Unlike setIndirect, false spreads as well, and group children recurse here so every
		// level is reached.
		int r = super.setIndirect(indirect);
		if (0 == r) {
			Tag[] child = getChildrenToArray();
			for (int i = 0; i < child.length; i++) {
				if (child[i].getTagType() == ITagConstants.GROUP) {
					((GroupTag) child[i]).setIndirectRecusively(indirect);
				} else {
					child[i].setIndirect(indirect);
				}
			}
		}
		return r;
	}

	@Override
	public boolean setIndirectTag(Tag tag) throws IndirectException {
		boolean r = super.setIndirectTag(tag);
		if (r) {
			Tag[] child = getChildrenToArray();
			// Children are paired by position in name order, so tag must be a GroupTag with at
			// least as many children, lined up the same way. A shorter list throws
			// ArrayIndexOutOfBoundsException.
			Tag[] indirectChild = ((GroupTag) tag).getChildrenToArray();
			for (int i = 0; i < child.length; i++) {
				r = child[i].setIndirectTag(indirectChild[i]);
				if (!r) {
					throw new IndirectException("exception in indirect mapping");
				}
			}
		}
		return r;
	}

	@Override
	public boolean releaseIndirectTag() {
		boolean isIndirectTag = isIndirect() && null != indirectTag;
		// Children are released only while this group itself is mapped; super then clears this
		// group's own mapping.
		if (isIndirectTag) {
			Tag[] child = getChildrenToArray();
			for (int i = 0; i < child.length; i++) {
				child[i].releaseIndirectTag();
			}
		}
		return super.releaseIndirectTag();
	}

	@Override
	public boolean isMatchIndirectStructure(Tag tag) {
		boolean r = super.isMatchIndirectStructure(tag);
		if (r) {
			Tag[] child = getChildrenToArray();
			Tag[] indirectChild = ((GroupTag) tag).getChildrenToArray();

			// The counts must be equal before the pairwise check, because children are paired by
			// position as in setIndirectTag.
			if (child.length != indirectChild.length) {
				return false;
			}
			for (int i = 0; i < child.length; i++) {
				r = child[i].isMatchIndirectStructure(indirectChild[i]);
				if (!r) {
					break;
				}
			}
		}
		return r;
	}

	@Override
	public TagUndoProperties update(Tag tag) throws TagUpdateException {
		return super.update(tag);
	}

	/**
	 * This object overrides the readExternal method of the interface Externalizable.<br>
	 * When serial-sized object has newly defined in this object, do attaches to readExternal so that this object is restored correctly and implements it.
	 * @param input the stream to read data from in order to restore the object
	 * @exception IOException  any of the usual Input/Output exceptions.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		super.readExternal(input);
		// version identifier
		if (input.readInt() == serialVersionUID) {
			// The group fields are read only when the stored version equals 3. The order (int
			// version, map, boolean) must stay the same as in writeExternal.
			children = (TreeMap<String, Tag>) input.readObject();
			isRoot = input.readBoolean();
		}

		// Registers this group again as listener of every restored child, so that a later rename
		// still rekeys children in propertyChange.
		readResolve();
	}

	/**
	 * This object overrides the writeExternal method of the interface Externalizable.<br>
	 * When serial-sized object has newly defined in this object, do attaches to writeExternal
	 * @param output the stream to write the object to
	 * @exception IOException Includes any I/O exceptions that may occur
	 */
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		// The version is written before the group fields because readExternal checks it before it
		// reads them.
		output.writeInt((int) serialVersionUID);
		output.writeObject(children);
		output.writeBoolean(isRoot);
	}

	/**
	 * Listener class when there is a property change.
	 * @param evt PropertyChangeEvent
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("tag.name".equals(evt.getPropertyName())) {
			// Children are keyed by name, so a child's rename must move its entry. Otherwise get,
			// contains and remove by the new name miss it.
			update((String) evt.getOldValue(), (String) evt.getNewValue());
		}
	}

	@Override
	public void reset() {
		for (Tag tag : children.values()) {
			tag.reset();
		}
	}

	@Override
	public void restore() {
		for (Tag tag : children.values()) {
			tag.restore();
		}
	}

	/**
	 * get child tags(copied instance)
	 * @return copied tags
	 */
	public TreeMap<String, Tag> getChildren() {
		// This is a shallow clone: the map is new but the Tag instances are shared with this
		// group.
		return (TreeMap<String, Tag>) children.clone();
	}

	/**
	 * set specified child tags(copied instance)
	 * @param map set child tags
	 */
	public void setChildren(TreeMap<String, Tag> map) {
		if (null == map) {
			return;
		}
		// Each tag is added under its own name, not the map key. Of tags sharing a name, only the
		// first in key order is kept.
		removeAll();
		for (String key : map.keySet()) {
			add(map.get(key));
		}
	}

	public void resetListener() {
		if (isEmpty()) {
			return;
		}
		for (Tag tag : children.values()) {
			tag.removePropertyChangeListener(this);
			tag.addPropertyChangeListener(this);
			if (tag.getTagType() == ITagConstants.GROUP) {
				((GroupTag) tag).resetListener();
			}
		}
	}

	/**
	 * Called before become unavailable
	 */
	public void dispose() {
		super.dispose();
		for (Tag tag : children.values()) {
			tag.dispose();
		}
	}

	/**
	 * Returns whole alarm count
	 * @return alarm count
	 */
	public int getAlarmCount() {
		int count = 0;
		for (Tag tag : children.values()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				// Group children are not counted themselves, only their alarm tags.
				count = ((GroupTag) tag).getAlarmCount() + count;
			} else if (tag.isAlarmTag()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Whether all descendants has one node name
	 * @return false for not same
	 */
	public boolean isDescendantsSameNode() {
		boolean r = true;
		// This is true for an empty group; otherwise it stops at the first descendant, nested
		// groups included, whose node differs.
		List<Tag> list = getDescendants();
		for (Tag tag : list) {
			r = StringUtils.equals(getNode(), tag.getNode());
			if (!r) {
				break;
			}
		}
		return r;
	}

	/**
	 * Remove and return children's tags specified nodeName
	 * @param nodeName
	 * @return removed tags
	 */
	public List<Tag> removeAllDescendants(String nodeName) {
		List<Tag> removed = new LinkedList<Tag>();
		List<Tag> nullGroup = new LinkedList<Tag>();
		for (Tag tag : children.values()) {
			if (tag.getTagType() == ITagConstants.GROUP) {
				removed.addAll(((GroupTag) tag).removeAllDescendants(nodeName));
				if (((GroupTag) tag).isEmpty()
						&& !StringUtils.equals(Tag.SYSTEM_GROUP, tag.getKey())) {
					nullGroup.add(tag);
				}
			} else if (tag.isNodeTag(nodeName)) {
				removed.add(tag);
				nullGroup.add(tag);
			}

		}
		// Removals are collected first and applied after the loop, because removing while
		// iterating values would throw ConcurrentModificationException. Groups left empty are
		// dropped too, except the system group.
		for (Tag tag : nullGroup) {
			remove(tag);
		}
		nullGroup.clear();
		// A non-root group of the removed node that still has children takes the node of its first
		// child in name order.
		if (!isRoot() && StringUtils.equals(getNode(), nodeName) && !isEmpty()) {
			// edit nodeName with successor 
			String nName = children.firstEntry().getValue().getNode();
			if(null != nName){
				setNode(nName);
			}
		}
		return removed;
	}

	/**
	 * Return whether any descendant belongs to the specified node
	 * @param nodeName
	 * @return true if a descendant tag of the node exists
	 */
	public boolean isContainedNodeTag(String nodeName) {
		boolean r = false;
		if(null != nodeName){
			// The loop stops at the first match; a null nodeName always gives false.
			for (Tag tag : children.values()) {
				if (tag.getTagType() == ITagConstants.GROUP) {
					r = ((GroupTag) tag).isContainedNodeTag(nodeName);
				} else {
					r = tag.isNodeTag(nodeName);
				}
				
				if(r){
					break;
				}
			}
		}
		return r;
	}
}
