/*
 * Holds one device protocol definition as a serializable bean. It stores the protocol's name,
 * description and protocol text, a maximum read block count, and flags for which port kinds it
 * uses. It also stores the names of its main, send, bit-write and word-write rules, a table of
 * ProtocolRule keyed by rule name, and a table of DriverErrorCodeInfo keyed by string. Rules go in
 * through setRuleInfo and come out by name through getRuleInfo. Serialization writes an int marker
 * of 1 before the default fields. Reading rebuilds the empty tables and the listener support
 * first, and restores the fields only when that marker is 1.
 */
package com.nortenor.uclair.device.driver;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

public class DriverProtocolInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by the constructor and readObject so both paths start with non-null, empty tables and
	 * a listener support object; readResolve is reused here only to build that support object.
	 */
	private void initAttributes() {
		errorCodeTable = new Hashtable<String, DriverErrorCodeInfo>();
		ruleInfoTable = new Hashtable<String, ProtocolRule>(); 

		readResolve();
	}

	private Object readResolve() {
		changes = new PropertyChangeSupport(this);
		return this;
	}

	/**
	 * Runs initAttributes before reading anything, so if the stream's marker is not 1 the object
	 * is left with empty tables and default field values instead of null tables.
	 */
	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {

		initAttributes();

		// The marker must be read before defaultReadObject because writeObject writes it first;
		// reading in another order would misalign the stream.
		if (ois.readInt() == 1) {
			ois.defaultReadObject();
		}
	}

	/**
	 * Writes the marker 1 and then every non-transient field, in the order readObject expects to
	 * read them back.
	 */
	private void writeObject(ObjectOutputStream ous) throws IOException {
		ous.writeInt(1);
		ous.defaultWriteObject();
	}

	public DriverProtocolInfo() {
		initAttributes();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changes.removePropertyChangeListener(l);
	}
	
	/**
	 * Transient, so it is rebuilt by readResolve after deserialization rather than restored;
	 * listeners added before serialization are not carried over.
	 */
	private transient PropertyChangeSupport changes;

	private String protocolName;
	private String discription;
	/* 最大読込みブロック数 */
	private int readMaxBlockSize;
	/* シリアル番号 */
	private String serialNO;
	/* バージョン */
	private String version;
	/* シリアルポート使用有無 */
	private boolean comSerialPortUse;
	/* シリアルモデムポート使用有無 */
	private boolean comSerialModemPortUse;
	/* TCP CLIENTポート使用有無 */
	private boolean comTcpClientPortUse;
	/* TCP SERVERポート使用有無 */
	private boolean comTcpServerPortUse;
	/* UDP CLIENTポート使用有無 */
	private boolean comUdpClientPortUse;
	/* UDP SERVERポート使用有無 */
	private boolean comUdpServerPortUse;
	/* DDEポート使用有無 */
	private boolean comDdePortUse;
	/* OPC CLIENTポート使用有無 */
	private boolean comOpcClientPortUse;
	/* OPC SERVERポート使用有無 */
	private boolean comOpcServerPortUse;

	/*メインルール名*/
	private String mainRuleName;
	
	/*送信ルール名*/
	private String makeSendRuleName;

	/*ビット設定ルール名*/
	private String makeBitWriteRuleName;
	/*ワード設定ルール名*/
	private String makeWordWriteRuleName;

	/**
	 * Keyed by each rule's own name at the time setRuleInfo stores it; renaming a rule afterwards
	 * does not move its entry to a new key.
	 */
	private Hashtable<String, ProtocolRule> ruleInfoTable;

	/**
	 * Handed out and replaced as a live reference by its getter and setter, with no copy made.
	 */
	private Hashtable<String, DriverErrorCodeInfo> errorCodeTable;

	private String protocolText;
	
	/**
	 * @return discription
	 */
	public String getDiscription() {
		// A null description reads as an empty string, so callers can use the result without a
		// null check.
		if( discription == null){
			return "";
		}else{
			return discription;
		}
	}

	/**
	 * @param discription セットする discription
	 */
	public void setDiscription(String discription) {
		this.discription = discription;
	}

	/**
	 * @return readMaxBlockSize
	 */
	public int getReadMaxBlockSize() {
		// An unset or zero size reads as 1, e.g. a new instance returns 1 while after
		// setReadMaxBlockSize(8) it returns 8; negative values pass through unchanged.
		if( readMaxBlockSize == 0){
			return 1;
		}
		return readMaxBlockSize;
	}

	/**
	 * @param readMaxBlockSize セットする readMaxBlockSize
	 */
	public void setReadMaxBlockSize(int readMaxBlockSize) {
		this.readMaxBlockSize = readMaxBlockSize;
	}

	/**
	 * @return serialNO
	 */
	public String getSerialNO() {
		return serialNO;
	}

	/**
	 * @param serialNO セットする serialNO
	 */
	public void setSerialNO(String serialNO) {
		this.serialNO = serialNO;
	}

	/**
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version セットする version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return comSerialPortUse
	 */
	public boolean isComSerialPortUse() {
		return comSerialPortUse;
	}

	/**
	 * @param comSerialPortUse セットする comSerialPortUse
	 */
	public void setComSerialPortUse(boolean comSerialPortUse) {
		this.comSerialPortUse = comSerialPortUse;
	}

	/**
	 * @return comSerialModemPortUse
	 */
	public boolean isComSerialModemPortUse() {
		return comSerialModemPortUse;
	}

	/**
	 * @param comSerialModemPortUse セットする comSerialModemPortUse
	 */
	public void setComSerialModemPortUse(boolean comSerialModemPortUse) {
		this.comSerialModemPortUse = comSerialModemPortUse;
	}

	/**
	 * @return comTcpClientPortUse
	 */
	public boolean isComTcpClientPortUse() {
		return comTcpClientPortUse;
	}

	/**
	 * @param comTcpClientPortUse セットする comTcpClientPortUse
	 */
	public void setComTcpClientPortUse(boolean comTcpClientPortUse) {
		this.comTcpClientPortUse = comTcpClientPortUse;
	}

	/**
	 * @return comTcpServerPortUse
	 */
	public boolean isComTcpServerPortUse() {
		return comTcpServerPortUse;
	}

	/**
	 * @param comTcpServerPortUse セットする comTcpServerPortUse
	 */
	public void setComTcpServerPortUse(boolean comTcpServerPortUse) {
		this.comTcpServerPortUse = comTcpServerPortUse;
	}

	/**
	 * @return comUdpServerPortUse
	 */
	public boolean isComUdpServerPortUse() {
		return comUdpServerPortUse;
	}

	/**
	 * @param comUdpServerPortUse セットする comUdpServerPortUse
	 */
	public void setComUdpServerPortUse(boolean comUdpServerPortUse) {
		this.comUdpServerPortUse = comUdpServerPortUse;
	}

	/**
	 * @return comDdePortUse
	 */
	public boolean isComDdePortUse() {
		return comDdePortUse;
	}

	/**
	 * @param comDdePortUse セットする comDdePortUse
	 */
	public void setComDdePortUse(boolean comDdePortUse) {
		this.comDdePortUse = comDdePortUse;
	}

	/**
	 * @return comOpcClientPortUse
	 */
	public boolean isComOpcClientPortUse() {
		return comOpcClientPortUse;
	}

	/**
	 * @param comOpcClientPortUse セットする comOpcClientPortUse
	 */
	public void setComOpcClientPortUse(boolean comOpcClientPortUse) {
		this.comOpcClientPortUse = comOpcClientPortUse;
	}

	/**
	 * @return comOpcServerPortUse
	 */
	public boolean isComOpcServerPortUse() {
		return comOpcServerPortUse;
	}

	/**
	 * @param comOpcServerPortUse セットする comOpcServerPortUse
	 */
	public void setComOpcServerPortUse(boolean comOpcServerPortUse) {
		this.comOpcServerPortUse = comOpcServerPortUse;
	}

	/**
	 * @return comUdpClientPortUse
	 */
	public boolean isComUdpClientPortUse() {
		return comUdpClientPortUse;
	}

	/**
	 * @param comUdpClientPortUse セットする comUdpClientPortUse
	 */
	public void setComUdpClientPortUse(boolean comUdpClientPortUse) {
		this.comUdpClientPortUse = comUdpClientPortUse;
	}

	/**
	 * ルールを取得します。
	 * @param ruleName
	 * @return
	 */
	public ProtocolRule getRuleInfo(String ruleName){
		// Returns null for an unknown name; a null name throws NullPointerException, as Hashtable
		// rejects null keys.
		return ruleInfoTable.get(ruleName);
	}
	/**
	 * ルールを設定します。
	 * @param ruleInfo
	 */
	public void setRuleInfo(ProtocolRule ruleInfo ){
		// Hashtable rejects null keys, hence the check; a null rule or a rule without a name is
		// ignored silently, and a rule whose name is already present replaces the earlier one.
		if( ruleInfo != null && null != ruleInfo.getRuleName()){
			ruleInfoTable.put(ruleInfo.getRuleName(), ruleInfo);
		}
	}

	/**
	 * @return errorCodeTable
	 */
	public Hashtable<String, DriverErrorCodeInfo> getErrorCodeTable() {
		return errorCodeTable;
	}

	/**
	 * @param errorCodeTable セットする errorCodeTable
	 */
	public void setErrorCodeTable(
			Hashtable<String, DriverErrorCodeInfo> errorCodeTable) {
		this.errorCodeTable = errorCodeTable;
	}

	/**
	 * @return ruleInfoTable
	 */
	public Hashtable<String, ProtocolRule> getRuleInfoTable() {
		// The live table is returned, so changes made through it affect this object directly.
		return ruleInfoTable;
	}

	/**
	 * メインルール名を取得します。
	 * @return
	 */
	public String getMainRuleName() {
		return mainRuleName;
	}

	/**
	 * メインルール名を設定します。
	 * @param mainRuleName
	 */
	public void setMainRuleName(String mainRuleName) {
		this.mainRuleName = mainRuleName;
	}

	/**
	 * 送信ルール名を取得します。
	 * @return
	 */
	public String getMakeSendRuleName() {
		return makeSendRuleName;
	}

	/**
	 * 送信ルール名を設定します。
	 * @param makeSendRuleName
	 */
	public void setMakeSendRuleName(String makeSendRuleName) {
		this.makeSendRuleName = makeSendRuleName;
	}

	/**
	 * ビット設定ルール名を取得します。
	 * @return
	 */
	public String getMakeBitWriteRuleName() {
		return makeBitWriteRuleName;
	}

	/**
	 * ビット設定ルール名を設定します。
	 * @param makeBitWriteRuleName
	 */
	public void setMakeBitWriteRuleName(String makeBitWriteRuleName) {
		this.makeBitWriteRuleName = makeBitWriteRuleName;
	}

	/**
	 * ワード設定ルール名を取得します。
	 * @return
	 */
	public String getMakeWordWriteRuleName() {
		return makeWordWriteRuleName;
	}

	/**
	 * ワード設定ルール名を設定します。
	 * @param makeWordWriteRuleName
	 */
	public void setMakeWordWriteRuleName(String makeWordWriteRuleName) {
		this.makeWordWriteRuleName = makeWordWriteRuleName;
	}

	/**
	 * プロトコル名を取得します。
	 * @return
	 */
	public String getProtocolName() {
		return protocolName;
	}

	/**
	 * プロトコル名を設定します。
	 * @param protocolName
	 */
	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}

	/**
	 * プロトコル伝文
	 * @return
	 */
	public String getProtocolText() {
		// Like getDiscription, maps a null protocol text to an empty string.
		if( protocolText == null){
			return "";
		}else{
			return protocolText;
		}
	}

	/**
	 * プロトコル伝文
	 * @param protocolText
	 */
	public void setProtocolText(String protocolText) {
		this.protocolText = protocolText;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Restored by defaultReadObject on deserialization; the initializer only applies to newly
	 * constructed instances.
	 */
	private boolean editable =false;
	
}
