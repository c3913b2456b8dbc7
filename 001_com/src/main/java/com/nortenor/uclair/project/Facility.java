/*
 * Links a tag id to an 18-character facility code and an optional data code of at most 10
 * characters. JAXB maps the fields to XML attributes, and the Externalizable methods write them
 * after a version number.
 */
package com.nortenor.uclair.project;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 태그와 시설물 코드, 데이터 코드 연결 정보
 */
@XmlRootElement(name="FacilityInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class Facility implements Externalizable {
	public final static int FACILITY_CODE_LENGTH = 18;
	public final static int DATA_CODE_LENGTH = 10;
	static final long serialVersionUID = 1L; 
	@XmlAttribute(name="tag_id")
	private String tagId = null;
	@XmlAttribute(name="facility_code")
	private String facilityCode = null;
	@XmlAttribute(name="data_code", required=false)
	private String dataCode = null;
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public String getFacilityCode() {
		return facilityCode;
	}
	public void setFacilityCode(String facilityCode) {
		if(null != facilityCode) {
			// A null code, or a code of any length other than 18, is ignored silently and the
			// earlier value is kept; for example, a 17-character code leaves facilityCode
			// unchanged.
			if(facilityCode.length()==FACILITY_CODE_LENGTH) {
				this.facilityCode = facilityCode;
			}			
		}
		
		
	}
	public String getDataCode() {
		return dataCode;
	}
	public void setDataCode(String dataCode) {
		// Null clears the data code; an 11-character value is dropped and the old one is kept.
		if(null == dataCode || dataCode.length() <= DATA_CODE_LENGTH) {
			this.dataCode = dataCode;
		}
		
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int version = in.readInt();
        // Any version other than 1 reads nothing more and leaves the fields as they were; values
        // read here do not go through the setters' length checks.
        if(version == 1) {
			tagId = in.readUTF();
			facilityCode = in.readUTF();
			if(in.readBoolean())				
				dataCode = in.readUTF();
		}
	}
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		final boolean hasDataCode = (null != dataCode);
		
		// The write order must match readExternal: version, tagId, facilityCode, a flag, then
		// dataCode only when the flag is true.
		out.writeInt(1);
		out.writeUTF(tagId);
		out.writeUTF(facilityCode);
		
				
		out.writeBoolean(hasDataCode);
		if(hasDataCode)
			out.writeUTF(dataCode);

	}

}
