/*
 * Holds one read request frame with the word count, area and address copied from its
 * DeviceBlockInfo at construction; the setters change only these copies, not the DeviceBlockInfo.
 * For protocols marked as sequential, setSequence(true) creates or empties an initial and a final
 * frame list, which the getters return as the live Vectors.
 */
package com.nortenor.uclair.device.protocol;

import com.nortenor.uclair.device.info.DeviceBlockInfo;

import java.util.Vector;

public class ProtocolReadFrame {
	private byte[] readFrame = null;

	private int frameWordCount = 0;

	private String area = "";

	private int address = 0;

	private DeviceBlockInfo deviceBlockInfo = null;
	// 순차처리 프로토콜인지 판단.
	private boolean isSequence = false;
		
	private 		Vector<byte[]> initFrameList = null;
	private 		Vector<byte[]> fianlFrameList = null;
		
	/**
	 * deviceBlockInfo must not be null; its values are read once here.
	 */
	public ProtocolReadFrame(byte[] readFrame, DeviceBlockInfo deviceBlockInfo) {
		this.readFrame = readFrame;
		this.frameWordCount = deviceBlockInfo.getWordCount();
		this.area = deviceBlockInfo.getBrockArea();
		this.address = deviceBlockInfo.getAddress();
		this.deviceBlockInfo = deviceBlockInfo;
	}
	
	/**
	 * Passing false keeps both lists as they were; before the first call with true both are null.
	 */
	public void setSequence(boolean isSequence) {
		this.isSequence = isSequence;
		
		if(this.isSequence == true) {
			if (initFrameList == null) {
				initFrameList = new Vector<byte[]>();
			} else {
				initFrameList.clear();
			}

			if (fianlFrameList == null) {
				fianlFrameList = new Vector<byte[]>();
			} else {
				fianlFrameList.clear();
			}
		} 
	}
	
	public boolean isSequence() {
		return isSequence;
	}
	
	public Vector<byte[]> getInitFrameList() {
		return initFrameList;
	}

	/**
	 * Returns the list itself, or null until setSequence(true) has run.
	 */
	public Vector<byte[]> fianlFrameList() {
		return fianlFrameList;
	}
	
	public DeviceBlockInfo getDeviceBlockInfo() {
		return deviceBlockInfo;
	}

	public byte[] getFrame() {
		return readFrame;
	}

	public void setFrame(byte[] readFrame) {
		this.readFrame = readFrame;
	}

	public int getFrameWordCount() {
		return frameWordCount;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}

	public void setFrameWordCount(int frameWordCount) {
		this.frameWordCount = frameWordCount;
	}

}
