package com.nortenor.uclair.draw.effect;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.tag.Tag;

import java.awt.event.MouseListener;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Effects of the child figures of a group, keyed by object id.
 */
public class GroupEffects implements Effect{

	static final long serialVersionUID = 1L;

	/** Map of effects by object id*/
	private Map<String, Effect> groupEffectMap;
	
	/** Mouse listener effects by object id */
	private transient Map<String, MouseListener> mouseListenerMap;
	
	/**
	 * Constructor</p>
	 */
	public GroupEffects() {
		groupEffectMap = new HashMap<String, Effect>();
	}

	/**
	 * Constructor of Group Effects
	 *
	 * @param groupEffectMap map of effects by object id
	 */
	public GroupEffects(Map<String, Effect> groupEffectMap) {
		// This copies the entries into a new map, so later changes to the argument map do not
		// reach this group. The effects themselves are shared.
		this.groupEffectMap = new HashMap<String, Effect>(groupEffectMap);
	}

	/**
	 * get Effect, also searching nested groups
	 *
	 * @param objectId objectId
	 * @return effect
	 */
	public Effect get(String objectId) {
		// An id at this level wins. Otherwise nested groups (type -2) are searched depth-first in
		// map iteration order and the first match is returned. The result is null when no level
		// holds the id.
		Effect effectList = groupEffectMap.get(objectId);
		if (null == effectList) {
			for (Effect effect: groupEffectMap.values()) {
				if (effect.getType() == GROUP_EFFECT_IDX) {
					effectList = ((GroupEffects)effect).get(objectId);
					if (null != effectList) {
						break;
					}
				}

			}
		}
		return effectList; 
	}

	/**
	 * get map of effects
	 *
	 * @return map of effects by object id
	 */
	public Map<String, Effect> getAll() {
		// This returns the live map, so changes made through it bypass the null-id and no-replace
		// rules of addEffect.
		return groupEffectMap;
	}

	/**
	 * Return if this instance does not have the effect
	 * 
	 * @return Return true if this instance does not have the effect
	 */
	public boolean isEmpty() {
		return groupEffectMap.isEmpty();
	}
	
	/**
	 * Get number of effects (classes implementing Effect)
	 * 
	 * @return number of effects
	 */
	public int size() {
		return groupEffectMap.size();
	}
	
	/**
	 * Add all effects
	 * 
	 * @param groupEffectMap map of effects by object id
	 */
	public void addAllEffects(Map<String, Effect> groupEffectMap) {
		if (null == groupEffectMap || groupEffectMap.isEmpty()) {
			return;
		}
		Iterator<String> iterator = groupEffectMap.keySet().iterator();
		while (iterator.hasNext()) {
			String objectId = iterator.next();
			addEffect(objectId, groupEffectMap.get(objectId));
		}
		
	}

	/**
	 * Adding effects
	 * 
	 * @param objectId id
	 * @param effectList effect
	 */
	public void addEffect(String objectId, Effect effectList) {
		// A null id is ignored, and an id already present keeps its existing effect, so this never
		// replaces anything. A null effect is stored as given.
		if (null == objectId) {
			return;
		}
		if (! groupEffectMap.containsKey(objectId)) {
			groupEffectMap.put(objectId, effectList);
		}
	}
	
	/**
	 * Changes the id of an effect
	 * 
	 * @param oldObjectId original id
	 * @param newObjectId new id
	 */
	public void updateId(String oldObjectId, String newObjectId) {
		// Only this level is searched. If newObjectId already exists, its effect is overwritten.
		if (groupEffectMap.containsKey(oldObjectId)) {
			// Process to edit
			groupEffectMap
			.put(newObjectId, groupEffectMap.remove(oldObjectId));
		}
	}

	/**
	 * Updating effects
	 * 
	 * @param objectId id
	 * @param effectList effect
	 * @return old effect
	 */
	public Effect updateEffect(String objectId, Effect effectList) {
		// A null effectList deletes the entry. When the id is absent here, nested groups are tried
		// and the first non-null previous effect ends the search. The result is null when no level
		// held the id.
		Effect ret = null;

		if (null == objectId) {
			return ret;
		}
		if (! groupEffectMap.containsKey(objectId)) {
			for (Effect effect: groupEffectMap.values()) {
				if (effect.getType() == GROUP_EFFECT_IDX) {
					ret = ((GroupEffects)effect).updateEffect(objectId, effectList);
					if (null != ret) {
						break;
					}
				}

			}
			return ret;
		}

		if (null != effectList) {
			// Process to edit
			ret = groupEffectMap.put(objectId, effectList);
			
		} else {
			// Process to delete
			ret = groupEffectMap.remove(objectId);
			
		}
		
		return ret;
	}
	
	/**
	 * Removing Effect
	 * 
	 * @param objectId id
	 * @return old effect
	 */
	public Effect removeEffect(String objectId) {
		// Only the first match is removed, and this level is checked before any nested group.
		Effect ret = null;

		if (null == objectId) {
			return ret;
		}
		
		if (! groupEffectMap.containsKey(objectId)) {
			for (Effect effect: groupEffectMap.values()) {
				if (effect.getType() == GROUP_EFFECT_IDX) {
					ret = ((GroupEffects)effect).removeEffect(objectId);
					if (null != ret) {
						break;
					}
				}

			}
			return ret;
		}
		
		ret = groupEffectMap.remove(objectId);
		
		return ret;
	}
	
	/**
	 * Clear effects
	 * 
	 */
	public void clear() {
		groupEffectMap.clear();
	}

	/**
	 * Get the mouse event listener effector
	 * 
	 * @return map of mouse listener effects
	 */
	public Map<String, MouseListener> getMouseListenerMap() {
		// This stays null until readExternal builds it, and it remains null at design time or for
		// a group read with no entries.
		return mouseListenerMap;
	}	

	/**
	 * Creates a copy of this object</p>
	 * 
	 * @return clone the replication object
	 */
	@Override
	public Object clone() {
		return CloneMaker.clone(this);
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#setFigure(com.nortenor.uclair.draw.figure.HMIFigure)
	 */
	@Override
	public void setFigure(HMIFigure figure) {
		
		// The figure must be a group figure. Each child is matched by id, and an effect whose id
		// has no child keeps its previous figure.
		HMIGroupFigure hmiGroupFigure = (HMIGroupFigure)figure;
		
		Iterator<String> iterator = groupEffectMap.keySet().iterator();
		while (iterator.hasNext()) {
			String objectId = iterator.next();
			HMIFigure hmiFigure = hmiGroupFigure.findChild(objectId);
			if (null != hmiFigure) {
				Effect effect = groupEffectMap.get(objectId);
				effect.setFigure(hmiFigure);
			}
		}
	}
	
	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#containsLinkTag(java.lang.String)
	 */
	@Override
	public boolean containsLinkTag(String tagName) {
		Iterator<Effect> iterator = groupEffectMap.values().iterator();
		while (iterator.hasNext()) {
			Effect effect = iterator.next();
			if (effect.containsLinkTag(tagName)) {
				return true;
			}
		}
		return false;
	}
	
	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#setLinkTags(java.util.Map)
	 */
	@Override
	public boolean setLinkTags(Map<String,Tag> tagMap) {
		boolean ret = false;
		Iterator<Effect> iterator = groupEffectMap.values().iterator();
		while (iterator.hasNext()) {
			Effect effect = iterator.next();
			if (null == effect) {
				continue;
			}
			ret |= effect.setLinkTags(tagMap);
		}
		return ret;
	}
	
	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#changeLinkTag(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean changeLinkTag(String oldTagName, String newTagName) {
		boolean ret = false;
		Iterator<Effect> iterator = groupEffectMap.values().iterator();
		while (iterator.hasNext()) {
			Effect effect = iterator.next();
			if (null == effect) {
				continue;
			}
			ret |= effect.changeLinkTag(oldTagName, newTagName);
		}
		return ret;
	}
	
	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#getFigure()
	 */
	@Override
	public HMIFigure getFigure() {
		// A group binds no figure of its own; setFigure hands a child figure to each child effect
		// instead.
		return null;
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#getLinkTags()
	 */
	@Override
	public Set<String> getLinkTags() {
		Set<String> ret = new HashSet<String>();
		
		Iterator<Effect> iterator = groupEffectMap.values().iterator();
		while (iterator.hasNext()) {
			Effect effect = iterator.next();
			if (null == effect) {
				continue;
			}
			Set<String> tagNames = effect.getLinkTags();
			if ((null == tagNames) ||(tagNames.isEmpty())) {
				continue;
			}
			ret.addAll(tagNames);
		}
		
		return ret;
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#getType()
	 */
	@Override
	public int getType() {
		return GROUP_EFFECT_IDX;
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#doEffect()
	 */
	@Override
	public void doEffect() {
		Iterator<Effect> iterator = groupEffectMap.values().iterator();
		while (iterator.hasNext()) {
			Effect effect = iterator.next();
			if (null == effect) {
				continue;
			}
			effect.doEffect();
		}
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#release()
	 */
	@Override
	public void release() {
		Iterator<Effect> iterator = groupEffectMap.values().iterator();
		while (iterator.hasNext()) {
			Effect effect = iterator.next();
			if (null == effect) {
				continue;
			}
			effect.release();
		}
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#dispose()
	 */
	@Override
	public void dispose() {
		Iterator<Effect> iterator = groupEffectMap.values().iterator();
		while (iterator.hasNext()) {
			Effect effect = iterator.next();
			if (null == effect) {
				continue;
			}
			effect.dispose();
		}
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#equals(com.nortenor.uclair.draw.effect.Effect)
	 */
	@Override
	public boolean equals(Effect effect) {
		if ((null == effect) || (! (effect instanceof GroupEffects))) {
			return false;
		}
		
		GroupEffects groupEffects = (GroupEffects)effect; 
		// A size mismatch returns early, before the entries are compared.
		if (groupEffects.size() != size()) {
			return false;
		}
		
		for (Map.Entry<String, Effect> entry : groupEffectMap.entrySet()) {
			if (! groupEffects.groupEffectMap.containsKey(entry.getKey())) {
				return false;
			}
			Effect other = groupEffects.groupEffectMap.get(entry.getKey());
			if (null == entry.getValue() ? null != other : ! entry.getValue().equals(other)) {
				return false;
			}
		}
		return true;

	}
	
	/**
	 * Restore the object input stream</p>
	 * Used by the system, it should not be used in the program.</p>
	 * The object that is called when restoring serialization object.</p>
	 * 
	 * @param in object input stream
	 * @throws IOException Occurs when the object input stream is broken
	 * @throws ClassNotFoundException Occurs when there is no corresponding class
	 * @see java.io.Externalizable
	 */
	@Override
	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException {
		/* 
		 * The reading order must match writeExternal.
		 */

		// get version number of this class
		if (in.readInt() == 1) {
			// Entries are added to the existing map without clearing it, so on a reused instance
			// the old and read entries merge.
			int size = in.readInt();
			if (size > 0) {
				for (int index=0;index<size;index++) {
					String objectId = in.readUTF();
					Effect effect = (Effect)in.readObject();
					groupEffectMap.put(objectId, effect);
				}
			
				// The listener map is built only outside design time and only when at least one
				// entry was read.
				if (! Beans.isDesignTime()) {
					// Generate list of event effect
					mouseListenerMap = 
							new TreeMap<String, MouseListener>();
					Iterator<String> iterator = groupEffectMap.keySet().iterator();
					while (iterator.hasNext()) {
						String objectId = iterator.next();
						Effect effectList = groupEffectMap.get(objectId);
						if (effectList instanceof EffectList) {
							EffectList effects = (EffectList)effectList;
							MouseListener mouseListener = 
								(MouseListener)effects.getEffect(DRAG_IDX);
							if (null != mouseListener) {
								mouseListenerMap.put(objectId, mouseListener);
							}
							mouseListener = 
								(MouseListener)effects.getEffect(TOUCH_IDX);
							if (null != mouseListener) {
								mouseListenerMap.put(objectId, mouseListener);
							}
						} else if (effectList instanceof GroupEffects) {
							// an empty nested group has no listener map
							Map<String, MouseListener> childListeners =
								((GroupEffects)effectList).getMouseListenerMap();
							// Nested groups were fully read by readObject above, so their listener
							// maps already exist here. Their entries keep the children's ids.
							if (null != childListeners) {
								mouseListenerMap.putAll(childListeners);
							}
						}	
					}
				}

			}
			
		}

	}

	/**
	 * Save the object output stream</p>
	 * Used by the system, it should not be used in the program.</p>
	 * The object that is called when saving serialization object.</p>
	 * 
	 * @param out object output stream
	 * @throws IOException Occurs when the object output stream is broken
	 * @see java.io.Externalizable
	 */
	@Override
	public void writeExternal(ObjectOutput out)
	throws IOException{		
		// version number of this class
		out.writeInt(1);

		// The layout is version, count, then id/effect pairs, and readExternal reads in the same
		// order. writeUTF limits each id to 65535 encoded bytes.
		out.writeInt(groupEffectMap.size());
		Iterator<String> iterator = groupEffectMap.keySet().iterator();
		while (iterator.hasNext()) {
			String objectId = iterator.next();
			out.writeUTF(objectId);
			Effect effectList = groupEffectMap.get(objectId);
			out.writeObject(effectList);
		}
		
	}

}
