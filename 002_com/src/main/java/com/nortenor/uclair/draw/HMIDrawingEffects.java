/*
 * Holds a screen's effects keyed by the id of the figure each one drives, and runs them through a
 * lifecycle tracked by status. prepare() binds every effect to its figure in the given drawing and
 * to the linked tag store, and drops entries whose figure is absent. start(), stop() and dispose()
 * then call doEffect(), release() and dispose() on every remaining effect. The tag-to-effects
 * index is built lazily by getMappingTags() or prepare(), which also flattens group effects into
 * their leaf effects. The map persists through Java externalization, JHotDraw DOM output and a
 * JAXB adapter, each writing format version 2.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.draw.io.xml.XmlEffectListAdapter;
import com.nortenor.uclair.tag.Tag;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;
import org.jhotdraw.xml.DOMStorable;

@XmlRootElement(name = "Effects")
@XmlAccessorType(XmlAccessType.FIELD)
public class HMIDrawingEffects implements Externalizable, DOMStorable {
	static final long serialVersionUID = 2L;

	/**
	 * Lifecycle states in call order: INIT after construction or deserialization, then PREPARE,
	 * START, STOP and DISPOSE as the matching methods run.
	 */
	public static final int STATE_INIT = 0;
	public static final int STATE_PREPARE = 1;
	public static final int STATE_START = 2;
	public static final int STATE_STOP = 3;
	public static final int STATE_DISPOSE = 4;

	/**
	 * Only this map is bound by JAXB; the transient fields below are skipped by field access and
	 * rebuilt at runtime.
	 */
	@XmlJavaTypeAdapter(value = XmlEffectListAdapter.class)
	private Map<String, Effect> effectMap;
	/**
	 * Maps a tag name to the effects listing that tag; it stays null until createLinkMap() runs
	 * and is reset to null by readResolve().
	 */
	private transient Map<String, List<Effect>> linkMap;
	private transient boolean isMapDecomposited = false; // 그룹 객체 새로 생성후 작업
															// 수행시 해당 객체들이 포함되었는지
															// 여부
	private transient int status;

	private void initialize() {
		effectMap = new TreeMap<String, Effect>();
		readResolve();
	}

	/**
	 * Recurses through nested groups so the result holds only non-group effects under their own
	 * keys; a later duplicate key overwrites an earlier one.
	 */
	private Map<String, Effect> decompositeGroupEffects(GroupEffects groupEffect) {
		Map<String, Effect> decompositedEffectMap = new TreeMap<String, Effect>();
		for (String key : groupEffect.getAll().keySet()) {
			Effect subEffect = groupEffect.get(key);
			// -2: 그룹 효과 타입
			if (subEffect.getType() == Effect.GROUP_EFFECT_IDX) {
				decompositedEffectMap.putAll(decompositeGroupEffects((GroupEffects) subEffect));
			} else {
				decompositedEffectMap.put(key, subEffect);
			}
		}
		return decompositedEffectMap;
	}

	/**
	 * Replaces effectMap with a flattened copy: a top-level group's own key is dropped, its leaf
	 * effects take its place, and the group is emptied. For example, {G: group{A, B}, C} becomes
	 * {A, B, C}.
	 */
	private void createLinkMap() {
		Map<String, Effect> newEffectMap = new TreeMap<String, Effect>();
		for (String key : effectMap.keySet()) {
			Effect effect = effectMap.get(key);
			// -2: 그룹 효과 타입
			if (effect.getType() == Effect.GROUP_EFFECT_IDX) {
				newEffectMap.putAll(decompositeGroupEffects((GroupEffects) effect));
				((GroupEffects) effect).clear();
			} else {
				newEffectMap.put(key, effect);
			}
		}
		effectMap.clear();
		effectMap = newEffectMap;
		linkMap = new TreeMap<String, List<Effect>>();
		for (Effect effect : effectMap.values()) {

			if (null == effect) {
				continue;
			}
			Set<String> linkTags = effect.getLinkTags();
			if (null == linkTags || linkTags.isEmpty()) {
				continue;
			}
			// An effect joins each tag's list at most once, even if it is reached through more
			// than one entry.
			for (String linkTag : linkTags) {
				List<Effect> effects = linkMap.get(linkTag);
				if (null == effects) {
					effects = new LinkedList<Effect>();
					linkMap.put(linkTag, effects);
				}
				if (!effects.contains(effect)) {
					effects.add(effect);
				}
			}
		}
	}

	/**
	 * Clears the runtime state after deserialization so that the link index is rebuilt from the
	 * restored map on next use.
	 */
	Object readResolve() {
		linkMap = null;
		status = STATE_INIT;
		return this;
	}

	public HMIDrawingEffects() {
		initialize();
	}

	public Map<String, Effect> getEffectMap() {
		return effectMap;
	}

	/**
	 * Replaces the store directly; linkMap is not rebuilt here.
	 */
	public void setEffectMap(Map<String, Effect> delayList) {
		this.effectMap = delayList;
	}

	public Effect get(String effectId) {
		return effectMap.get(effectId);
	}

	public Effect findById(String id) {
		Effect effect = null;
		if (effectMap.containsKey(id)) {
			effect = effectMap.get(id);
		}
		return effect;
	}

	public Effect removeById(String id) {
		Effect effect = null;
		if (effectMap.containsKey(id))
			effect = effectMap.remove(id);

		return effect;
	}

	public Map<String, Effect> removeByIds(Collection<String> ids) {
		// The local map shadows the field; this.effectMap is the store being changed, and the
		// result holds only the ids that were actually removed.
		Map<String, Effect> effectMap = new HashMap<String, Effect>();
		Effect effect;

		for (String id : ids) {
			effect = this.effectMap.remove(id);
			if (null != effect)
				effectMap.put(id, effect);
		}

		return effectMap;

	}

	public Map<String, Effect> removeByFigures(Collection<Figure> figures) {
		Map<String, Effect> effectMap = new HashMap<String, Effect>();
		Effect effect;
		String id;

		for (Figure figure : figures) {
			// Each figure's ID attribute is the key, so figures without an effect add nothing to
			// the result.
			id = AttributeKeys.ID.get(figure);
			effect = this.effectMap.remove(id);

			if (null != effect)
				effectMap.put(id, effect);
		}

		return effectMap;
	}

	public Map<String, Effect> findByIds(List<String> ids) {
		Map<String, Effect> effectMap = new HashMap<String, Effect>();
		Effect effect;

		for (String id : ids) {
			effect = this.effectMap.get(id);
			if (null != effect)
				effectMap.put(id, effect);
		}

		return effectMap;
	}

	public Map<String, Effect> findByFigures(Collection<Figure> figures) {
		Map<String, Effect> effectMap = new HashMap<String, Effect>();
		Effect effect;
		String id;

		for (Figure figure : figures) {
			id = AttributeKeys.ID.get(figure);
			effect = this.effectMap.get(id);

			if (null != effect)
				effectMap.put(id, effect);
		}

		return effectMap;
	}

	/**
	 * Rejects a null or blank id and a null effect, then defers to add(), so an id already in use
	 * also yields false.
	 */
	public boolean addEffect(String id, Effect effect) {
		boolean res = false;
		if (null != id && !id.trim().isEmpty() && null != effect) {

			res = add(id, effect);
		}
		return res;
	}

	/**
	 * Does nothing when oldId has no effect; an effect already stored under newId is overwritten.
	 */
	public void updateId(String oldId, String newId) {
		if (null != effectMap.get(oldId)) {
			Effect effect = effectMap.remove(oldId);
			effectMap.put(newId, effect);
		}
	}

	/**
	 * Only EffectList and GroupEffects instances are taken. IDs that already hold an effect keep
	 * their current value.
	 */
	public void addAll(Map<String, Effect> delayList) {
		for (String key : delayList.keySet()) {
			Effect effect = delayList.get(key);
			if (effect instanceof EffectList || effect instanceof GroupEffects) {
				add(key, effect);
			}
		}
	}

	/**
	 * Returns false when the id already holds a non-null effect; a key mapped to null is replaced
	 * and yields true.
	 */
	public boolean add(String effectId, Effect effect) {
		if (null != effectMap.get(effectId))
			return false;

		return null == effectMap.put(effectId, effect);
	}

	/**
	 * A null effect removes the entry; either way the previous value is returned.
	 */
	public Effect update(String effectId, Effect effect) {

		Effect oldValue = null;

		if (null == effect) {
			oldValue = effectMap.remove(effectId);
		} else {
			oldValue = effectMap.put(effectId, effect);
		}
		return oldValue;
	}

	public Effect remove(String effectId) {
		return effectMap.remove(effectId);
	}

	public List<String> getFigureIdList() {
		return new ArrayList<String>(effectMap.keySet());
	}
	
	public int getStatus() {
		return status;
	}

	public Set<String> getMappingTags() {
		if (null == linkMap) {
			createLinkMap();
		}
		return linkMap.keySet();
	}

	/**
	 * Expects linkMap to have been built by getMappingTags() or prepare() first; true means at
	 * least one effect reported a change.
	 */
	public boolean changeLinkTag(String oldTagName, String newTagName) {
		boolean res = false;
		List<Effect> dpList = linkMap.get(oldTagName);
		if (null != dpList) {
			for (Effect animation : dpList) {
				res |= animation.changeLinkTag(oldTagName, newTagName);
			}
		}
		return res;
	}

	public boolean prepare(HMIDrawing drawing, Map<String, Tag> linkedTagStore) {
		if (null == linkMap) {
			createLinkMap();
		}

		HMIFigure figure;
		Effect effect;
		List<String> list = new LinkedList<String>();
		for (String key : effectMap.keySet()) {
			// Effect keys are figure ids, so the effect is attached to the drawing figure with the
			// same id.
			figure = (HMIFigure) drawing.getFigure(key);
			effect = effectMap.get(key);

			if (null != figure) {
				effect.setFigure(figure);
				effect.setLinkTags(linkedTagStore);
			} else {
				list.add(key);
				System.out.println(key + "에 대한 화면 객체가 없습니다.");
			}
		}

		// Unmatched keys are removed after the loop rather than during it, since removing from
		// effectMap while iterating its key set would fail. With keys A, B and C and no figure B,
		// only B is dropped.
		if (!list.isEmpty()) {
			for (String key : list) {
				effectMap.remove(key);
			}
		}

		status = STATE_PREPARE;

		return true;

	}

	public boolean start() {

		for (Effect effect : effectMap.values()) {
			// Each effect is guarded separately so one failure does not stop the rest from
			// starting; the failing figure's id is printed.
			try {
				effect.doEffect();
			} catch (Exception e) {
				System.out.println(AttributeKeys.ID.get(effect.getFigure()));
				e.printStackTrace();
			}

		}

		status = STATE_START;
		return true;
	}

	public boolean stop() {

		for (Effect effect : effectMap.values()) {
			effect.release();
		}

		status = STATE_STOP;
		return true;
	}

	public boolean dispose() {

		for (Effect effect : effectMap.values()) {
			effect.dispose();
		}

		status = STATE_DISPOSE;
		return true;

	}

	public void read(DOMInput in) throws IOException {

		// A missing version attribute reads as 0, which leaves the map from the constructor
		// untouched.
		if (in.getAttribute("version", 0) == 2) {
			effectMap = (Map<String, Effect>) in.readObject();
		}
	}

	public void write(DOMOutput out) throws IOException {

		out.addAttribute("version", 2);
		out.writeObject(effectMap);
	}

	/**
	 * Reads this object from the given input.
	 *
	 * @param in
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		int version = in.readInt();
		// Version 1 carried no effects, so it yields an empty map; for any other version the map
		// built by the constructor is kept.
		if (version == 2) {
			effectMap = (Map<String, Effect>) in.readObject();
		} else if (version == 1) {
			effectMap = new TreeMap<String, Effect>();
		}
	}

	/**
	 * Writes this object to the given out.
	 *
	 * @param out
	 */
	public void writeExternal(ObjectOutput out) throws IOException {

		// The version int must precede the map, because readExternal reads them in this order.
		out.writeInt(2); // version
		out.writeObject(effectMap);
	}

}
