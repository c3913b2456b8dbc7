/*
 * Keeps a fixed-size array of conditions, whose slots may stay empty, and drives them through the
 * effect lifecycle. setLinkTags resolves each condition's source key to a tag object and
 * subscribes the effect to the conditions it could link. doEffect then resumes them after the
 * superclass step, while release stops them and dispose frees them before it. The key helpers work
 * on tag keys alone and skip empty slots. Externalization writes the array length and a presence
 * flag per slot, so empty slots survive a round trip.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.condition.AlarmStateCondition;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Effect에서 여러 condition을 기반으로 동작하는 effect를 정의하는 abstract class.
 * 각 condition은 {@link SingleConditionBasedEffect}와 같은 방식으로 tag와 연계된다.
 */
@XmlRootElement(name = "MultiConditionBasedEffect")
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class MultiConditionBasedEffect extends ConditionBasedEffect {
	static final long serialVersionUID = 1L;

	/***
	 * conditions. 빈 slot은 null이다.
	 */
	@XmlElements({
		@XmlElement(name="TagCondition", type=TagValueCondition.class),
		@XmlElement(name="AlarmCondition", type=AlarmStateCondition.class) 
	})
	protected ICondition[] conditions;

	/**
	 * 지정한 크기의 빈 condition 배열을 가진 effect를 생성한다.
	 * @param size condition 개수
	 */
	public MultiConditionBasedEffect(int size) {
		// Slots start null, and every loop below skips null slots; setConditions and readExternal
		// replace the whole array, possibly with a different length.
		conditions = new ICondition[size];
	}

	@Override
	public boolean containsLinkTag(String tagKey) {
		// A null key never matches, even when a condition's source is also null.
		if (null != tagKey) {
			for (ICondition condition : conditions) {
				if (null != condition && StringUtils.equals(tagKey, condition.getConditionSource())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public Set<String> getLinkTags() {
		Set<String> tagSet = new HashSet<String>();
		for (ICondition condition : conditions) {
			// Null sources are left out and duplicate keys collapse, so the set can be smaller
			// than the number of filled slots.
			if (null != condition && null != condition.getConditionSource()) {
				tagSet.add(condition.getConditionSource());
			}
		}
		return tagSet;
	}

	@Override
	public boolean changeLinkTag(String oldTagKey, String newTagKey) {
		boolean changed = false;
		for (ICondition condition : conditions) {
			// Every condition on the old key is moved, not just the first one.
			if (condition != null && StringUtils.equals(condition.getConditionSource(), oldTagKey)) {
				condition.setConditionSource(newTagKey);
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * 각 condition의 tag key를 tag data object로 변경한다.
	 * 하나라도 연계되면 true를 반환한다.
	 */
	@Override
	public boolean setLinkTags(Map<String, Tag> tagMap) {
		boolean success = false;
		for (ICondition condition : conditions) {
			if (null == condition) {
				continue;
			}
			Tag tag = tagMap.get(condition.getConditionSource());
			// Unknown keys and group tags are skipped; only data tags can be cast to DataTag
			// below.
			if (null == tag || tag.getTagType() == ITagConstants.GROUP) {
				continue;
			}
			boolean linked = false;
			switch (condition.getType()) {
			case ICondition.TAG:
				((TagValueCondition)condition).setConditionTag(((DataTag)tag));
				linked = true;
				break;
			case ICondition.ALARM:
				// An alarm condition links only when the tag carries an alarm; otherwise the
				// condition stays unlinked and gets no listener.
				if(tag.isAlarmTag()) {
					((AlarmStateCondition)condition).setConditionAlarm(((DataTag)tag).getAlarm());
					linked = true;
				}
				break;
			default:
				break;
			}
			// The listener is added only after a successful link, so a condition of another type,
			// or one whose tag doesn't fit, never calls back this effect.
			if (linked) {
				condition.addConditionChangeListener(this);
				success = true;
			}
		}
		return success;
	}

	@Override
	public void doEffect() {
		// The superclass step runs first and the conditions resume afterwards; release and dispose
		// use the reverse order and handle the conditions before the superclass.
		super.doEffect();
		for (ICondition condition : conditions) {
			if (null != condition) {
				condition.resume();
			}
		}
	}

	@Override
	public void release() {
		for (ICondition condition : conditions) {
			if (null != condition) {
				condition.stop();
			}
		}
		super.release();
	}

	@Override
	public void dispose() {
		for (ICondition condition : conditions) {
			if (null != condition) {
				condition.dispose();
			}
		}
		super.dispose();
	}

	// =======================================
	// getter/setter
	// =======================================

	public ICondition[] getConditions() {
		return conditions;
	}

	public void setConditions(ICondition[] newConditions) {
		this.conditions = newConditions;
	}

	@Override
	public boolean equals(Effect effect) {
		if(!super.equals(effect)) return false;

		if (!(effect instanceof MultiConditionBasedEffect)) {
			return false;
		}

		ICondition[] targetConditions = ((MultiConditionBasedEffect) effect).getConditions();
		// A null target array is unequal, and so are arrays of different length, even when the
		// extra slots are empty.
		if (targetConditions == null || targetConditions.length != conditions.length) {
			return false;
		}
		for (int i = 0; i < conditions.length; i++) {
			// Slots are compared by position: two empty slots match, an empty slot never matches a
			// filled one, and filled slots use equals(Object).
			if (conditions[i] == null ? targetConditions[i] != null : !((Object) conditions[i]).equals(targetConditions[i])) {
				return false;
			}
		}
		return true;
	} /* equals() */

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Layout: int version, int size, then per slot a presence flag and the condition.
		int externalVersion = in.readInt();

		// Only version 1 is read; any other version leaves the existing array untouched.
		if(externalVersion == 1) {
			int size = in.readInt();
			conditions = new ICondition[size];
			for (int i = 0; i < size; i++) {
				// A false flag leaves the slot null, which restores an empty slot written by
				// writeExternal.
				if(in.readBoolean()) {
					conditions[i] = (ICondition)in.readObject();
				}
			}
		}
	} /* readExternal() */

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(1);
		out.writeInt(conditions.length);
		for (ICondition condition : conditions) {
			out.writeBoolean(null != condition);
			if(null != condition) {
				out.writeObject(condition);
			}
		}
	} /* writeExternal() */

} /* MultiConditionBasedEffect */
