/*
 * Holds one CCTV configuration: border style, a list of text overlays, camera connection settings
 * and stream options with the choice lists offered for them. The object is written two ways. JAXB
 * maps it to XML through the field annotations, and textList passes through
 * XMLCCTVTextInfoAdapter. Java serialization goes through writeExternal and readExternal, which
 * use a hand-built binary layout. Both methods walk the fields in exactly the same order and put a
 * presence boolean before every nullable string or list, so a change to one must be mirrored in
 * the other. addTextInfo and removeTextInfo edit textList in place.
 */
package com.nortenor.uclair.draw.bean.cctv;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 담당업무 : CCTV 팝업으로 입력받을 데이터의 객체
 */
@XmlRootElement(name = "CCTVInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class CCTVInfo implements Externalizable, Cloneable {
	
	/**
	 * Used by Java serialization to check class compatibility. It is separate from the version
	 * long that writeExternal puts at the head of the stream.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as text. The constructor sets "0,0,0", so a new instance starts non-null, but the
	 * setter accepts null.
	 */
	@XmlAttribute(name = "borderColor")
	private String borderColor = null;
	@XmlAttribute(name = "lineSize")
	private int lineSize = 1;
	/**
	 * In XML the list is not written directly. The adapter wraps it in a CCTVTextInfoEntry, whose
	 * items appear as CCTVTextList elements.
	 */
	@XmlJavaTypeAdapter(XMLCCTVTextInfoAdapter.class)
	@XmlElement(name = "textList")
	private List<CCTVTextInfo> textList = null;

	@XmlAttribute(name = "modelName")
	private String modelName = null;
	@XmlAttribute(name = "domainName")
	private String domainName = null;
	/**
	 * The XML attribute name comes from the annotation, so it stays "ipAddress" even though the
	 * field and its accessors are spelled ipAdress.
	 */
	@XmlAttribute(name = "ipAddress")
	private String ipAdress = null;
	@XmlAttribute(name = "addressType")
	private boolean addressType = true;
	/**
	 * Written and read as a plain int, so any value passes through. The default is 80.
	 */
	@XmlAttribute(name = "port")
	private int port = 80;
	@XmlAttribute(name = "securityMode")
	private boolean securityMode = false;
	@XmlAttribute(name = "userName")
	private String userName = null;
	@XmlAttribute(name = "userPassword")
	private String userPassword = null;
	@XmlAttribute(name = "useImageControl")
	private boolean useImageControl = true;
	@XmlAttribute(name = "resolution")
	private String resolution = null;
	@XmlAttribute(name = "protocolType")
	private String protocolType = null;
	@XmlAttribute(name = "frameRate")
	private int frameRate = 0;
	@XmlAttribute(name = "codec")
	private String codec = null;
	/**
	 * Written as a wrapper element with one resolution child per entry. protocolList and codecList
	 * follow the same pattern.
	 */
	@XmlElementWrapper(name="resolutionList")
	@XmlElement(name="resolution")
	private List<String> resolutionList = null;
	@XmlElementWrapper(name="protocolList")
	@XmlElement(name="protocol")
	private List<String> protocolList = null;
	@XmlElementWrapper(name="codecList")
	@XmlElement(name="codec")
	private List<String> codecList = null;
	@XmlAttribute(name = "useToolBar")
	private boolean useToolBar = false;
	
	/**
	 * Called by JAXB and by Externalizable deserialization before any fields are filled, so these
	 * defaults stay in place for anything the input leaves out.
	 */
	public CCTVInfo() {
		super();
		// The lists start empty rather than null. This lets addTextInfo work at once, and
		// writeExternal writes them with a true presence flag.
		textList = new ArrayList();
		resolutionList 	= new ArrayList();
		protocolList 	= new ArrayList();
		codecList 		= new ArrayList();
		borderColor = "0,0,0";
	}
	
	
	
	/*************
	 * getter and setter
	 *************/
	public String getBorderColor() {
		return borderColor;
	}


	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}


	public int getLineSize() {
		return lineSize;
	}


	public void setLineSize(int lineSize) {
		this.lineSize = lineSize;
	}


	/**
	 * Returns the field itself, so changes a caller makes to the list change this object.
	 */
	public List<CCTVTextInfo> getTextList() {
		return textList;
	}


	/**
	 * Null is allowed. addTextInfo then does nothing, and writeExternal records the list as
	 * absent.
	 */
	public void setTextList(List<CCTVTextInfo> textList) {
		this.textList = textList;
	}


	public String getModelName() {
		return modelName;
	}


	public void setModelName(String modelName) {
		this.modelName = modelName;
	}


	public String getDomainName() {
		return domainName;
	}


	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}


	public String getIpAdress() {
		return ipAdress;
	}


	public void setIpAdress(String ipAdress) {
		this.ipAdress = ipAdress;
	}

	
	public boolean isAddressType() {
		return addressType;
	}


	public void setAddressType(boolean addressType) {
		this.addressType = addressType;
	}


	public int getPort() {
		return port;
	}


	public void setPort(int port) {
		this.port = port;
	}


	public boolean isSecurityMode() {
		return securityMode;
	}


	public void setSecurityMode(boolean securityMode) {
		this.securityMode = securityMode;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getUserPassword() {
		return userPassword;
	}


	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}


	public boolean isUseImageControl() {
		return useImageControl;
	}


	public void setUseImageControl(boolean useImageControl) {
		this.useImageControl = useImageControl;
	}


	public String getResolution() {
		return resolution;
	}


	public void setResolution(String resolution) {
		this.resolution = resolution;
	}


	public String getProtocolType() {
		return protocolType;
	}


	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}


	public int getFrameRate() {
		return frameRate;
	}


	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}


	public String getCodec() {
		return codec;
	}


	public void setCodec(String codec) {
		this.codec = codec;
	}


	public List<String> getResolutionList() {
		return resolutionList;
	}


	public void setResolutionList(List<String> resolutionList) {
		this.resolutionList = resolutionList;
	}


	public List<String> getProtocolList() {
		return protocolList;
	}


	public void setProtocolList(List<String> protocolList) {
		this.protocolList = protocolList;
	}


	public List<String> getCodecList() {
		return codecList;
	}


	public void setCodecList(List<String> codecList) {
		this.codecList = codecList;
	}

	
	public boolean isUseToolBar() {
		return useToolBar;
	}

	public void setUseToolBar(boolean useToolBar) {
		this.useToolBar = useToolBar;
	}
	
	
	/*************
	 * method
	 *************/
	public void addTextInfo(CCTVTextInfo textInfo){
		// Both a null argument and a null list are silently ignored.
		if(null != textInfo && null != textList){
			this.textList.add(textInfo);
		}
	}

	/**
	 * id is a list index, not a property of the text. Entries after it shift down by one.
	 */
	public void removeTextInfo(int id){
		// Indices at or past the size are ignored. For example, with 3 entries removeTextInfo(3)
		// does nothing, while removeTextInfo(1) removes the second entry and the third becomes
		// index 1.
		if(null != textList && id < textList.size()){
			this.textList.remove(id);
		}
	}
	
	
	/*************
	 * overriding
	 *************/
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Externalizable 클래스의 버전 관리를 위한 부분.
		in.readLong();
		
		// When a flag is false the field keeps its constructor value. A borderColor written as
		// null therefore reads back as "0,0,0", not null.
		if(in.readBoolean()) {
			this.borderColor = in.readUTF();
		}
		// Primitives have no presence flag and are always read.
		this.lineSize = in.readInt();
		if(in.readBoolean()) {
			// The cast does not check element types; a list holding other objects is only noticed
			// when an element is used.
			this.textList = (List)in.readObject();
		}
		
		if(in.readBoolean()) {
			this.modelName = in.readUTF();
		}
		if(in.readBoolean()) {
			this.domainName = in.readUTF();
		}
		if(in.readBoolean()) {
			this.ipAdress = in.readUTF();
		}
		// The order addressType, port, securityMode must match the order the writer uses.
		this.addressType = in.readBoolean();
		this.port = in.readInt();
		this.securityMode = in.readBoolean();
		if(in.readBoolean()) {
			this.userName = in.readUTF();
		}
		if(in.readBoolean()) {
			this.userPassword = in.readUTF();
		}
		this.useImageControl = in.readBoolean();
		if(in.readBoolean()) {
			this.resolution = in.readUTF();
		}
		if(in.readBoolean()) {
			this.protocolType = in.readUTF();
		}	
		this.frameRate = in.readInt();
		if(in.readBoolean()) {
			this.codec = in.readUTF();
		}
		if(in.readBoolean()) {
			this.resolutionList = (List)in.readObject();
		}
		if(in.readBoolean()) {
			this.protocolList = (List)in.readObject();
		}
		if(in.readBoolean()) {
			this.codecList = (List)in.readObject();
		}
		// Nothing branches on the leading version long. The last field read must also be the last
		// field written, or later fields are misread.
		this.useToolBar = in.readBoolean();
	}

	
	/**
	 * Writes the long 1, then every field in declaration order. Each nullable value becomes a
	 * boolean flag followed by the value only when it is non-null.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(1);	// Externalizable 클래스의 버전 

		// The flag is needed because writeUTF cannot take null. writeUTF also throws
		// UTFDataFormatException when the encoded string exceeds 65535 bytes.
		out.writeBoolean(null != this.borderColor);
		if(null != this.borderColor) {
			out.writeUTF(this.borderColor);
		}
		out.writeInt(this.lineSize);
		out.writeBoolean(null != this.textList);
		if(null != this.textList) {
			// Serializes the list together with its elements. Each CCTVTextInfo element goes
			// through its own writeExternal.
			out.writeObject(this.textList);
		}
		
		out.writeBoolean(null != this.modelName);
		if(null != this.modelName) {
			out.writeUTF(this.modelName);
		}
		out.writeBoolean(null != this.domainName);
		if(null != this.domainName) {
			out.writeUTF(this.domainName);
		}
		out.writeBoolean(null != this.ipAdress);
		if(null != this.ipAdress) {
			out.writeUTF(this.ipAdress);
		}
		out.writeBoolean(this.addressType);
		out.writeInt(this.port);
		out.writeBoolean(this.securityMode);
		out.writeBoolean(null != this.userName);
		if(null != this.userName) {
			out.writeUTF(this.userName);
		}
		out.writeBoolean(null != this.userPassword);
		if(null != this.userPassword) {
			out.writeUTF(this.userPassword);
		}
		out.writeBoolean(this.useImageControl);
		out.writeBoolean(null != this.resolution);
		if(null != this.resolution) {
			out.writeUTF(this.resolution);
		}
		out.writeBoolean(null != this.protocolType);
		if(null != this.protocolType) {
			out.writeUTF(this.protocolType);
		}
		// frameRate sits between protocolType and codec; readExternal expects it at that same
		// position.
		out.writeInt(this.frameRate);
		out.writeBoolean(null != this.codec);
		if(null != this.codec) {
			out.writeUTF(this.codec);
		}
		out.writeBoolean(null != this.resolutionList);
		if(null != this.resolutionList) {
			out.writeObject(this.resolutionList);
		}
		out.writeBoolean(null != this.protocolList);
		if(null != this.protocolList) {
			out.writeObject(this.protocolList);
		}
		out.writeBoolean(null != this.codecList);
		if(null != this.codecList) {
			out.writeObject(this.codecList);
		}
		// The last value in the stream. New fields belong after it, added in both methods.
		out.writeBoolean(this.useToolBar);
	}

}
