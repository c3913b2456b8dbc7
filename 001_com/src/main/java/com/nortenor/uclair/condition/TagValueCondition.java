package com.nortenor.uclair.condition;

import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.threads.ThreadPoolManager;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Condition on one element of a data tag. ON and OFF test bitValue; numeric comparators compare
 * analogValue with comparedValue.
 */
@XmlRootElement(name = "TagCondition")
@XmlAccessorType(XmlAccessType.FIELD)
public class TagValueCondition extends AbstractCondition implements
		TagValueChangeListener {
	static final long serialVersionUID = 1L;

	@XmlAttribute
	private BigDecimal comparedValue;

	/**
	 * Element index used when reading the tag; it defaults to 0 when absent.
	 */
	@XmlAttribute(required = false)
	private int index;

	private transient DataTag conditionTag;

	/**
	 * Latest values, copied from the tag or from change events.
	 */
	private transient boolean bitValue;
	private transient BigDecimal analogValue;

	@Override
	protected void initialize() {
		super.initialize();
		comparedValue = BigDecimal.ZERO;
		readResolve();
	}

	@Override
	protected Object readResolve() {
		super.readResolve();
		conditionTag = null;
		bitValue = false;
		analogValue = null;
		return this;
	}

	/**
	 * Needed for Externalizable and JAXB. The base constructor has already run initialize().
	 */
	public TagValueCondition() {
	}

	public TagValueCondition(String conditionSource, int comparator) {
		// initialize() runs a second time here, resetting defaults before the arguments are
		// applied.
		initialize();
		setConditionSource(conditionSource);
		setComparator(comparator);
	}

	public TagValueCondition(String conditionSource, int comparator,
			float comparedValue) {
		initialize();
		setConditionSource(conditionSource);
		setComparator(comparator);
		setComparedValue(new BigDecimal(Float.toString(comparedValue)));
	}

	@Override
	public boolean conditionSatisfied() {
		boolean satisfied = false;
		try {
			// BigDecimal compareTo ignores scale, so 1.0 and 1.00 are equal. NONE or an unknown
			// code leaves the result false.
			switch (getComparator()) {
			case COMPARATOR_ON:
				satisfied = bitValue;
				break;
			case COMPARATOR_OFF:
				satisfied = !bitValue;
				break;
			case COMPARATOR_GREATER:
				// Numeric comparators need analogValue set. It is null until a tag or a numeric
				// change supplies it.
				satisfied = analogValue.compareTo(comparedValue) > 0;
				break;
			case COMPARATOR_EQUAL:
				satisfied = analogValue.compareTo(comparedValue) == 0;
				break;
			case COMPARATOR_LESSER:
				satisfied = analogValue.compareTo(comparedValue) < 0;
				break;
			case (COMPARATOR_GREATER | COMPARATOR_EQUAL):
				satisfied = analogValue.compareTo(comparedValue) >= 0;
				break;
			case (COMPARATOR_GREATER | COMPARATOR_LESSER):
				satisfied = analogValue.compareTo(comparedValue) != 0;
				break;
			case (COMPARATOR_LESSER | COMPARATOR_EQUAL):
				satisfied = analogValue.compareTo(comparedValue) <= 0;
				break;
			case COMPARATOR_VALUECHANGE:
				satisfied = true;
				break;
			}
		} catch (java.lang.IllegalArgumentException e) {
			// Any IllegalArgumentException stops the condition and yields false.
			System.out
					.println("array tag has no such index!.. condition stopped");

			// 문제 있는 조건은 stop() 처리
			stop();
		} catch (NullPointerException e) {
			// No numeric value yet; the result stays false.
		}

		return satisfied;
	}

	@Override
	public boolean isTrue() {
		// Returns the last recorded state, not a fresh evaluation.
		return state;
	}

	@Override
	public int getType() {
		return TAG;
	}

	public double getComparedValue() {
		// Returned as a double, so digits beyond double precision are rounded.
		return comparedValue.doubleValue();
	}

	public void setComparedValue(BigDecimal comparedValue) {
		this.comparedValue = comparedValue;
	}

	public void setComparedValue(double comparedValue) {
		// valueOf uses the double's string form, so 0.1 becomes 0.1, not its long binary
		// expansion.
		this.comparedValue = BigDecimal.valueOf(comparedValue);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * <B>설명</B>
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;태그 조건을 설정 태그 조건이 재설정 되는 경우 - 태그 조건을 중지 / 새로운 태그 조건 설정
	 * 
	 * @param tag
	 *            조건에 사용될 태그
	 */
	public void setConditionTag(DataTag tag) {
		// 태그 타입 4 는 조건 대상에서 제외
		if (null == tag || tag.getTagType() == ITagConstants.STRING)
			return;

		// stop() only acts when enabled. After a switch, the condition stays disabled until
		// resume() attaches to the new tag.
		if (!tag.equals(conditionTag)) {
			// 동일한 태그가 아니면 조건 재설정임을 나타냄
			// 기존 태그 조건을 중지 처리해 줌
			stop();
		}

		// Values are read at the current index, so setIndex must be called before this to take
		// effect.
		conditionTag = tag;
		bitValue = conditionTag.getBitValue(index);

		// Type-2 tags are read by data type: 1 as long, 2 as real. Any other data type keeps the
		// previous analogValue. All other tag types are read as long.
		if (conditionTag.getTagType() == ITagConstants.ANALOG) {
			switch (((AnalogTag) conditionTag).getDataType()) {
			case ITagConstants.TAG_DATATYPE_INTEGER:
				analogValue = BigDecimal.valueOf(conditionTag
						.getLongValue(index));
				break;
			case ITagConstants.TAG_DATATYPE_REAL:
				analogValue = BigDecimal.valueOf(conditionTag
						.getRealValue(index));
				break;
			}
		} else {
			analogValue = BigDecimal.valueOf(conditionTag.getLongValue(index));
		}
	}

	/**
	 * <B>설명</B>
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;조건에 대한 이름을 반환 조건 이름은 태그명을 포함
	 * 
	 * @return String 조건 이름
	 */
	@Override
	public String getName() {
		StringBuffer conditionName = new StringBuffer(super.getName());
		if (null != conditionTag) {
			conditionName.append("-").append(conditionTag.getKey());
		}
		return conditionName.toString();
	}

	/**
	 * <B>설명</B>
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;조건 상태 변화 추적 및 이벤트 발생을 활성화 시킨다.
	 * 
	 * @return boolean 조건 활성화 성공 true: 성공 / false: 실패
	 */
	@Override
	public boolean resume() {
		// Enables even without a tag, then fires the current result once. Bit tags are reread at
		// the configured index and type-2 tags through getValueObject; other types keep the values from
		// setConditionTag.
		if (!isEnabled) {
			isEnabled = true;
			if (null != conditionTag) {
				conditionTag.addTagValueChangeListener(this);
				switch (conditionTag.getTagType()) {
				case ITagConstants.DIGITAL:
					bitValue = conditionTag.getBitValue(index);
					break;
				case ITagConstants.ANALOG:
					analogValue = (BigDecimal) conditionTag.getValueObject();
					break;
				}
			}

			// State is stored directly, so run() reports only later transitions.
			state = conditionSatisfied();
			fireConditionChange(state);
		}
		return isEnabled;
	}

	/**
	 * <B>설명</B>
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;조건 상태 변화 추적 및 이벤트 발생을 비활성화 시킨다.
	 */
	@Override
	public void stop() {
		if (!isEnabled)
			return;

		// The flag is cleared before the listener is removed, so events arriving in between don't
		// queue an evaluation.
		isEnabled = false;
		if (null != conditionTag) {
			conditionTag.removeTagValueChangeListener(this);
		}
	}

	/**
	 * <B>설명</B>
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;조건 자원 해제
	 */
	@Override
	public void dispose() {
		stop();
		conditionTag = null;
	}

	/**
	 * <B>설명</B>
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;Externalizable 인터페이스 구현 메서드
	 * 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);

		// This class writes no version of its own. The order is fixed: base fields, then the
		// BigDecimal object, then the index.
		comparedValue = (BigDecimal) in.readObject();
		index = in.readInt();
	}

	/**
	 * <B>설명</B>
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;Externalizable 인터페이스 구현 메서드
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);

		out.writeObject(comparedValue);
		out.writeInt(index);
	}

	@Override
	public void tagValueChanged(DataTag tag, int idx, boolean oldValue,
			boolean newValue, long timestamp) {
		// Events for other elements are ignored. The value is stored even when disabled;
		// evaluation is queued only when enabled.
		if (idx != index)
			return;
		this.bitValue = newValue;

		// 값 사용을 위해 별도의 쓰레드 상태 변화 반영
		if (isEnabled)
			ThreadPoolManager.getInstance(1).add(this);
	}

	@Override
	public void tagValueChanged(DataTag tag, int idx, long oldValue,
			long newValue, long timestamp) {
		if (idx != index)
			return;
		this.analogValue = BigDecimal.valueOf(newValue);

		// 값 사용을 위해 별도의 쓰레드 상태 변화 반영
		if (isEnabled)
			ThreadPoolManager.getInstance(1).add(this);
	}

	@Override
	public void tagValueChanged(DataTag tag, int idx, double oldValue,
			double newValue, long timestamp) {
		if (idx != index)
			return;
		this.analogValue = BigDecimal.valueOf(newValue);

		// 값 사용을 위해 별도의 쓰레드 상태 변화 반영
		if (isEnabled)
			ThreadPoolManager.getInstance(1).add(this);
	}

	@Override
	public void tagValueChanged(DataTag tag, int idx, BigDecimal oldValue,
			final BigDecimal newValue, long timestamp) {
		if (idx != index)
			return;
		this.analogValue = newValue;

		// 값 사용을 위해 별도의 쓰레드 상태 변화 반영
		if (isEnabled)
			ThreadPoolManager.getInstance(1).add(this);
	}


	/**
	 * Object-valued changes are ignored.
	 */
	@Override
	public void tagValueChanged(DataTag tag, int idx, Object oldValue,
			Object newValue, long timestamp) {
	}
	
	/**
	 * <B>설명</B>
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;Cloneable 인터페이스 구현 메서드 객체 복제를 수행한다.
	 * 
	 * @see com.nortenor.uclair.condition.AbstractCondition#clone()
	 * @return Object 복제된 조건 객체 반환
	 */
	@Override
	public Object clone() {
		// Copies source, comparator, compared value and index, but no tag, listeners or state.
		TagValueCondition condition = new TagValueCondition();

		condition.setConditionSource(getConditionSource());
		condition.setComparator(getComparator());
		// The BigDecimal is shared as is, so no digits are lost.
		condition.setComparedValue(comparedValue);
		condition.setIndex(index);

		return condition;
	}
}
