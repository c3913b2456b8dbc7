/*
 * Shows a data tag's current value as text on a figure. setLinkTags resolves the stored tag key to
 * a DataTag through a tag map, and doEffect writes the first text and then registers this object
 * as a listener. The listener callbacks keep rewriting the figure's TEXT attribute through the
 * TagValueFormat. release removes the same listeners that doEffect added, and dispose releases and
 * then drops the figure and tag. Only the key, the format and the user-field settings are
 * persisted, by XML binding or by externalization; the figure, the tag and the text are transient.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.listeners.RuntimeTagFieldChangeListener;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jhotdraw.draw.AttributeKeys;

/**
 * Tag Value 클래스.
 * DataTag와 연계되며, DataTag의 변화를 보여줍니다.
 */
@XmlRootElement(name = "TagDisplay")
@XmlAccessorType(XmlAccessType.FIELD)
public class TagValueEffect implements Effect, TagValueChangeListener, RuntimeTagFieldChangeListener {

	/** シリアライズID. */
	static final long serialVersionUID = 1L;
	/**
	 * Stream version written by writeExternal. readExternal reads the user-field flag and id only
	 * when the stream carries this exact version, so a version 1 stream ends after the formatter.
	 */
	static final int externalizeVersion = 2;

	/*
	 * ユーザ(Tag)フィールドを利用する項目
	 */
	/** ユーザ（Tag）フィールドを表示するか否か*/
	@XmlAttribute(name = "useFieldValue", required = false)
	private boolean useTagField;
	/** ユーザー（Tag）フィールドの場合のフィールドID*/
	@XmlAttribute(name = "TagField", required = false)
	private int tagField;
	
	/** 表示させるタグのキー. */
	@XmlElement(name = "DisplayTag")
	private String tagKey = null;

	/** 数値書式を文字列に変換する fommater 클래스. */
	@XmlElement(name = "Format")
	private TagValueFormat formatter = null;

	//======================================================
	/** 해당 effect가 연계된 figure 변수. */
	private transient HMIFigure figure = null;

	/** タグをキャッシュする. tagKey(tagName)だけでなく実装もあるため. */
	private transient DataTag tag = null;
	
	/**表示文字列. */
	private transient String text = null;


	// =========================================
	// 변수 초기화. 
	// =========================================
	/**
	 * 初期化.
	 */
	private void initialize() {
		// Each constructor gives a default format (integer style 1, no decimals), so setFigureText
		// has a formatter before any format is set.
		formatter = new TagValueFormat();
	}

	/**
	 * 表示文字列設定.
	 * @param value
	 */
	protected void setFigureText(Object value) {
		// getText returns null for a null value. If no figure is attached yet, the text is still
		// computed but not applied.
		String newText = formatter.getText(value);
		if(null != figure) {
			AttributeKeys.TEXT.set(figure, newText);
		}
	}

	// =======================================
	// 생성자
	// =======================================

	/**
	 * 생성자.
	 */
	public TagValueEffect() {
		this.initialize();
	}

	/**
	 * 주어진 tag 값을 보여주는 인스턴스를 생성.
	 * @param tagKey
	 */
	public TagValueEffect(String tagKey) {
		this.initialize();
		this.setTagKey(tagKey);
	}

	// =======================================
	// Effect 인터페이스 구현
	// =======================================

	@Override
	public int getType() {
		return TAGDISPLAY_IDX;
	}

	/**
	 * 주어진 태그명이 연계된 tag인지 여부를 반환한다.
	 * @param searchTagKey 검색할 태그명
	 * @return 연계 여부
	 */
	@Override
	public boolean containsLinkTag(String searchTagKey) {
		return StringUtils.equals(searchTagKey, tagKey);
	}

	/**
	 * effect와 연계된 tag명들을  java.util.Set 컬렉션으로 반환한다.
	 * @return tag명 set
	 */
	@Override
	public Set<String> getLinkTags() {
		// Returns null, not an empty set, when no key is set; otherwise returns a set with exactly
		// one key.
		if (null == tagKey) {
			return null;
		}
		Set<String> tagSet = new HashSet<>(1);
		tagSet.add(tagKey);
		return tagSet;
	}

	/**
	 * 주어진 key의 연계된 tag의 key를 새로운 key로 변경한다.
	 * @param oldTagKey 기존 tag key
	 * @param newTagKey 새로운 tag key
	 * @return 변경 성공여부 true/false
	 */
	@Override
	public boolean changeLinkTag(String oldTagKey, String newTagKey) {
		// Only the key changes here; a DataTag already cached by setLinkTags stays until
		// setLinkTags runs again.
		boolean found = false;
		if (StringUtils.equals(tagKey, oldTagKey)) {
			setTagKey(newTagKey);
			found = true;
		}
		return found;
	}

	/**
	 * 문자열 형식의 DataTag key를 tag data object로 변경한다.
	 * @param tagMap 로딩된 tag data object map
	 * @return 변경 성공여부
	 */
	@Override
	public boolean setLinkTags(Map<String, Tag> tagMap) {
		// A missing tag or a GROUP tag leaves the cached tag unchanged and returns false. Any
		// other tag is cast to DataTag.
		boolean result = false;
		if (null != tagKey) {
			Tag tag = tagMap.get(tagKey);
			if (null != tag && tag.getTagType() != ITagConstants.GROUP) {
				setTag((DataTag)tag);
				result = true;
			}
		}
		return result;		
	}

	// =======================================
	// getter/setter
	// =======================================

	/**
	 * 연계된 DataTag의 key 반환.
	 * @return tag key
	 */
	public String getTagKey() {
		return tagKey;
	}

	/**
	 * 연계된 DataTag key 설정.
	 * @param tagKey the tagKey to set
	 */
	public void setTagKey(String tagKey) {
		this.tagKey = tagKey;
	}

	/**
	 * Caches the tag object that doEffect, release and tagFieldChanged act on. Listener
	 * registrations are left as they are.
	 */
	public void setTag(DataTag tag) {
		this.tag = tag;
	}

	/**
	 * 数値書式処理
	 * @return
	 */
	public TagValueFormat getTagValueFormat() {
		return formatter;
	}

	/**
	 * 数値書式を設定する.
	 * @param formatter
	 */
	public void setTagValueFormat(TagValueFormat formatter) {
		this.formatter = formatter;
	}

	/**
	 * ユーザフィールド値を表示するかどうか
	 * @return
	 */
	public boolean isUseTagField() {
		return useTagField;
	}

	/**
	 * ユーザフィールド値を表示するかどうか
	 * @param useTagField
	 */
	public void setUseTagField(boolean useTagField) {
		this.useTagField = useTagField;
	}

	/**
	 * ユーザフィールドIDを取得
	 * @return
	 */
	public int getTagField() {
		return tagField;
	}

	/**
	 * ユーザフィールドIDを設定
	 * @param tagField
	 */
	public void setTagField(int tagField) {
		this.tagField = tagField;
	}

	// =======================================
	// Effect 인터페이스 구현
	// =======================================

	@Override
	public HMIFigure getFigure() {
		return figure;
	}
	
	@Override
	public void setFigure(HMIFigure figure) {
		this.figure = figure;
	}

	@Override
	public void doEffect() {
		// Does nothing until a tag has been resolved. In field mode it shows only the chosen field
		// and listens only for field changes.
		if(null != tag) {
			if(useTagField) {
				setFigureText(tag.getField(tagField));
				tag.addRuntimeTagFieldChangeListener(this);
			} else {
				if (tag.getTagType() == ITagConstants.DIGITAL) {
					// A digital tag shows the label for bit 0's state. For example, bit 0 true
					// with on-text "RUN" shows "RUN", while a null or blank on-text falls back to
					// the Boolean, which the formatter renders as "True".
					boolean value = tag.getBitValue(0);
					String labelText = value ? ((DigitalTag)tag).getOnText() : ((DigitalTag)tag).getOffText();
					if (null != labelText && !labelText.trim().isEmpty()) {
						setFigureText(labelText);
					} else {
						setFigureText(value);
					}
				} else {
					setFigureText(tag.getValueObject());
				}
				tag.addTagValueChangeListener(this);
				// The extra field listener lets a change to a digital tag's label at runtime
				// refresh the shown text.
				if(tag.getTagType() == ITagConstants.DIGITAL) {
					//デジタルタグの場合はユーザフィールドに表示テキストを設定するので
					//フィールド値変更を監視
					tag.addRuntimeTagFieldChangeListener(this);
				}
			}
		}

	}
	
	@Override
	public void release() {
		// Mirrors doEffect's registrations under the same flag and tag type. useTagField must not
		// change between doEffect and release, or a different listener is removed from the one
		// that was added.
		if (tag != null) {
			//タグ削除のための解除
			if(useTagField) {
				tag.removeRuntimeTagFieldChangeListener(this);
			} else {
				tag.removeTagValueChangeListener(this);
				if(tag.getTagType() == ITagConstants.DIGITAL) {
					tag.removeRuntimeTagFieldChangeListener(this);
				}
			}
		}
	}
	
	@Override
	public void dispose() {
		// release must run while tag is still set, because it needs the tag to unregister.
		release();
		figure = null;
		tag = null;
	}

	// ====================================================
	// Tag의 값 변경시 호출되는 event listener 구현부.
	// =====================================================

	@Override
	public void tagValueChanged(DataTag changedTag, int bitAddress, boolean oldValue, boolean value, long updatedTime) {
		// Tags that are not digital have no label, so textValue stays null and the Boolean is
		// formatted.
		String textValue = null;
		// A null or blank label falls back to the Boolean value.
		if(changedTag.getTagType() == ITagConstants.DIGITAL) {
			textValue = value ? ((DigitalTag)changedTag).getOnText() : ((DigitalTag)changedTag).getOffText();
		}
		if(null != textValue && !textValue.trim().isEmpty()) {
			setFigureText(textValue);
		} else {
			setFigureText(value);
		}
	}

	@Override
	public void tagValueChanged(DataTag changedTag, int address, long oldValue, long value, long updatedTime) {
		// Long, double and BigDecimal values are formatted with the DecimalFormat pattern; the
		// Object overload uses toString unless the value is a Boolean or a Number.
		setFigureText(value);
	}

	@Override
	public void tagValueChanged(DataTag changedTag, int address, double oldValue, double value, long updatedTime) {
		setFigureText(value);
	}

	@Override
	public void tagValueChanged(DataTag changedTag, int address, Object oldValue, Object value, long updatedTime) {
		setFigureText(value);
	}

	@Override
	public void tagValueChanged(DataTag changedTag, int address, BigDecimal oldValue, BigDecimal value, long updatedTime) {
		setFigureText(value);
	}

	// ====================================================
	// タグのフィールド変更の呼び出し
	// =====================================================
	@Override
	public void tagFieldChanged(Tag tag, int fieldId, Object object) {
		if(useTagField) {
			// In field mode only changes to the configured field id update the text; other fields
			// are ignored.
			if(tagField == fieldId) {
				setFigureText(object);
			}
		} else {
			// For a digital tag in value mode, field 10 replaces the text only while bit 0 is true
			// and field 11 only while it is false, so only a change to the label for the current
			// state is shown. A failure such as a non-String value is caught and printed, so the
			// listener does not throw.
			if(this.tag.getTagType() == ITagConstants.DIGITAL) {
				//タグの両フィールドを表示する場合
				try {
					each:
					switch(fieldId) {
					case 10:
						if(this.tag.getBitValue(0)) {
							setFigureText((String)object);
						}
						break each;
					case 11:
						if(!this.tag.getBitValue(0)) {
							setFigureText((String)object);
						}
						break each;
					default:
						break each;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// ====================================================
	// Clone & Compare
	// =====================================================

	/** 本オブジェクトのクローンを生成する. */
	@Override
	public Object clone() {
		return CloneMaker.clone(this);
	} /* clone() */
	
	@Override
	public boolean equals(Effect effect) {
		// Compares only persisted settings: the key, the format, the field flag and the field id.
		// The figure, the cached tag and the text are ignored.
		if(effect == null || !(effect instanceof TagValueEffect)) {
			return false;
		}
		
		TagValueEffect targetEffect = (TagValueEffect) effect;
		
		if(!StringUtils.equals(tagKey, targetEffect.getTagKey())) {
			return false;
		}
		
		if(!formatter.equals(targetEffect.getTagValueFormat())) {
			return false;
		}
		
		// ユーザーフィールド
		if(useTagField != targetEffect.useTagField) {
			return false;
		}
		if (tagField != targetEffect.tagField) {
			return false;
		}
		return true;
	} /* equals() */
	
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// When the stream version is not 2, useTagField and tagField keep their current values.
		// tagField is present only when the flag is true, matching writeExternal.
		int version = in.readInt();
		
		if(in.readBoolean()) {
			tagKey = in.readUTF();
		}
		
		if(in.readBoolean()) {
			formatter = (TagValueFormat)in.readObject();
		}
		
		if (version == externalizeVersion) {
			useTagField = in.readBoolean();
			if (useTagField) {
				tagField = in.readInt();
			}
		}
	} /* readExternal() */
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Layout is the version int, a presence flag and UTF key, a presence flag and formatter
		// object, the field flag, and then tagField only if the flag is set. readExternal depends
		// on this order.
		out.writeInt(externalizeVersion);
		
		boolean isNull = (null == tagKey);
		out.writeBoolean(!isNull);
		if(!isNull) {
			out.writeUTF(tagKey);
		}
		
		isNull = (null == formatter);
		out.writeBoolean(!isNull);
		if(!isNull) {
			out.writeObject(formatter);
		}
		// ユーザーフィールド
		out.writeBoolean(useTagField);
		if (useTagField) {
			out.writeInt(tagField);
		}
	} /* writeExternal() */
	
} /* TagValueEffect */
