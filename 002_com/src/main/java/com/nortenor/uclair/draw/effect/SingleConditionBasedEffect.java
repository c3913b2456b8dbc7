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
 * Effect에서 하나의 condition을 기반으로 동작하는 effect를 정의하는 abstract class.
 */
@XmlRootElement(name = "SingleConditionBasedEffect")
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class SingleConditionBasedEffect extends ConditionBasedEffect {
	static final long serialVersionUID = 1L;

	/***
	 * condition.
	 */
	@XmlElements({
		@XmlElement(name="TagCondition", type=TagValueCondition.class),
		@XmlElement(name="AlarmCondition", type=AlarmStateCondition.class) 
	})
	private ICondition condition;

	/**
	 * 기본생성자.
	 * contained condition이 null인 상태로 생성된다.
	 */
	public SingleConditionBasedEffect() {
	}

	/**
	 * 지정한 condition을 포함하는 effect 인스턴스를 생성한다.
	 * @param condition
	 */
	public SingleConditionBasedEffect(ICondition condition) {
		setCondition(condition);
	}

	/**
	 * 지정한 키로 연계된 tag가 effect에 포함되어 있는지 여부를 반환한다.
	 * tag key는 condition과 연계된 tag의 key이다.
	 * @param tagKey 검색할 tag key
	 * @return 포함여부
	 */
	@Override
	public boolean containsLinkTag(String tagKey) {
		// A null tagKey never matches, even if the condition source is also null.
		if (null != condition && null != tagKey) {
			return StringUtils.equals(tagKey, condition.getConditionSource());
		} else {
			return false;
		}
	}

	/**
	 * 연계된 tag의 key를 반환한다.
	 * contained condition이 포함하는 tag의 key를 반환.
	 * @return tag key set
	 */
	@Override
	public Set<String> getLinkTags() {
		if (null != condition) {
			Set<String> tagSet = new HashSet<String>(1);
			// 연결된 앨람이 없을 수 있다.
			if (condition.getConditionSource() != null)  {
				tagSet.add(condition.getConditionSource());
			}
			return tagSet;
		} else {
			// With no condition this returns null, not an empty set. With a condition that has no
			// source, it returns an empty set.
			return null;
		}
	}

	/**
	 * 연계된 tag의 key를 변경한다.
	 * @param oldTagKey 기존 tag key
	 * @param newTagKey 새로운 tag key
	 * @return 변경여부
	 */
	@Override
	public boolean changeLinkTag(String oldTagKey, String newTagKey) {
		if (condition != null && StringUtils.equals(condition.getConditionSource(), oldTagKey)) {
			condition.setConditionSource(newTagKey);
			return true;
		}
		return false;
	}

	/**
	 * 문자열 형식의 DataTag key를 tag data object로 변경한다.
	 * condition의 type에 맞게 tag data object를 변경한다.
	 * 변경 tag map에서 condition에서 사용된 tag가 없거나 tag 유형이 16인 경우 tag data object로 변경하지 않고 return한다.
	 * 
	 * @param tagMap 로딩된 tag data object map
	 * @return 변경 성공여부
	 */
	@Override
	public boolean setLinkTags(Map<String, Tag> tagMap) {
		boolean success = false;
		if (null != condition) {
			// tagMap must not be null. If the condition source has no entry, success stays false
			// and no listener is added.
			Tag tag = tagMap.get(condition.getConditionSource());
			if (null != tag) {
				// A tag of type 16 is rejected before the switch, so it is never cast to DataTag
				// and no listener is added.
				if (tag.getTagType() == ITagConstants.GROUP) {
					return false;
				}
				switch (condition.getType()) {
				case ICondition.TAG:
					// condition에 지정된 datatag의 key에 해당하는 tag data object를 설정한다.
					((TagValueCondition)condition).setConditionTag(((DataTag)tag));
					success = true;
					break;
				case ICondition.ALARM:
					//알람과 연결된 데이터 태그도 연결된 알람도 없을수 있다.
					if(tag.isAlarmTag()) {
						((AlarmStateCondition)condition).setConditionAlarm(((DataTag)tag).getAlarm());
						success = true;
					}
					break;
				default:
					break;
				}
				//값이 변경된 경우 event를 받으려면 반드시 수행해주어야 한다.
				if(success) {
					// This is reached only after a successful link, so a condition that was never
					// linked is never observed here.
					condition.addConditionChangeListener(this);
				}
			}
		}
		return success;
	}

	@Override
	public void doEffect() {
		// The condition must be non-null. The super class acts first, and then the condition
		// resumes.
		super.doEffect();
		condition.resume();
	}

	@Override
	public void release() {	
		// This reverses doEffect: the condition stops before the super class releases.
		condition.stop();
		super.release();
	}

	@Override
	public void dispose() {
		condition.dispose();
		super.dispose();
	}
	
	// =======================================
	// getter/setter
	// =======================================

	/**
	 * contained condition 반환.
	 * 
	 * @return condition
	 */
	public ICondition getCondition() {
		return condition;
	}

	/**
	 * condition 변경.
	 * 
	 * @param newCondition the condition to set
	 */
	public void setCondition(ICondition newCondition) {
		try {
			this.condition = newCondition;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean equals(Effect effect) {
		if(!super.equals(effect)) return false;
		
		if (!(effect instanceof SingleConditionBasedEffect)) {
			return false;
		}
		
		SingleConditionBasedEffect targetEffect = (SingleConditionBasedEffect) effect;
		
		if(targetEffect.getCondition() == null) {
			return false;
		}
		// A target without a condition is never equal, whatever this effect holds.
		return ((Object) targetEffect.getCondition()).equals(this.condition);
	} /* equals() */
	
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Stream layout is int version, boolean presence flag, then the condition. Any version
		// other than 1 reads nothing more and leaves the condition as it was.
		int externalVersion = in.readInt();

		if(externalVersion == 1) {
			if(in.readBoolean()) {
				this.condition = (ICondition)in.readObject();
			}
		}
	} /* readExternal() */
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		int externalVersion = 1;
		out.writeInt(externalVersion);
		
		boolean isNull = (null == condition);
		// The presence flag lets a null condition round-trip as absent instead of writing a null
		// object.
		out.writeBoolean(!isNull);
		if(!isNull) {
			out.writeObject(condition);
		}
	} /* writeExternal() */
	
} /* SingleConditionBasedEffect */
