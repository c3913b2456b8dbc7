/*
 * Links up to three tags to an SVG symbol bean and redraws the symbol whenever one of them
 * changes. Only the tag keys are configuration, carried through XML and externalization.
 * setLinkTags resolves them to DataTag objects; doEffect pushes each current value to the bean and
 * registers this effect as a value listener, and release removes those listeners again. Every
 * value callback, whatever its value type, funnels into apply, which finds the bean through the
 * figure at call time and updates only the parts tied to the changed tag.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * SVG 심볼(BatikComponent bean) effect.
 * 운전(operation) tag의 bit 0은 on/off 그림을, 고장(fault) tag의 bit 0은 고장 그림을 바꾸고,
 * 표시(display) tag의 값은 SVG의 표시 문자열로 보여준다.
 */
@XmlRootElement(name = "SVG")
@XmlAccessorType(XmlAccessType.FIELD)
public class SVGEffect implements Effect, TagValueChangeListener {
	static final long serialVersionUID = 1L;

	@XmlElement(name = "OperationTag", required = false)
	private String operationTag = null;
	@XmlElement(name = "FaultTag", required = false)
	private String faultTag = null;
	@XmlElement(name = "DisplayTag", required = false)
	private String displayTag = null;

	/**
	 * The figure and the resolved tags are transient, and writeExternal leaves them out, so after
	 * a read they stay null until setFigure and setLinkTags run again.
	 */
	private transient HMIFigure figure = null;
	private transient DataTag operation = null;
	private transient DataTag fault = null;
	private transient DataTag display = null;

	public SVGEffect() {
	}

	public String getOperationTag() {
		return operationTag;
	}

	public void setOperationTag(String operationTag) {
		this.operationTag = operationTag;
	}

	public String getFaultTag() {
		return faultTag;
	}

	public void setFaultTag(String faultTag) {
		this.faultTag = faultTag;
	}

	public String getDisplayTag() {
		return displayTag;
	}

	public void setDisplayTag(String displayTag) {
		this.displayTag = displayTag;
	}

	/** The SVG bean of the figure, or null when the figure holds no SVG bean. */
	private BatikComponent getBatik() {
		// Looked up on every apply and never cached, so a bean put into the figure later is still
		// reached; a figure without a BatikComponent bean makes apply do nothing.
		if (figure instanceof BeanContainerFigure) {
			JComponent bean = ((BeanContainerFigure) figure).getBean();
			if (bean instanceof BatikComponent) {
				return (BatikComponent) bean;
			}
		}
		return null;
	}

	private void apply(DataTag tag) {
		BatikComponent batik = getBatik();
		if (null == batik || null == tag) {
			return;
		}
		// Each role is checked by identity with no else, so one key used for two roles updates
		// both parts; e.g. operationTag and faultTag holding the same key resolve to one object,
		// and a change to it drives both operation and fault.
		if (tag == operation) {
			batik.operation(tag.getBitValue(0));
		}
		if (tag == fault) {
			batik.fault(tag.getBitValue(0));
		}
		if (tag == display) {
			batik.display(tag.getValueObject());
		}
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
	public int getType() {
		return SVG_IDX;
	}

	@Override
	public boolean containsLinkTag(String tag) {
		// A null key never matches, even when some role has no tag.
		return null != tag && (StringUtils.equals(tag, operationTag)
				|| StringUtils.equals(tag, faultTag) || StringUtils.equals(tag, displayTag));
	}

	@Override
	public Set<String> getLinkTags() {
		// Duplicate keys collapse, so the set holds zero to three keys.
		Set<String> tagSet = new HashSet<String>(3);
		for (String key : new String[] { operationTag, faultTag, displayTag }) {
			if (null != key) {
				tagSet.add(key);
			}
		}
		return tagSet;
	}

	private static DataTag dataTag(Map<String, Tag> tags, String key) {
		Tag tag = (null == key) ? null : tags.get(key);
		// Group tags count as absent, since only data tags can be cast to DataTag.
		return (null != tag && tag.getTagType() != ITagConstants.GROUP) ? (DataTag) tag : null;
	}

	@Override
	public boolean setLinkTags(Map<String, Tag> tags) {
		// Each call overwrites all three links, so a key missing from the map clears a link made
		// earlier; the result is true when at least one role is linked.
		operation = dataTag(tags, operationTag);
		fault = dataTag(tags, faultTag);
		display = dataTag(tags, displayTag);
		return null != operation || null != fault || null != display;
	}

	@Override
	public boolean changeLinkTag(String oldTag, String newTag) {
		boolean changed = false;
		// Each role is checked on its own, so an old key shared by several roles is replaced in
		// all of them; the resolved tags stay as they are until setLinkTags runs again.
		if (StringUtils.equals(operationTag, oldTag)) {
			operationTag = newTag;
			changed = true;
		}
		if (StringUtils.equals(faultTag, oldTag)) {
			faultTag = newTag;
			changed = true;
		}
		if (StringUtils.equals(displayTag, oldTag)) {
			displayTag = newTag;
			changed = true;
		}
		return changed;
	}

	@Override
	public void doEffect() {
		// The current value is applied before the listener is added, so the bean shows the tag
		// state at once instead of waiting for the next change.
		for (DataTag tag : new DataTag[] { operation, fault, display }) {
			if (null != tag) {
				apply(tag);
				tag.addTagValueChangeListener(this);
			}
		}
	}

	@Override
	public void release() {
		for (DataTag tag : new DataTag[] { operation, fault, display }) {
			if (null != tag) {
				tag.removeTagValueChangeListener(this);
			}
		}
	}

	@Override
	public void dispose() {
		// Listeners are removed before the tag references are cleared; in the other order the loop
		// in release would find only nulls and leave this effect registered.
		release();
		figure = null;
		operation = null;
		fault = null;
		display = null;
	}

	// ====================================================
	// Tag의 값 변경시 호출되는 event listener 구현부.
	// =====================================================

	@Override
	public void tagValueChanged(DataTag source, int valueState, boolean previousValue, boolean currentValue, long valueChangedTime) {
		// All five value-type callbacks ignore the values passed in and let apply read the tag's
		// current state.
		apply(source);
	}

	@Override
	public void tagValueChanged(DataTag source, int valueState, long previousValue, long currentValue, long valueChangedTime) {
		apply(source);
	}

	@Override
	public void tagValueChanged(DataTag source, int valueState, double previousValue, double currentValue, long valueChangedTime) {
		apply(source);
	}

	@Override
	public void tagValueChanged(DataTag source, int valueState, Object previousValue, Object currentValue, long valueChangedTime) {
		apply(source);
	}

	@Override
	public void tagValueChanged(DataTag source, int valueState, BigDecimal previousValue, BigDecimal currentValue, long valueChangedTime) {
		apply(source);
	}

	// ====================================================
	// Clone & Compare
	// =====================================================

	@Override
	public Object clone() {
		return CloneMaker.clone(this);
	}

	@Override
	public boolean equals(Effect effect) {
		// Compares only the three tag keys; the figure and the resolved tags play no part, so a
		// linked and an unlinked copy are equal.
		if (!(effect instanceof SVGEffect)) {
			return false;
		}
		SVGEffect target = (SVGEffect) effect;
		return StringUtils.equals(operationTag, target.operationTag)
				&& StringUtils.equals(faultTag, target.faultTag)
				&& StringUtils.equals(displayTag, target.displayTag);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The version int is read but not checked; the three keys must then be read in the order
		// writeExternal writes them: operation, fault, display.
		in.readInt();
		operationTag = (String) in.readObject();
		faultTag = (String) in.readObject();
		displayTag = (String) in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(1);
		out.writeObject(operationTag);
		out.writeObject(faultTag);
		out.writeObject(displayTag);
	}
}
