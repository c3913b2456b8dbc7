/*
 * Describes one protocol rule with three ordered lists of RuleFrameInfo for the send, receive and
 * error frames. It also holds ack and nak goto names, plus word count, word size and basic length
 * values. For each list it keeps a total of the frames' lengths in a transient field, which
 * initlength recomputes from scratch after adds, removes, updates and deserialization. Frames are
 * identified by name when added or removed by value, and by position for the index methods, which
 * report failure through false or null. Serialization uses the same leading marker int 1 as the
 * other driver beans.
 */
package com.nortenor.uclair.device.driver;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;

public class ProtocolRule implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Sums frame lengths per list; e.g. send frames of length 2, 4 and 1 give makeSendRuleLength
	 * 7, and an empty list gives 0. The totals are zeroed first so repeated calls do not
	 * accumulate.
	 */
	private void initlength(){
		makeSendRuleLength = 0;
		makeResponseRuleLength = 0;
		makeErrorRuleLength = 0;
		
		for (RuleFrameInfo ruleFrame : sendRuleList) {
			makeSendRuleLength += ruleFrame.getFrameLength();
		}

		for (RuleFrameInfo ruleFrame : recieveRuleList) {
			makeResponseRuleLength += ruleFrame.getFrameLength();
		}

		for (RuleFrameInfo ruleFrame : errorRuleList) {
			makeErrorRuleLength += ruleFrame.getFrameLength(); 
		}
	}
	
	/**
	 * The lists must exist before initlength runs, since it iterates all three; on a fresh object
	 * that yields totals of 0.
	 */
	private void initAttributes() {
		sendRuleList = new LinkedList<RuleFrameInfo>();
		recieveRuleList = new LinkedList<RuleFrameInfo>();
		errorRuleList = new LinkedList<RuleFrameInfo>();
		
		initlength();
		
		readResolve();
	}

	private Object readResolve() {
		changes = new PropertyChangeSupport(this);
		return this;
	}

	/**
	 * Empty lists and zero totals are set up first so a stream whose marker is not 1 still leaves
	 * a usable object.
	 */
	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {

		initAttributes();

		if (ois.readInt() == 1) {
			ois.defaultReadObject();
		}

		// The length totals are transient and not in the stream, so they are recomputed from the
		// lists just restored.
		initlength();
	}

	private void writeObject(ObjectOutputStream ous) throws IOException {
		ous.writeInt(1);
		ous.defaultWriteObject();
	}

	public ProtocolRule() {
		initAttributes();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changes.removePropertyChangeListener(l);
	}
	
	private transient PropertyChangeSupport changes;

	/**
	 * ルール名
	 * @return
	 */
	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	/**
	 * 送信ルール
	 * @return
	 */
	public LinkedList<RuleFrameInfo> getSendRuleList() {
		// The live list is returned; frames added or removed through it do not update
		// makeSendRuleLength until some method that calls initlength runs.
		return sendRuleList;
	}

	public void setSendRuleList(LinkedList<RuleFrameInfo> sendRuleList) {
		this.sendRuleList = sendRuleList;
		
		// The list setters and the add, remove and update methods refresh the sums; a switch
		// keeps them.
		makeSendRuleLength = 0;
		
		for (RuleFrameInfo ruleFrame : sendRuleList) {
			makeSendRuleLength += ruleFrame.getFrameLength();
		}
	}

	/**
	 * 受信ルール
	 * @return
	 */
	public LinkedList<RuleFrameInfo> getRecieveRuleList() {
		return recieveRuleList;
	}

	public void setRecieveRuleList(LinkedList<RuleFrameInfo> recieveRuleList) {
		this.recieveRuleList = recieveRuleList;
		
		makeResponseRuleLength = 0;
		
		for (RuleFrameInfo ruleFrame : recieveRuleList) {
			makeResponseRuleLength += ruleFrame.getFrameLength();
		}
	}

	/**
	 * エラールール
	 * @return
	 */
	public LinkedList<RuleFrameInfo> getErrorRuleList() {
		return errorRuleList;
	}

	public void setErrorRuleList(LinkedList<RuleFrameInfo> errorRuleList) {
		this.errorRuleList = errorRuleList;
		
		makeErrorRuleLength = 0;

		for (RuleFrameInfo ruleFrame : errorRuleList) {
			makeErrorRuleLength += ruleFrame.getFrameLength(); 
		}
	}

	public String getAckGoto() {
		return ackGoto;
	}

	public void setAckGoto(String ackGoto) {
		this.ackGoto = ackGoto;
	}

	public String getNakGoto() {
		return nakGoto;
	}

	public void setNakGoto(String nakGoto) {
		this.nakGoto = nakGoto;
	}

	/**
	 * Skips the frame if any existing send frame has an equal name, so names stay unique within
	 * this list when only add is used; otherwise it appends and recomputes every total.
	 */
	public void addSendRuleFrame(RuleFrameInfo sendRule) {
		for (RuleFrameInfo rule : sendRuleList) {
			if (rule.getFrameName().equals(sendRule.getFrameName())) {
				return;
			}
		}
		sendRuleList.add(sendRule);
		initlength();
	}

	/**
	 * Matches by frame name rather than identity and removes only the first match; returning
	 * straight after the remove avoids continuing an iterator over a list that was just changed.
	 */
	public boolean removeSendRuleFrame(RuleFrameInfo sendRule) {
		for (RuleFrameInfo rule : sendRuleList) {
			if (rule.getFrameName().equals(sendRule.getFrameName())) {
				sendRuleList.remove(rule);
				initlength();
				return true;
			}
		}
		return false;
	}

	/**
	 * An out-of-range index makes remove throw, which is caught and reported as false with the
	 * totals left unchanged.
	 */
	public boolean removeSendRuleFrameIndex(int index) {
		try {
			sendRuleList.remove(index);
			initlength();
			return true;
		} catch (Exception ex) {
		}
		return false;
	}
	
	/**
	 * Replaces the frame at index without the name check that add performs, then recomputes totals
	 * so a changed length is reflected; a bad index gives false.
	 */
	public boolean updateSendRuleFrame( int index, RuleFrameInfo ruleInfo){
		try {
			sendRuleList.set(index, ruleInfo);
			initlength();
			return true;
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * Returns null for an index outside the list instead of throwing.
	 */
	public RuleFrameInfo getSendRuleFrame(int index) {
		try {
			return sendRuleList.get(index);
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * The two get calls sit outside the try, so an index outside the list throws
	 * IndexOutOfBoundsException to the caller instead of returning false.
	 */
	public boolean switchSendRuleFrame(int index1, int index2) {
		RuleFrameInfo rule1 = sendRuleList.get(index1);
		RuleFrameInfo rule2 = sendRuleList.get(index2);
		try {
			sendRuleList.set(index1, rule2);
			sendRuleList.set(index2, rule1);
			return true;
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * @param receiveRule セットする receiveRule
	 */
	public void addRecieveRuleFrame(RuleFrameInfo receiveRule) {
		// Same name-based duplicate check as addSendRuleFrame, applied to the receive list.
		for (RuleFrameInfo rule : recieveRuleList) {
			if (rule.getFrameName().equals(receiveRule.getFrameName())) {
				return;
			}
		}
		recieveRuleList.add(receiveRule);
		initlength();
	}

	public boolean removeRecieveRuleFrame(RuleFrameInfo receiveRule) {
		for (RuleFrameInfo rule : recieveRuleList) {
			if (rule.getFrameName().equals(receiveRule.getFrameName())) {
				recieveRuleList.remove(rule);
				initlength();
				return true;
			}
		}
		return false;
	}

	public boolean removeRecieveRuleFrameIndex(int index) {
		try {
			recieveRuleList.remove(index);
			initlength();
			return true;
		} catch (Exception ex) {
		}
		return false;
	}
	
	public boolean updateRecieveRuleFrame( int index, RuleFrameInfo ruleInfo){
		try {
			recieveRuleList.set(index, ruleInfo);
			initlength();
			return true;
		} catch (Exception ex) {
		}
		return false;
	}

	public RuleFrameInfo getRecieveRuleFrame(int index) {
		try {
			return recieveRuleList.get(index);
		} catch (Exception ex) {
		}
		return null;
	}

	public boolean switchRecieveRuleFrame(int index1, int index2) {
		RuleFrameInfo rule1 = recieveRuleList.get(index1);
		RuleFrameInfo rule2 = recieveRuleList.get(index2);
		try {
			recieveRuleList.set(index1, rule2);
			recieveRuleList.set(index2, rule1);
			return true;
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * @param errorRule セットする errorRule
	 */
	public void addErrorRuleFrame(RuleFrameInfo errorRule) {
		for (RuleFrameInfo rule : errorRuleList) {
			if (rule.getFrameName().equals(errorRule.getFrameName())) {
				return;
			}
		}
		errorRuleList.add(errorRule);
		initlength();
	}

	public boolean removeErrorRuleFrame(RuleFrameInfo errorRule) {
		for (RuleFrameInfo rule : errorRuleList) {
			if (rule.getFrameName().equals(errorRule.getFrameName())) {
				errorRuleList.remove(rule);
				initlength();
				return true;
			}
		}
		return false;
	}

	/**
	 * The error-list methods mirror the send-list ones, and each change recomputes all three
	 * totals, including makeErrorRuleLength.
	 */
	public boolean removeErrorRuleFrameIndex(int index) {
		try {
			errorRuleList.remove(index);
			initlength();
			return true;
		} catch (Exception ex) {
		}
		return false;
	}

	public boolean updateErrorRuleFrame( int index, RuleFrameInfo ruleInfo){
		try{
			errorRuleList.set(index, ruleInfo);
			initlength();
			return true;
		}catch (Exception ex){
		
		}
		return false;
	}
	
	public RuleFrameInfo getErrorRuleFrame(int index) {
		try {
			return errorRuleList.get(index);
		} catch (Exception ex) {
		}
		return null;
	}

	public boolean switchErrorRuleFrame(int index1, int index2) {
		RuleFrameInfo rule1 = errorRuleList.get(index1);
		RuleFrameInfo rule2 = errorRuleList.get(index2);
		try {
			errorRuleList.set(index1, rule2);
			errorRuleList.set(index2, rule1);
			return true;
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * @return makeSendRuleLength
	 */
	public int getMakeSendRuleLength() {
		return makeSendRuleLength;
	}


	/**
	 * @return makeResponseRuleLength
	 */
	public int getMakeResponseRuleLength() {
		return makeResponseRuleLength;
	}

	/**
	 * @return makeErrorRuleLength
	 */
	public int getMakeErrorRuleLength() {
		return makeErrorRuleLength;
	}

	/**
	 * ルール名
	 */
	private String ruleName;
	/**
	 * 送信ルールリスト
	 */
	private LinkedList<RuleFrameInfo> sendRuleList;
	/**
	 * 受信ルールリスト
	 */
	private LinkedList<RuleFrameInfo> recieveRuleList;
	/**
	 * エラールールリスト
	 */
	private LinkedList<RuleFrameInfo> errorRuleList;
	private String ackGoto;
	private String nakGoto;

	/**
	 * Not serialized; initlength derives them from the lists, so they stay in step only while list
	 * changes go through this class's methods.
	 */
	private transient int makeSendRuleLength;
	private transient int makeResponseRuleLength;
	private transient int makeErrorRuleLength;

	
	public int getWordCount() {
		return wordCount;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	public int getWordSize() {
		return wordSize;
	}

	public void setWordSize(int wordSize) {
		this.wordSize = wordSize;
	}

	public int getBasicLength() {
		return basicLength;
	}

	public void setBasicLength(int basicLength) {
		this.basicLength = basicLength;
	}

	/**
	 * Plain values stored with the rule; nothing in this class derives them from the frame lists.
	 */
	private int wordCount = 0;
	private int wordSize = 0;
	private int basicLength = 0;
}
