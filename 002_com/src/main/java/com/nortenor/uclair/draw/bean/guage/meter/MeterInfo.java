/*
 * Holds a meter's settings in three parts, common, data and option. It streams them as a version
 * long of 1, then, for each part in that order, a presence flag followed by the part when the flag
 * is true. The constructor fills all three parts with new objects, and the public no-arg
 * constructor runs before readExternal, so a part written as absent keeps that fresh default after
 * reading.
 */
package com.nortenor.uclair.draw.bean.guage.meter;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MeterInfo implements Externalizable, Cloneable {

	private static final long serialVersionUID = 1L;
	private MeterCommonInfo			commonInfo			= null;
	private MeterDataInfo			dataInfo			= null;
	private MeterOptionInfo			optionInfo			= null;
	
	public MeterInfo() {
		commonInfo			= new MeterCommonInfo();
		dataInfo			= new MeterDataInfo();
		optionInfo			= new MeterOptionInfo();
	}

	public MeterCommonInfo getCommonInfo() {
		return commonInfo;
	}

	public void setCommonInfo(MeterCommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}

	public MeterDataInfo getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(MeterDataInfo dataInfo) {
		this.dataInfo = dataInfo;
	}

	public MeterOptionInfo getOptionInfo() {
		return optionInfo;
	}

	public void setOptionInfo(MeterOptionInfo optionInfo) {
		this.optionInfo = optionInfo;
	}

	@Override
	public void readExternal(ObjectInput input)
			throws IOException, ClassNotFoundException {
		// Any version other than 1 is rejected before anything else is read, and the three flags
		// are read in the same order writeExternal writes them.
		if(1 == input.readLong()) {
			if(input.readBoolean()) {
				this.commonInfo				= (MeterCommonInfo)input.readObject();
			}
			if(input.readBoolean()) {
				this.dataInfo				= (MeterDataInfo)input.readObject();
			}
			if(input.readBoolean()) {
				this.optionInfo				= (MeterOptionInfo)input.readObject();
			}
		} else {
			throw new IOException("GuageInfo serialVersionUID is not match");
		}

	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeLong(1);
		// A null part becomes a false flag with no object; e.g. a null dataInfo is written as
		// false, and reading it back leaves the constructor's new MeterDataInfo rather than null.
		output.writeBoolean(null != this.commonInfo);
		if(null != this.commonInfo) {
			output.writeObject(this.commonInfo);
		}
		output.writeBoolean(null != this.dataInfo);
		if(null != this.dataInfo) {
			output.writeObject(dataInfo);
		}
		output.writeBoolean(null != this.optionInfo);
		if(null != this.optionInfo) {
			output.writeObject(this.optionInfo);
		}
	}


}
