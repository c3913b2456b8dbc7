package com.nortenor.uclair.tag;

import com.nortenor.uclair.listeners.RuntimeTagFieldChangeListener;
import com.nortenor.uclair.script.EngineManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Objects;

import javax.script.ScriptEngine;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * 태그의 디바이스 기록 기본성질
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class DeviceAdapter implements RuntimeTagFieldChangeListener, 
Externalizable, Cloneable{
	/**
	 * ADAPTER TYPE 1
	 */
	public static final int ADAPTER_TYPE_MAP 	= 1;
	/**
	 * ADAPTER TYPE 2
	 */
	public static final int ADAPTER_TYPE_ITEM	= 2;
	
	static final long serialVersionUID = 2L;

	@XmlAttribute
	private String deviceName;

	@XmlAttribute
	private int deviceDataType;

	@XmlAttribute
	private int dataLength;

	@XmlAttribute
	private int conversionType;

	@XmlAttribute
	private BigDecimal scaleRawMin;

	@XmlAttribute
	private BigDecimal scaleRawMax;

	@XmlAttribute
	private BigDecimal scaleMin;

	@XmlAttribute
	private BigDecimal scaleMax;

	@XmlElement
	private String conversionFomula;

	/**
	 * deadband<br>
	 * 변하는 값에 영향을 주는 range, 설정된 범위 이내의 값 변화는 태그에 반영되지 않는다.
	 */
	@XmlAttribute
	private BigDecimal deadband;
	
	/**
	 * 진동 시간<br>
	 * 값 변화가 있는 경우 다음 값 변화가 나타나기 위해 지연시간을 두어 값의 급변을 방지한다.
	 */
	@XmlAttribute
	private int oscillationTime;
	
	/**
	 * 디바이스 값의 이전 값
	 */
	protected transient Object previousDeviceValue;
	
	/**
	 * 디바이스로 부터 들어온 값
	 */
	protected transient Object deviceValue;
	
	/**
	 * 동기화 데이터 타그
	 */
	protected transient DataTag target;
	
	/**
	 * 마지막 변화 시간
	 */
	protected transient long lastChangedTime;
	
	/**
	 * 특성 타입을 반환한다.
	 *
	 * @return int
	 */
	public abstract int getDeviceAdapterType();

	/**
	 * target을 설정한다.
	 *
	 * @param target the target to set
	 */
	public void setTarget(DataTag target) {
		// Registers this adapter so tagFieldChanged is called for the new target.
		this.target = target;
		if (null != this.target) {
			this.target.addRuntimeTagFieldChangeListener(this);
		}
	}
	
	/**
	 * 디바이스 데이터 타입을 반환한다.
	 *
	 * @return the deviceDataType
	 */
	public int getDeviceDataType() {
		return deviceDataType;
	}

	/**
	 * 디바이스 데이터 타입을 설정한다.
	 *
	 * @param deviceDataType the deviceDataType to set
	 */
	public void setDeviceDataType(int deviceDataType) {
		// Values the validator rejects are ignored without error.
		if (ITagConstants.DeviceDataTypeValidator.isValid(deviceDataType)){
			this.deviceDataType = deviceDataType;
		}
	}

	/**
	 * 디바이스 데이타 길이를 반환한다.
	 *
	 * @return the dataLength
	 */
	public int getDataLength() {
		return dataLength;
	}

	/**
	 * 디바이스 데이타 길이를 설정한다.
	 *
	 * @param dataLength the dataLength to set
	 */
	public void setDataLength(int dataLength) {
		if (this.dataLength != dataLength) {
			this.dataLength = dataLength;
		}
	}

	/**
	 * 디바이스 이름을 반환한다.
	 *
	 * @return String
	 */
	public String getDeviceName() {
		return this.deviceName;
	}

	/**
	 * 디바이스 이름을 설정한다.
	 *
	 * @param deviceName String
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * deadband를 반환한다.
	 *
	 * @return BigDecimal
	 */
	public BigDecimal getDeadband() {
		return this.deadband;
	}

	/**
	 * deadband를 설정한다.
	 *
	 * @param deadband BigDecimal
	 */
	public void setDeadband(BigDecimal deadband) {
		this.deadband = deadband;
	}

	/**
	 * 진동시간을 반환한다.
	 *
	 * @return int
	 */
	public int getOscillationTime() {
		return this.oscillationTime;
	}

	/**
	 * 진동시간을 설정한다.
	 *
	 * @param oscillationTime int
	 */
	public void setOscillationTime(int oscillationTime) {
		this.oscillationTime = oscillationTime;
	}
	
	/**
	 * 변환유형을 반환한다.
	 *
	 * @return int
	 */
	public int getConversionType() {
		return this.conversionType;
	}

	/**
	 * 변환유형을 설정한다.
	 *
	 * @param conversionType int
	 */
	public void setConversionType(int conversionType) {
		this.conversionType = conversionType;
	}

	/**
	 * 스케일 변환 최소값을  반환한다.
	 *
	 * @return BigDecimal
	 */
	public BigDecimal getScaleRawMin() {
		return this.scaleRawMin;
	}

	/**
	 * 스케일 변환 최소값을  설정한다.
	 *
	 * @param scaleRawMin BigDecimal
	 */
	public void setScaleRawMin(BigDecimal scaleRawMin) {
		this.scaleRawMin = scaleRawMin;
	}

	/**
	 * 스케일 변환 최대값을 반환한다.
	 *
	 * @return BigDecimal
	 */
	public BigDecimal getScaleRawMax() {
		return this.scaleRawMax;
	}

	/**
	 * 스케일 변환 최대값을 설정한다.
	 *
	 * @param scaleRawMax BigDecimal
	 */
	public void setScaleRawMax(BigDecimal scaleRawMax) {
		this.scaleRawMax = scaleRawMax;
	}

	/**
	 * 스케일 변환 최소값을 반환한다.
	 *
	 * @return BigDecimal
	 */
	public BigDecimal getScaleMin() {
		return this.scaleMin;
	}

	/**
	 * 스케일 변환 최소값을 설정한다.
	 *
	 * @param scaleMin BigDecimal
	 */
	public void setScaleMin(BigDecimal scaleMin) {
		this.scaleMin = scaleMin;
	}

	/**
	 * 스케일 변환 최대값을 반환한다.
	 *
	 * @return BigDecimal
	 */
	public BigDecimal getScaleMax() {
		return this.scaleMax;
	}

	/**
	 * 스케일 변환 최대값을 설정한다.
	 *
	 * @param scaleMax BigDecimal
	 */
	public void setScaleMax(BigDecimal scaleMax) {
		this.scaleMax = scaleMax;
	}

	/**
	 * 변환유형 수식을 반환한다.
	 *
	 * @return String
	 */
	public String getConversionFomula() {
		return this.conversionFomula;
	}

	/**
	 * 변환유형 수식을 설정한다.
	 *
	 * @param conversionFomula String
	 */
	public void setConversionFomula(String conversionFomula) {
		this.conversionFomula = conversionFomula;
	}

	/**
	 * Custom Reader.
	 * 
	 * {@inheritDoc}
	 * 
	 * @param in
	 *            ObjectInput
	 * @throws IOException
	 *             , ClassNotFoundException
	 * 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Stream layout, in order: version, deviceName, conversionType, the four scale values, a
		// formula flag with an optional formula, deadband, oscillationTime, then deviceDataType
		// and dataLength only when the version is 2. Any other version leaves those two fields
		// unchanged.
		int version = in.readInt();
		
		this.deviceName = in.readUTF();
		
		this.conversionType = in.readInt();
		this.scaleRawMin = (BigDecimal) in.readObject();
		this.scaleRawMax = (BigDecimal) in.readObject();
		this.scaleMin = (BigDecimal) in.readObject();
		this.scaleMax = (BigDecimal) in.readObject();
		if (in.readBoolean()) {
			this.conversionFomula = in.readUTF();
		}
		this.deadband = (BigDecimal) in.readObject();
		this.oscillationTime = in.readInt();
		
		if (version == 2) {
			this.deviceDataType 	= in.readInt();
			this.dataLength 		= in.readInt();
		}
		
		// Zero makes the first isPassOscillationTime call after loading always pass.
		this.lastChangedTime = 0;
	}

	/**
	 * Custom Writer
	 * 
	 * {@inheritDoc}
	 * 
	 * @param out
	 *            ObjectOutput
	 * @throws IOException
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Must stay in step with the version check in readExternal, which only reads the last two
		// ints when it sees 2.
		out.writeInt(2);
		
		// deviceName must be non-null here, because writeUTF cannot encode null.
		out.writeUTF(this.deviceName);
		
		out.writeInt(this.conversionType);
		out.writeObject(this.scaleRawMin);
		out.writeObject(this.scaleRawMax);
		out.writeObject(this.scaleMin);
		out.writeObject(this.scaleMax);
		// The formula is stored only for conversion type 3 with non-blank text. Otherwise only a
		// false flag is written, and the reader leaves conversionFomula untouched.
		boolean hasFomula = this.conversionType == ITagConstants.CONVERSION_FOMULA && null != this.conversionFomula && 
							this.conversionFomula.trim().length() > 0;
		out.writeBoolean(hasFomula );
		if (hasFomula ) {
			out.writeUTF(this.conversionFomula);
		}
		out.writeObject(this.deadband);
		out.writeInt(this.oscillationTime);
		
		out.writeInt(this.deviceDataType);
		out.writeInt(this.dataLength);
	}

	/**
	 * 객체를 복제한다.
	 * 
	 * {@inheritDoc}
	 * 
	 * @return Object
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Deep copy by a serialization round trip through writeExternal/readExternal. Transient
		// runtime state (target, device values, lastChangedTime) is not carried over. Returns null
		// if the round trip throws.
		Object object = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(100);
		ObjectOutputStream out;
		try {
			out = new ObjectOutputStream(bos);
			out.writeObject(this);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
		ObjectInputStream in;
		try {
			in = new ObjectInputStream(bais);
			object = in.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		return object;
	}

	/**
	 * 두객체를 비교하여 결과 값을 boolean값으로 반환한다.
	 * 
	 * {@inheritDoc}
	 * 
	 * @param obj
	 *            Object
	 * @return boolean
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		boolean result = true;
		// Only objects of exactly the same class can be equal. Scale bounds are compared only for
		// conversion type 2, and the formula only for type 3.
		if (null != obj && obj.getClass() == this.getClass()) {
			DeviceAdapter adapter = (DeviceAdapter)obj;
			result = Objects.equals(this.getDeviceName(), adapter.getDeviceName()) && 
					 this.getDeviceDataType() == adapter.getDeviceDataType() && 
					 this.getDataLength() == adapter.getDataLength() && 
					 this.getConversionType() == adapter.getConversionType() &&
					 Objects.equals(this.getDeadband(), adapter.getDeadband()) && 
					 this.getOscillationTime() == adapter.getOscillationTime();
			
			if (result) {
				switch (this.getConversionType()) {
					case ITagConstants.CONVERSION_MINMAX :
						result = Objects.equals(this.getScaleRawMin(), adapter.getScaleRawMin()) && 
								 Objects.equals(this.getScaleRawMax(), adapter.getScaleRawMax()) && 
								 Objects.equals(this.getScaleMin(), adapter.getScaleMin()) && 
								 Objects.equals(this.getScaleMax(), adapter.getScaleMax());
						break;
					case ITagConstants.CONVERSION_FOMULA :
						result = Objects.equals(this.getConversionFomula(), adapter.getConversionFomula());
						break;
					default :
						break;
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 진동시간 조건을 만족하는 지 반환한다.
	 *
	 * @param time
	 * @return boolean
	 */
	public boolean isPassOscillationTime(long time) {
		// Times are milliseconds. Zero or negative oscillationTime, or no change recorded yet,
		// always passes. A pass also records the time, so each call consumes the window. Example:
		// oscillationTime 500 and last change 1000; a call at 1400 fails, a call at 1500 passes
		// and moves the mark to 1500.
		boolean result = true;
		if (oscillationTime > 0 && lastChangedTime > 0) {
			result = time - lastChangedTime >= oscillationTime;
		}
		if (result) {
			lastChangedTime = time;
		}
		return result;
	}
	
	/**
	 * deadband 조건을 만족하는 지 반환한다.
	 *
	 * @param value
	 * @return boolean
	 */
	public boolean isPassDeadband(Number value) {
		// Compares against the last stored deviceValue, not the tag value, and a pass needs a
		// strictly greater difference. Example: deadband 0.5 and stored 10; 10.5 fails, 10.6
		// passes. A null deadband or no numeric stored value always passes. value must be
		// non-null.
		boolean result = true;
		if (null != deadband 
				&& null != deviceValue
				&& deviceValue instanceof Number) {
			result = Math.abs(value.doubleValue() - ((Number)deviceValue).doubleValue()) > this.deadband.doubleValue();
		}
		return result;
	}
	
	/**
	 * previousDeviceValue를 반환한다.
	 *
	 * @return previousDeviceValue
	 */
	public Object getPreviousDeviceValue() {
		return previousDeviceValue;
	}

	/**
	 * deviceValue를 반환한다.
	 *
	 * @return deviceValue
	 */
	public Object getDeviceValue() {
		return deviceValue;
	}

	/**
	 * 디바이스 값이 업데이트 되었을 때 처리
	 *
	 * @param value
	 */
	public synchronized void setDeviceValueUpdate(Object value) {
		// Shifts the current reading to previous before storing the new one.
		this.previousDeviceValue = this.deviceValue;
		this.deviceValue = value;
	}
	
	/**
	 * 실제 DataTag에 접근하여 값을 저장한다.
	 * 
	 * @param value -디바이스에서 읽은 값
	 */
	public boolean setDeviceValue(Object value) {
		// changed is worked out before the oscillation gate, and the gate runs even for unchanged
		// readings, so repeated equal values still reset its timer.
		boolean changed = false;
		boolean result = false;
		boolean updated = false;
		if (null != this.deviceValue) {
			if (!this.deviceValue.equals(value)) {
				changed = true;
			}
		} else {
			changed = true;
		}
		
		if (!isPassOscillationTime(System.currentTimeMillis())) {
			return false;
		}
		
		try {
			Object convValue = null;
			// Data type 0 is the one DigitalTag reports. A missing target throws here; the
			// exception is caught and printed, and false is returned.
			switch (this.target.getDataType()) {
				case ITagConstants.TAG_DATATYPE_DIGITAL : {
					if (null != value) {
						if (getConversionType() == ITagConstants.CONVERSION_REVERSE) {
							if (value instanceof Boolean) {
								// Conversion type 1 inverts boolean readings directly; numeric
								// readings go through conversion().
								convValue = !((Boolean) value).booleanValue();
							} else if (value instanceof Number) {
								convValue = conversion((Number) value);
							}
						} else {
							if (value instanceof Boolean) {
								convValue = ((Boolean) value).booleanValue();
							} else if (value instanceof Number) {
								convValue = conversion((Number) value);
							}
						}
						result = this.target.setValueObject(convValue);
					}
					break;
				}
				case ITagConstants.TAG_DATATYPE_INTEGER : 
				case ITagConstants.TAG_DATATYPE_REAL : {  
					if (null != value && value instanceof Number) {
						if (isPassDeadband((Number) value)) {
							// Stored before conversion, so the next deadband check measures from
							// this raw reading even if the converted value is rejected below.
							setDeviceValueUpdate(value);
							updated = true;
							Number number = conversion((Number) value);
							// A NaN result, for example from equal raw min and max in type 2, is
							// logged and never written to the tag.
							if (number instanceof Float) {
								if (((Float) number).isNaN()) {
									System.err.println(this.target.getKey()+" Tag Value is NaN. ");
								} else {
									result = this.target.setValueObject(number);
								}
							} else if (number instanceof Double) {
								if (((Double) number).isNaN()) {
									System.err.println(this.target.getKey()+" Tag Value is NaN. ");
								} else {
									result = this.target.setValueObject(number);
								}
							} else if (number instanceof Number) {
								result = this.target.setValueObject(number);
							}
						}
					}
					break;
				}
				case ITagConstants.TAG_DATATYPE_STRING : {
					result = this.target.setValueObject(value);
					break;
				}
			}
			// The stored device value only moves when the reading differs and either the tag
			// accepted it or nothing was stored yet.
			if ( ( result || this.deviceValue == null ) &&  changed  && !updated ) {
				setDeviceValueUpdate(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * number를 조건에 맞게 변환한 수치를 반환한다.
	 * 
	 * @param number
	 * @return Number
	 */
	public Number conversion(Number number) {
		// Results of types 2 and 4 are float-based. Other types return the input, or the script
		// result for type 3.
		Number result = number;
		switch (this.getConversionType()) {
			case ITagConstants.CONVERSION_REVERSE : {
				// Only 1 maps to 0; every other value maps to 1.
				result = number.intValue() == 1 ? 0 : 1;
				break;
			}
			case ITagConstants.CONVERSION_FOMULA : {
				// The engine is borrowed from the shared manager and always returned in finally.
				// With no engine available, the input is returned as is.
				ScriptEngine engine = EngineManager.getInstance().getEngine();
				if (null != engine) {
					engine.put("val", number.floatValue());
					try {
						// The formula sees the reading as a float named val. A script error or a
						// non-numeric result falls back to the raw number.
						result = (Number)engine.eval(this.conversionFomula);
					} catch (Exception e) {
						if (null != this.target) {
							System.out.println(this.target.getKey()+" 태그의 태그변환 수식이 잘못되었습니다. 디바이스의 변환 수식 스크립트를 확인하세요!");
						}
						e.printStackTrace();
						result = number;
					}
					finally {
						EngineManager.getInstance().releaseEngine(engine);
					}
				}
				break;
			}
			case ITagConstants.CONVERSION_MINMAX : {
				// Linear mapping from the raw range to the scale range. Example: raw 0..4095,
				// scale 0..100; raw 2048 gives about 50.01. Float division does not throw when the
				// raw min equals the raw max.
				result = this.scaleMin.floatValue() + 
						 (this.scaleMax.floatValue() - this.scaleMin.floatValue()) * 
						 (number.floatValue() - this.scaleRawMin.floatValue()) / 
						 (this.scaleRawMax.floatValue() - this.scaleRawMin.floatValue());
				break;
			}
			case ITagConstants.CONVERSION_SCALE_OFFSET : {
				// scaleMax acts as a gain and scaleMin as an offset. Example: raw 20, scaleMax
				// 0.5, scaleMin 3 gives 13.
				result =  (number.floatValue() * this.scaleMax.floatValue()) + this.scaleMin.floatValue();
			}
		}
		return result;
	}
	
	/**
	 * PV값을 입력받아 이를 통신값으로 역계산한다.
	 *
	 * @param number
	 * @return Number
	 */
	public Number reverseConversion(Number number) {
		Number result = number;
		switch (this.getConversionType()) {
			case ITagConstants.CONVERSION_REVERSE : {
				result = number.intValue() == 1 ? 0 : 1;
				break;
			}
			case ITagConstants.CONVERSION_MINMAX : {
				// Same mapping run from scale back to raw. With raw 0..4095 and scale 0..100, 50
				// gives 2047.5.
				result = this.scaleRawMin.floatValue() + 
						 (this.scaleRawMax.floatValue() - this.scaleRawMin.floatValue()) * 
						 (number.floatValue() - this.scaleMin.floatValue()) / 
						 (this.scaleMax.floatValue() - this.scaleMin.floatValue());
				break;
			}
			case ITagConstants.CONVERSION_SCALE_OFFSET : {
				result = (number.floatValue() - this.scaleMin.floatValue()) / this.scaleMax.floatValue();
				break;
			}
		}
		return result;
	}
	

	/**
	 * PV값을 입력받아 이를 통신값으로 역계산한다.
	 *
	 * @param value
	 * @return Boolean
	 */
	public Boolean reverseConversion(Boolean value) {
		Boolean result = value;
		switch (this.getConversionType()) {
			case ITagConstants.CONVERSION_REVERSE : {
				result = !value.booleanValue();
				break;
			}
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.listeners.RuntimeTagFieldChangeListener#tagFieldChanged(com.nortenor.uclair.tag.Tag, int, java.lang.Object)
	 */
	public void tagFieldChanged(Tag tag, int field, Object value) {
		// Recomputes the tag value from the last numeric device reading when a field that feeds
		// the active conversion changes. Each field id only matters for the conversion types
		// listed with it.
		if (this.target == tag && 
			null != deviceValue && 
			deviceValue instanceof Number) {
			switch (field) {
				case ITagConstants.FIELD_DEVICE_MIN :
				case ITagConstants.FIELD_DEVICE_MAX : {
					if (this.conversionType == ITagConstants.CONVERSION_MINMAX) {
						this.target.setValueObject(conversion((Number) this.deviceValue));
					}
					break;
				}
				case ITagConstants.FIELD_CONVERT_MIN : 
				case ITagConstants.FIELD_CONVERT_MAX : {
					if (this.conversionType == ITagConstants.CONVERSION_MINMAX || 
						this.conversionType == ITagConstants.CONVERSION_SCALE_OFFSET) {
						this.target.setValueObject(conversion((Number) this.deviceValue));
					}
					break;
				}
				case ITagConstants.FIELD_FOMULA : {
					if (this.conversionType == ITagConstants.CONVERSION_FOMULA) {
						this.target.setValueObject(conversion((Number) this.deviceValue));
					}
					break;
				}
				case ITagConstants.FIELD_SCALE_VAL : 
				case ITagConstants.FIELD_OFFSET_VAL : {
					if (this.conversionType == ITagConstants.CONVERSION_SCALE_OFFSET) {
						this.target.setValueObject(conversion((Number) this.deviceValue));
					}
					break;
				}
			}
		}
	}
}
