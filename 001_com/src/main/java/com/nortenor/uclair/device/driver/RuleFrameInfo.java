/*
 * Describes one frame within a protocol rule: its name, type, length, command code, raw value,
 * start and end positions and a referenced rule number. update turns the value into bytes
 * according to the frame type and stores them in data for getRealData. data is a regular
 * serialized field, while the listener support and the DeviceCommonCalculation helper are
 * transient and recreated by readResolve. As in the other driver beans, the marker int 1 precedes
 * the default fields.
 */
package com.nortenor.uclair.device.driver;

import com.nortenor.uclair.device.DeviceCommonCalculation;
import com.nortenor.uclair.device.driver.protocol.IRule;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RuleFrameInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * All fields are assigned before update runs, so data reflects the given type and value right
	 * after construction.
	 */
	public RuleFrameInfo(String name, int type, int length, int commandType,
			Object value, int start, int end) {

		initAttributes();

		this.frameName = name;
		this.frameType = type;
		this.frameLength = length;
		this.frameCommand = commandType;
		this.frameValue = value;
		this.frameStartPosition = start;
		this.frameEndPosition = end;
		
		update();
	}

	/**
	 * Only this method fills data; setFrameValue and setFrameType do not call it, so after
	 * changing either the caller must call update for getRealData to match. A null value returns
	 * early and leaves data as it was, which is null on a new frame.
	 */
	public void update() {
		if( this.frameValue == null ){
			return; 
		}
		switch (this.frameType) {
		case IRule.STRING_TO_BYTE_ARRAY:
			// getBytes with no charset argument uses the platform default encoding.
			data = this.frameValue.toString().getBytes();
			break;
		case IRule.INT_STRING_TO_BYTE_ARRAY:
			data = deviceCalculation.getIntStringToByteArray(this.frameValue
					.toString());
			break;
		case IRule.HEX_STRING_TO_BYTE_ARRAY:
			data = deviceCalculation.getHexStringToByteArray(this.frameValue
					.toString());
			break;
		// Any other type falls back to the plain string bytes, as in the STRING_TO_BYTE_ARRAY
		// case.
		default:
			data = this.frameValue.toString().getBytes();
			break;
		}
	}

	public byte[] getRealData(){
		return data;
	}
	
	private byte[] data;

	/**
	 * Transient, so it would be null after deserialization; readResolve creates a new helper each
	 * time.
	 */
	private transient DeviceCommonCalculation deviceCalculation = new DeviceCommonCalculation();


    public RuleFrameInfo() {
		initAttributes();
    }


	
	private void initAttributes() {
		readResolve();
	}

	/**
	 * Called from both constructors through initAttributes and again by serialization after
	 * readObject, so both paths end with non-null changes and deviceCalculation.
	 */
	private Object readResolve() {
		changes = new PropertyChangeSupport(this);
		deviceCalculation = new DeviceCommonCalculation();
		return this;
	}

	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {

		initAttributes();

		if (ois.readInt() == 1) {
			ois.defaultReadObject();
		}
	}

	private void writeObject(ObjectOutputStream ous) throws IOException {
		ous.writeInt(1);
		ous.defaultWriteObject();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changes.removePropertyChangeListener(l);
	}
	
	private transient PropertyChangeSupport changes;

	/**
	 * フレーム名を取得
	 * 
	 * @return フレーム名
	 */
	public String getFrameName() {
		return frameName;
	}

	/**
	 * フレーム名を設定
	 * 
	 * @param frameName
	 *            フレーム名
	 */
	public void setFrameName(String frameName) {
		this.frameName = frameName;
	}

	/**
	 * フレーム種別を取得
	 * 
	 * @return フレーム種別
	 */
	public int getFrameType() {
		return frameType;
	}

	/**
	 * フレーム種別を設定
	 * 
	 * @param frameType
	 *            フレーム種別
	 */
	public void setFrameType(int frameType) {
		this.frameType = frameType;
	}

	/**
	 * フレーム値を取得
	 * 
	 * @return フレーム値
	 */
	public Object getFrameValue() {
		return frameValue;
	}

	/**
	 * フレーム値を設定
	 * 
	 * @param frameValue
	 *            フレーム値
	 */
	public void setFrameValue(Object frameValue) {
		this.frameValue = frameValue;
	}

	/**
	 * フレーム長
	 * 
	 * @return the frameLength
	 */
	public int getFrameLength() {
		return frameLength;
	}

	/**
	 * フレーム長
	 * 
	 * @param frameLength
	 *            the frameLength to set
	 */
	public void setFrameLength(int frameLength) {
		this.frameLength = frameLength;
	}

	/**
	 * フレームコマンド
	 * 
	 * @return the frameCommand
	 */
	public int getFrameCommand() {
		return frameCommand;
	}

	/**
	 * フレームコマンド
	 * 
	 * @param frameCommand
	 *            the frameCommand to set
	 */
	public void setFrameCommand(int frameCommand) {
		this.frameCommand = frameCommand;
	}

	/**
	 * getFrameStart and getFrameStartPosition read and write the same field, as do the two End
	 * pairs.
	 */
	public int getFrameStart() {
		return frameStartPosition;
	}

	public void setFrameStart(int frameStart) {
		this.frameStartPosition = frameStart;
	}

	public int getFrameEnd() {
		return frameEndPosition;
	}

	public void setFrameEnd(int frameEnd) {
		this.frameEndPosition = frameEnd;
	}



	public int getFrameStartPosition() {
		return frameStartPosition;
	}

	public void setFrameStartPosition(int frameStartPosition) {
		this.frameStartPosition = frameStartPosition;
	}

	public int getFrameEndPosition() {
		return frameEndPosition;
	}

	public void setFrameEndPosition(int frameEndPosition) {
		this.frameEndPosition = frameEndPosition;
	}

	public int getFrameRefRule() {
		return frameRefRule;
	}

	public void setFrameRefRule(int frameRefRule) {
		this.frameRefRule = frameRefRule;
	}

	private String frameName;
	private Object frameValue;
	private int frameType;
	private int frameLength;
	private int frameCommand;
	private int frameStartPosition;
	private int frameEndPosition;
	private int frameRefRule;


}
