/*
 * Bundles a bar's common, data and option settings into one object that serializes them as a fixed
 * sequence. writeExternal writes the version long, then for each of the three parts, in that
 * order, a presence flag followed by the part itself only when it is non-null. readExternal
 * consumes the same sequence and throws IOException when the version differs. Because
 * deserialization runs the public constructor first, a part whose flag is false keeps its freshly
 * built default instead of becoming null.
 */
package com.nortenor.uclair.draw.bean.bar;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * 바 정보
 */
public class BarInfo implements Externalizable, Cloneable {
	private static final long serialVersionUID = 1L;
	
	/** 바 기본사항 */
	private BarCommonInfo commonInfo = null;
	/** 바 데이타 */
	private BarDataInfo dataInfo = null;
	/** 바 옵션 */
	private BarOptionInfo optionInfo = null;
	
	/**
	 * 생성자
	 */
	public BarInfo() {
		// Getters return these defaults, not null, unless a setter stores null.
		this.commonInfo = new BarCommonInfo();
		this.dataInfo = new BarDataInfo();
		this.optionInfo = new BarOptionInfo();
	}

	/**
	 * 바 기본사항을 취득한다.
	 * @return
	 */
	public BarCommonInfo getCommonInfo() {
		return commonInfo;
	}

	/**
	 * 바 기본사항을 설정한다.
	 * @param commonInfo
	 */
	public void setCommonInfo(BarCommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}

	/**
	 * 바 데이터 정보를 취득한다.
	 * @return
	 */
	public BarDataInfo getDataInfo() {
		return dataInfo;
	}

	/**
	 * 바 데이터 정보를 설정한다.
	 * @param dataInfo
	 */
	public void setDataInfo(BarDataInfo dataInfo) {
		this.dataInfo = dataInfo;
	}

	/**
	 * 바 옵션을 취득한다.
	 * @return
	 */
	public BarOptionInfo getOptionInfo() {
		return optionInfo;
	}

	/**
	 * 바 옵션을 설정한다.
	 * @param optionInfo
	 */
	public void setOptionInfo(BarOptionInfo optionInfo) {
		this.optionInfo = optionInfo;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput oin) throws IOException, ClassNotFoundException {		
		long version = oin.readLong();
		
		if (version != serialVersionUID) {
			throw new IOException("BarInfo serialVersionUID is not match");
		}		
		
		// Each flag must be read before its object and in write order, or later reads misalign.
		if (oin.readBoolean()) {
			this.commonInfo = (BarCommonInfo) oin.readObject();
		}
		
		if (oin.readBoolean()) {
			this.dataInfo = (BarDataInfo) oin.readObject();
		}
		
		if (oin.readBoolean()) {
			this.optionInfo = (BarOptionInfo) oin.readObject();
		}	
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput oout) throws IOException {
		oout.writeLong(serialVersionUID);
	
		// The flag is written even for a null part so the reader knows whether an object follows.
		oout.writeBoolean(null != this.commonInfo);
		
		if(null != this.commonInfo) {
			oout.writeObject(this.commonInfo);
		}		
		
		oout.writeBoolean(null != this.dataInfo);
		
		if(null != this.dataInfo) {
			oout.writeObject(dataInfo);
		}	
		
		oout.writeBoolean(null != this.optionInfo);
		
		if(null != this.optionInfo) {
			oout.writeObject(optionInfo);
		}		
	}
}
