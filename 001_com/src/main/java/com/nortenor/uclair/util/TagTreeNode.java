/*
 * Wraps a Tag as a Swing tree node and builds the node's subtree from a group tag's children,
 * keeping only children that pass a node-name set, a type bit mask and an alarm flag. setTag
 * stores these filters and recurses into each visible child, so one call on a root tag builds the
 * whole tree. reload reruns setTag with the stored filters, which rebuilds the children from the
 * tag's current contents. Name lookups compare against toString, which is the tag's name.
 */
package com.nortenor.uclair.util;

import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class TagTreeNode implements MutableTreeNode {

	/**
	 * Typed as MutableTreeNode so both setParent overloads can store into it; getParent and
	 * isNodeAncestor walk up through it.
	 */
	private MutableTreeNode parent = null;

	private Tag tag = null;

	private Vector<TagTreeNode> children = null;

	private boolean isAllowChildren = true;
	private boolean isAddressVisible = false;



	/**
	 * A child is shown when its type ANDed with filterType is non-zero and, if filterAlarm is set,
	 * it is an alarm tag; group tags skip that test. For example, with filterType 0 no bit can
	 * match, so only group tags pass. A non-empty filterNode also requires the child's node to be
	 * in the set, or the child to be a system tag.
	 */
	public void setTag(Tag tag,Set<String> filterNode,int filterType,boolean filterAlarm) {
		this.tag = tag;
		nodeFilter = filterNode;
		typeFilter = filterType;
		alarmFilter = filterAlarm;

		boolean isFilterNode = false;
		// A null or empty set turns the node-name test off rather than hiding everything.
		if (nodeFilter!=null && !nodeFilter.isEmpty()) {
			isFilterNode = true;
		}
		if (tag != null) {
			// tag type 16 is a group tag
			if (tag.getTagType() == ITagConstants.GROUP) {
				// The children come from a TreeMap, so child nodes are added in key order.
				TreeMap<String, Tag> childTag = ((GroupTag) tag).getChildren();
				Set<String> childTagKey = childTag.keySet();

				// A fresh vector is built on every call, so reload drops any node added through
				// insert.
				children = new Vector<TagTreeNode>();
				Iterator<String> keyIter = childTagKey.iterator();
				TagTreeNode childNode;
				Tag nextTag;
				String nextKey;

				boolean isView = false;
				while (keyIter.hasNext() == true) {
					isView = false;
					nextKey = keyIter.next();
					nextTag = childTag.get(nextKey);
					if (isFilterNode){
						if((nodeFilter.contains(nextTag.getNode()) || nextTag.isSystemTag()) && 
								(((nextTag.getTagType()&typeFilter) != 0 && (alarmFilter == false || nextTag.isAlarmTag())) || 
										nextTag.getTagType() == ITagConstants.GROUP)){
							isView=true;
						}
					}else{
						if(((nextTag.getTagType()&typeFilter) != 0 && (alarmFilter == false || nextTag.isAlarmTag())) || 
								nextTag.getTagType() == ITagConstants.GROUP){
							isView = true;
						}
					}
					if(isView){	
						// A group is skipped only when getChildrenToArray is empty. A group is
						// kept even if its own children all fail the filters.
						if (!(nextTag instanceof GroupTag) ||
								((GroupTag)nextTag).getChildrenToArray().length != 0){
							childNode = new TagTreeNode();
							// The same filters are passed down, so every level of the subtree is
							// filtered alike.
							childNode.setTag(nextTag,filterNode,typeFilter,filterAlarm);
							childNode.setParent(this);
							children.add(childNode);
						}
					}					
				}
				isAllowChildren = true;
			} else {
				// A non-group tag becomes a leaf that refuses children, and insert then throws.
				children = null;
				isAllowChildren = false;
			}
		}
	}

	/**
	 * isNodeAncestor walks up from this node and includes this node itself. Inserting this node or
	 * one of its ancestors would make a cycle, so that is rejected. childIndex must lie between 0
	 * and the child count, or the Vector throws.
	 */
	public void insert(TagTreeNode newChild, int childIndex) {
		if (isAllowChildren == false) {
			throw new IllegalStateException("node does not allow children");
		} else if (newChild == null) {
			throw new IllegalArgumentException("new child is null");
		} else if (isNodeAncestor(newChild)) {
			throw new IllegalArgumentException("new child is an ancestor");
		}

		if ((TagTreeNode) newChild.getParent() != null) {
		}
		newChild.setParent(this);

		if (children == null) {
			children = new Vector<TagTreeNode>();
		}
		children.insertElementAt(newChild, childIndex);
	}

	public boolean isNodeAncestor(TreeNode anotherNode) {
		if (anotherNode == null) {
			return false;
		}
		TreeNode ancestor = this;

		do {
			if (ancestor == anotherNode) {
				return true;
			}
		} while ((ancestor = ancestor.getParent()) != null);

		return false;
	}

	public Tag getTag() {
		return tag;
	}

	/**
	 * Does nothing until setTag has stored a non-null tag.
	 */
	public void reload() {
		if (tag != null) {
			setTag(tag,nodeFilter,typeFilter,alarmFilter);
		}
	}

	/**
	 * Returns the first child whose tag name matches, or null.
	 */
	public TreeNode getChild(String childName) {
		int childIndex = getIndex(childName);
		return (childIndex == -1) ? null : children.elementAt(childIndex);
	}

	public TreeNode getChildAt(int childIndex) {
		if (children == null) {
			throw new ArrayIndexOutOfBoundsException("node has no children");
		}
		return children.elementAt(childIndex);
	}

	public int getChildCount() {
		return (children == null) ? 0 : children.size();
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TagTreeNode nextParent) {
		this.parent = nextParent;
	}

	public int getIndex(TreeNode childNode) {
		if (childNode == null) {
			throw new IllegalArgumentException("argument is null");
		}

		// Membership is decided by the child's parent reference, not by searching the vector.
		if (isChildNode(childNode) == false) {
			return -1;
		}
		return children.indexOf(childNode);
	}

	public int getIndex(String childName) {
		int result = -1;
		int numOfChildren;

		if (childName != null) {
			numOfChildren = getChildCount();

			for (int index = 0; index < numOfChildren; index++) {
				// A child with a null tag has a null toString, and equals then returns false for
				// it.
				if (childName.equals(children.get(index).toString())) {
					return index;
				}
			}

		}
		return result;
	}

	public boolean getAllowsChildren() {
		return isAllowChildren;
	}

	public boolean isLeaf() {
		return (getChildCount() == 0);
	}

	public Enumeration children() {
		if (children != null) {
			return children.elements();
		} else {
			// A single shared empty enumeration is returned for leaf nodes.
			return EMPTY_ENUMERATION;
		}
	}

	public boolean isChildNode(TreeNode childNode) {
		boolean result = false;

		if (childNode != null) {
			if (getChildCount() != 0) {
				// A node counts as a child only when its parent is this same object and this node
				// has at least one child.
				if (childNode.getParent() == this) {
					result = true;
				}
			}
		}
		return result;
	}

	public String toString() {
		return ((tag == null) ? null : tag.getName());
	}

	public static final Enumeration EMPTY_ENUMERATION = new Enumeration() {
		public boolean hasMoreElements() {
			return false;
		}

		public Object nextElement() {
			throw new NoSuchElementException("No more elements");
		}
	};

	@Override
	public void insert(MutableTreeNode child, int index) {
	}

	@Override
	public void remove(int index) {
	}

	@Override
	public void remove(MutableTreeNode node) {
	}

	@Override
	public void removeFromParent() {
		// Removal is handed to the parent's remove(MutableTreeNode).
		MutableTreeNode parent = (MutableTreeNode) getParent();
		if (parent != null) {
			parent.remove(this);
		}

	}

	@Override
	public void setParent(MutableTreeNode newParent) {
		parent = newParent;

	}

	@Override
	public void setUserObject(Object object) {
		userObject = object;

	}

	protected Object userObject;

	/**
	 * The three filter fields keep setTag's arguments so reload can reapply them.
	 */
	private Set<String> nodeFilter;

	private int typeFilter;

	private boolean alarmFilter;

}
