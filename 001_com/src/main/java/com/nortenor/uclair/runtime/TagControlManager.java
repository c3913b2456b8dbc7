package com.nortenor.uclair.runtime;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.net.Header;
import com.nortenor.common.net.Message;
import com.nortenor.common.net.MessageHandler;
import com.nortenor.uclair.net.ControlData;
import com.nortenor.uclair.net.TagFieldData;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.server.IHMIProcess;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.Tag;

import java.util.LinkedList;
import java.util.List;

/**
 * @see <code>Tag</code>의 값 제어, 필드값 변경 요청을 처리한다.
 */
public class TagControlManager {
	/**
	 * Held in a plain static field with no synchronization. It is set by createInstance and
	 * cleared by dispose.
	 */
	private static TagControlManager singleton = null;
	
	//-------------------------------------
	// 멤버변수
	//-------------------------------------
	//자신의 정보
	private HMINode localNode;
	private int ownerProcess;
	
	//태그 관리
	private TagDictionary tagDictionary;
	
	//통신
	private ControlService controlTransmitManager;
	private ControlResponserQueue controlQueue;
	
	//가상태그 펄스 제어기
	private VirtualTagPulseControlTimer virtualTagPulseController;
	
	//로그 관리
	private ControlLogger controlLogger;
	
	//제어 결과 리스너
	private List<IControlResponseDataListener> responseListeners;
	
	
	/**
	 * Only the first call's arguments are used. Later calls return the existing manager unchanged,
	 * even when their arguments differ.
	 */
	public static TagControlManager createInstance(
			HMINode localNode,
			int ownerProcess, 
			TagDictionary tagDictionary, 
			ControlService controlTransmitManager,
			ControlLogger controlLogger) {
		
		if(null == singleton) {
			singleton = new TagControlManager(
							localNode, 
							ownerProcess, 
							tagDictionary, 
							controlTransmitManager,
							controlLogger);
		}
		
		return singleton;
	}
	
	/**
	 * Returns null before createInstance has run and again after dispose.
	 */
	public static TagControlManager getInstance() { return singleton; } 	
	
	//생성자 - 싱글톤 인스턴스 생성 방지
	private TagControlManager(
				HMINode localNode, 
				int ownerProcess, 
				TagDictionary tagDictionary,  
				ControlService controlTransmitManager, 
				ControlLogger controlLogger) {
		// controlLogger is not checked here because it may be null. Every logging path tests it
		// before use.
		NaruAssert.isNotNull(localNode);
		NaruAssert.isNotNull(tagDictionary);
		NaruAssert.isNotNull(controlTransmitManager);
		this.localNode = localNode;
		this.ownerProcess = ownerProcess;
		this.tagDictionary = tagDictionary;
		this.controlTransmitManager = controlTransmitManager;
		this.controlLogger = controlLogger;
		controlQueue = new ControlResponserQueue();
		virtualTagPulseController = VirtualTagPulseControlTimer.getInstance();
		
		//listener
		responseListeners = new LinkedList<IControlResponseDataListener>();
		
		// ownerProcess must be a valid index into PROCESS_NAMES, or construction fails with
		// ArrayIndexOutOfBoundsException.
		String msg = IHMIProcess.PROCESS_NAMES[this.ownerProcess]+"의 태그 제어 관리자가 실행되었습니다.";
		logMessage(msg);
	}
	
	/**
	 * @see IControlResponseDataListener리스너들에서 객체로서 제어 결과를 수신할 때 통지된 결과대로 처리한다.
	 */
	protected void fireControlResponseDataEvent(String targetNodeName, ControlData data) {
		for (IControlResponseDataListener listener : responseListeners) {
			listener.response(targetNodeName, data);
		}
	}
	
	/**
	 * @see IControlResponseDataListener리스너들에서 객체로서 태그 필드 변경 결과를 수신할 때 통지된 결과대로 처리한다.
	 */
	protected void fireTagFieldResponseDataEvent(String targetNodeName, TagFieldData data) {
		for (IControlResponseDataListener listener : responseListeners) {
			listener.response(targetNodeName, data);
		}
	}
	
	//Dispose
	public void dispose() {
		// Clearing localNode is why response() tests it for null before comparing node names.
		localNode = null;
		tagDictionary = null;
		controlTransmitManager = null;
		controlQueue.dispose();
		virtualTagPulseController = null;
		if(null != controlLogger) controlLogger.terminate();
		if(null != responseListeners) responseListeners.clear();
		// Clears the static only when this object is the registered manager, so a later
		// createInstance builds a new one.
		if(this == singleton) singleton = null;
	}
	
	//----------------------------------
	// 텍스트 로그
	//----------------------------------
	/**
	 * @see 메시지를 로그한다.
	 */
	public void logMessage(String msg) {
		if(null != controlLogger) controlLogger.processLog(msg);
	}
	
	
	//----------------------------------
	// 데이터 로그
	//----------------------------------
	/**
	 * @see <code>ControlLogger</code>사용 가능하면 <code>data</code>를 로그한다.
	 * @see <code>isResult</code>가 <code>true</code>이면 로그되는 데이터는 처리 결과이고 아니면 요청 데이터이다.
	 */
	public void logData(boolean isResult, ControlData data) {
		// The console notice appears only with a DB logger, but the data is handed to controlLog
		// whenever a logger exists.
		if(null != controlLogger) {
			if(controlLogger.isAvailableDBLogger()) {
				if(isResult) System.out.println("제어 결과를 DB에 기록합니다.");
				else System.out.println("제어 요청을 DB에 기록합니다.");
			}
			controlLogger.controlLog(data);
		}
	}
	
	//----------------------------------
	// 데이터 로그
	//----------------------------------
	/**
	 * @see <code>ControlLogger</code>사용 가능하면 <code>data</code>를 로그한다.
	 * @see <code>isResult</code>가 <code>true</code>이면 로그되는 데이터는 값 변경 결과이고 아니면 요청 데이터이다.
	 */
	public void logData(boolean isResult, TagFieldData data) {
		if(null != controlLogger) {
			if(controlLogger.isAvailableDBLogger()) {
				if(isResult) System.out.println("태그 필드값 변경 결과를 DB에 기록합니다.");
				else System.out.println("태그 필드값 변경 요청을 DB에 기록합니다.");
			}
			controlLogger.tagFieldChangeLog(data);
		}
	}
	
	//----------------------------------
	// 제어 관련 -----------------------
	//----------------------------------
	/**
	 * @see 프로세스 간 제어를 요청한다.
	 * @see @param isResponseRequired -	<code>true</code>이면 요청한 제어의 처리 결과를 처리요청자에게 반드시 응답
	 * @see @param destinationID - 제어를 수행할 프로세스 ID
	 * @see @param nodeName - 제어를 수행할 장치 이름
	 * @see @param responserID - 제어 처리 결과를 되돌려 받을 프로세스 ID
	 * @see @param responserNode - 제어 처리 결과를 되돌려 받을 장치 이름
	 */
	public boolean send(ControlData controlData, 
			boolean isResponseRequired, 
			int destinationID, 
			String nodeName, 
			MessageHandler handler,
			int responserID, 
			String responserNode) {
		// The request is logged only when a response is required. This pairs with the failure
		// result logged further down under the same condition.
		if(isResponseRequired) {
			//데이터 로그(요청)
			logData(false, controlData);
		}
		
		boolean sendSuccess = false;
		String failedReason = null;
		
		// A null message means the data was invalid. In that case the send counts as failed and
		// failedReason stays null.
		Message controlMessage = makeControlMessage(controlData, destinationID);
		if(null != controlMessage) {
			sendSuccess = handler.addSendQueue(controlMessage);
			if(sendSuccess && isResponseRequired) {
				// A return route is registered only after a successful enqueue. response() later
				// finds it by equality with the returned ControlData.
				controlQueue.put(controlData, responserID, responserNode);
			} else if(!sendSuccess) {
				failedReason = nodeName 
						+ "의 " + IHMIProcess.PROCESS_NAMES[destinationID] 
						+"에 대한 전송 처리자가 멈춰 있습니다.";
			}
		}
		
		//로그 메시지 (전송 결과)
		String msg = nodeName 
					+ "의 " + IHMIProcess.PROCESS_NAMES[destinationID]
					+ "에게 제어 요청 ";
		if(sendSuccess) logMessage(msg+"-성공");
		else {
			logMessage(msg+"-실패");
			if(isResponseRequired) {
				//데이터 로그
				//제어 결과를 반드시 반환해야 할 경우만 로그 결과 데이터를 생성한다.
				controlData.setControlSuccess(false);
				controlData.setControlTime(System.currentTimeMillis());
				controlData.setFailMessage(failedReason);
				logData(true, controlData);
			}
		}
		
		return sendSuccess;
	}
	
	/**
	 * @see 제어 결과를 저장한다.
	 * @see 제어를 요청한 프로세스 또는 태그 관리자에게 결과를 전송한다.
	 */
	public void response(ControlData responseData) {
		System.out.println("제어 결과를 수신했습니다.");
		
		if(null != responseData) {
			String msg = responseData.getXMLText();
			logMessage(msg);
			
			//데이터 로그(결과)
			logData(true, responseData);
			
			// get removes the entry, so a repeated response equal to the same data is not routed
			// again.
			Responser res = controlQueue.get(responseData);
			if(null != res) {
				int target = res.getReturnTargetProcess();
				String node = res.getReturnTargetNode();
				// There are two log lines, and a slot that is never filled is passed to logMessage
				// as null.
				String[] msgs = new String[2];
				
				// Routing order: a matching handler first, then registered listeners, then this
				// node and process itself, otherwise a failure.
				MessageHandler tm = controlTransmitManager.findResponser(target, node);
				if(null != tm) {
					Message message = makeControlMessage(responseData, res.getReturnTargetProcess());
					if(null != message) {
						if(tm.addSendQueue(message)) {
							msgs[0] = node 
									+ "의 " + IHMIProcess.PROCESS_NAMES[target] 
									+"에게 제어 결과를 전송했습니다.";
						} else {
							msgs[0] = node 
									+ "의 " + IHMIProcess.PROCESS_NAMES[target] 
									+" 송신 버퍼에 제어 결과를 입력하지 못했습니다.";
							msgs[1] ="제어 결과를 전송하지 못했습니다.";
						}
					} else {
						msgs[0] = node 
								+ "의 " + IHMIProcess.PROCESS_NAMES[target] 
								+"에게 보낼 메시지를 생성하지 못했습니다.";
						msgs[1] ="제어 결과를 전송하지 못했습니다.";
					}
				} else { //적절한 송신 주체자를 찾지 못한 경우, 응답자가 있으면 수신 이벤트 처리 후 처리한다. 
					
					// When any listener is registered, it takes precedence over the
					// self-monitoring branch, and both log slots stay null.
					if( !responseListeners.isEmpty()) { //관리자 리스너
						fireControlResponseDataEvent(node, responseData);
					} else if(null != localNode && localNode.getName().equals(node) 
							&& ownerProcess == target ) { //자신이 응답을 모니터하고자 하면 처리한다.
						msgs[0] = "스크립트에 의한 태그 제어  결과를 수신했습니다.";
						msgs[1] = responseData.isControlSuccess() ? "제어 성공" : responseData.getFailMessage();
					} else {
						msgs[0] = node 
								+ "의 " + IHMIProcess.PROCESS_NAMES[target] 
								+"에 대한 적절한 통신 연결이 존재하지 않습니다.";
						msgs[1] = "제어 결과를 전송하지 못했습니다.";
					}
				}
				
				//처리 결과 메시지 로그
				for(String resultMsg : msgs) {
					logMessage(resultMsg);
				}
			} 
		}
	}
	
	/**
	 * @see <code>TagFieldData</code>를 요청된 타겟으로 전송한다.
	 */
	public boolean send(TagFieldData data, 
			boolean isResponseRequired, 
			int destinationID, 
			String nodeName, 
			MessageHandler transManager,
			int responserID, 
			String responserNode) {
		if(isResponseRequired) {
			//데이터 로그(요청)
			logData(false, data);
		}
		
		boolean sendSuccess = false;
		String failedReason = null;
		
		Message tagFieldMessage = makeTagFieldChangeMessage(data, destinationID);
		if(null != tagFieldMessage) {
			sendSuccess = transManager.addSendQueue(tagFieldMessage);
			if(sendSuccess && isResponseRequired) {
				controlQueue.put(data, responserID, responserNode);
			} else if(!sendSuccess) {
				failedReason = nodeName 
						+ "의 " + IHMIProcess.PROCESS_NAMES[destinationID] 
						+"에 대한 전송 처리자가 멈춰 있습니다.";
			}
		}
		
		//로그 메시지 (전송 결과)
		String msg = nodeName 
					+ "의 " + IHMIProcess.PROCESS_NAMES[destinationID]
					+ "에게 태그 필드 변경 요청 ";
		if(sendSuccess) logMessage(msg+"-성공");
		else {
			logMessage(msg+"-실패");
			if(isResponseRequired) {
				//데이터 로그
				//값 변경 결과를 반드시 반환해야할 경우만 로그 결과 데이터를 생성한다.
				data.setChangeSuccess(false);
				data.setChangeTime(System.currentTimeMillis());
				data.setFailMessage(failedReason);
				logData(true, data);
			}
		}
		
		return sendSuccess;
	}
	
	/**
	 * @see 태그 필드값 변경 결과를 저장한다.
	 * @see 제어를 요청한 프로세스 또는 태그 관리자에게 결과를 전송한다.
	 */
	public void response(TagFieldData responseData) {
		System.out.println("태그 필드 변경 결과를 수신했습니다.");
		
		if(null != responseData) {
			String msg = responseData.getXMLText();
			logMessage(msg);
			
			//데이터 로그(결과)
			logData(true, responseData);
			
			Responser res = controlQueue.get(responseData);
			if(null != res) {
				int target = res.getReturnTargetProcess();
				String node = res.getReturnTargetNode();
				String[] msgs = new String[2];
				
				// Routing follows the same order as the ControlData response.
				MessageHandler tm = controlTransmitManager.findResponser(target, node);
				if(null != tm) {
					Message message = makeTagFieldChangeMessage(responseData, res.getReturnTargetProcess());
					if(null != message) {
						if(tm.addSendQueue(message)) {
							msgs[0] = node 
									+ "의 " + IHMIProcess.PROCESS_NAMES[target] 
									+"에게 태그 필드 변경 결과를 전송했습니다.";
						} else {
							msgs[0] = node 
									+ "의 " + IHMIProcess.PROCESS_NAMES[target] 
									+" 송신 버퍼에 태그 필드 변경 결과를 입력하지 못했습니다.";
							msgs[1] ="태그 필드 변경 결과를 전송하지 못했습니다.";
						}
					} else {
						msgs[0] = node 
								+ "의 " + IHMIProcess.PROCESS_NAMES[target] 
								+"에게 보낼 메시지를 생성하지 못했습니다.";
						msgs[1] ="태그 필드 변경 결과를 전송하지 못했습니다.";
					}
				} else { //적절한 송신 주체자를 찾지 못한 경우, 응답자가 있으면 수신 이벤트 처리 후 처리한다.
					// Listeners take precedence here too, leaving both log slots null.
					if(!responseListeners.isEmpty()) {
						fireTagFieldResponseDataEvent(node, responseData);
					} else if(null != localNode && localNode.getName().equals(node) 
							&& ownerProcess == target ) { //자신이 응답을 모니터하고자 하면 처리한다.
						msgs[0] = "스크립트에 의한 태그 필드 변경  결과를 수신했습니다.";
						msgs[1] = responseData.isChangeSuccess() ? "변경 성공" : responseData.getFailMessage();
					} else {
						msgs[0] = node 
								+ "의 " + IHMIProcess.PROCESS_NAMES[target] 
								+"에 대한 적절한 통신 연결이 존재하지 않습니다.";
						msgs[1] = "태그 필드 변경 결과를 전송하지 못했습니다.";
					}
				}
				
				//처리 결과 메시지 로그
				for(String resultMsg : msgs) {
					logMessage(resultMsg);
				}
			} 
		}
	}
	
	/**
	 * @see 제어 수행 가능한 태그인지 검사한다.
	 * @see 적절하지 않은 태그에 대한 경우, 로그 메시지를 생성한다.
	 * @see return - 제어 가능한 확인된 상태의 태그 
	 */
	public DataTag canControll(String tagName) {
		DataTag dataTag = null;
		
		String msg = null;
		try {
			// tagDictionary.get returns a Tag. A non-DataTag fails this cast and is reported as a
			// group tag, while a null result casts without error.
			dataTag = (DataTag) tagDictionary.get(tagName);
			if(null == dataTag) {
				msg = tagName
					+"는 존재하지 않습니다. 제어를 수행할 수 없습니다.";
				logMessage(msg);
			}
		} catch(ClassCastException cce) {
			msg = tagName
				+"는 그룹 태그입니다. 제어를 수행할 수 없습니다.";
			logMessage(msg);
			dataTag = null;
		}
		
		return dataTag;
	}
	
	/**
	 * @see 태그 필드값 변경 처리 가능한 태그인지 검사한다.
	 * @see return - 해당 태그
	 */
	public Tag canTagFieldChange(String tagName) {
		Tag tag = null;
		
		String msg = null;
		// Unlike canControll, any Tag kind is accepted, including one that is not a DataTag.
		tag = tagDictionary.get(tagName);
		if(null == tag) {
			msg = tagName
				+"는 존재하지 않습니다. 태그 필드 변경을 수행할 수 없습니다.";
			logMessage(msg);
		}
		return tag;
	}
	
	/**
	 * @see 자신이 태그 필드값을 변경 처리해야 하는 태그인지 검사한다.
	 * @see return - <code>true</code>이면 처리가 필요한 태그 필드 변경
	 * @see return - <code>false</code>이면 처리가 필요 없는 태그 필드 변경
	 */
	public boolean isLocalTagFieldChangeProcessing(Tag tag) {
		boolean isProcessing = false;
		
		//가상태그 체크
		isProcessing = tag.isVirtualNodeTag();
		if(!isProcessing) {
			boolean isNodeTag = tag.isNodeTag(localNode.getName()); 
			
			// Only process IDs 3, 4 and 5 can process a non-virtual tag. Any other ID returns
			// false.
			switch(ownerProcess) {			
				case IHMIProcess.PROCESS_APP_SERVER:
					// Process 3 handles its node's tags only when the local node has no DIS role.
					isProcessing = isNodeTag && !localNode.existDISRole();
					break;
				case IHMIProcess.PROCESS_DATA_INTEGRATION_SERVER:
					isProcessing = isNodeTag;
					if(isProcessing) {
						//시스템 태그 체크
						isProcessing = !tag.isSystemTag() || "dis_state".equals(tag.getName());
					}
					break;
				case IHMIProcess.PROCESS_IO:
					isProcessing = isNodeTag;
					break;
				default:
					break;
			}
		}
		return isProcessing;
	}
	
	/**
	 * @see 자신이 태그값 제어를 처리해야 하는 태그인지 검사한다.
	 * @see return - <code>true</code>이면 제어 처리가 필요한 태그
	 * @see return - <code>false</code>이면 제어 처리가 필요 없는 태그
	 */
	public boolean isLocalControlProcessing(DataTag dataTag) {
		boolean isProcessing = false;
		
		//가상태그 체크
		isProcessing = dataTag.isVirtualNodeTag();
		if(!isProcessing) {
			boolean isNodeTag = dataTag.isNodeTag(localNode.getName()); 
			
			//하드웨어 태그는 직접 처리하지 않는다.
			boolean isHard = dataTag.isHardwareTag();
			// Unlike the tag-field check, process 5 falls to default here and never handles
			// non-virtual control.
			switch(ownerProcess) {			
				case IHMIProcess.PROCESS_APP_SERVER:
					isProcessing = isNodeTag && !isHard && !localNode.existDISRole();
					break;
				case IHMIProcess.PROCESS_DATA_INTEGRATION_SERVER:
					isProcessing = isNodeTag && !isHard;
					if(isProcessing) {
						//시스템 태그 체크
						isProcessing = !dataTag.isSystemTag() || "dis_state".equals(dataTag.getName());
					}
					break;
				default:
					break;
			}
		}
		return isProcessing;
	}
	
	/**
	 * @see 가상 태그를 pulse 제어한다.
	 * @see return	<code>true</code>이면 성공
	 * @see			<code>false</code>이면 실패
	 */
	public boolean addVirtualTagPulse(DataTag tag, boolean result, int interval) {
		boolean isSuccess = false;

		try {
			// Any exception from addPulse is reported as false instead of propagating.
			virtualTagPulseController.addPulse(tag, result, interval);
			isSuccess = true;
		} catch(Exception e) {
			System.err.println("TagControlManager.addVirtualTagPulse() 실패 : "+e.getLocalizedMessage());
		}
		
		return isSuccess;
	}
	
	/**
	 * @see 제어 데이터를 <code>toProcess</code>로 보낼 메시지를 생성한다.
	 * @see 데이터가 올바르지 않으면 <code>null</code>을 반환한다.
	 */
	public Message makeControlMessage(ControlData ctrlData, int toProcess){
		Message message = null;
		
		if(null != ctrlData) {
			// An invalid or null ctrlData yields null, and send treats that as a failed send.
			if(!ctrlData.isValid()) {
				String msg = "제어 데이터가 올바르지 않습니다. - "+ctrlData.getText();
				logMessage(msg);
				logMessage("제어 실패!");
			} else {
				Header head = new Header();
				// Both message builders use command 1. TC1 then separates control (3) from
				// tag-field change (6).
				head.setCommand(1);
				head.setSourceID(ownerProcess);
				head.setDestinationID(toProcess);
				head.setTC1((byte)3);
							
				message = new Message(head);
				message.addData(ctrlData);
			}
		}
		
		return message;
	}
	
	/**
	 * @see 태그 필드 변경 데이터를 <code>toProcess</code>로 보낼 메시지를 생성한다.
	 * @see 데이터가 올바르지 않으면 <code>null</code>을 반환한다.
	 */
	public Message makeTagFieldChangeMessage(TagFieldData data, int toProcess){
		Message message = null;
		
		if(null != data) {
			if(!data.isValid()) {
				String msg = "태그 필드 변경 데이터가 올바르지 않습니다. - "+data.getText();
				logMessage(msg);
				logMessage("태그 필드 변경 실패!");
			} else {
				Header head = new Header();
				head.setCommand(1);
				head.setSourceID(ownerProcess);
				head.setDestinationID(toProcess);
				head.setTC1((byte)6);
				
				message = new Message(head);
				message.addData(data);
			}
		}
		
		return message;
	}
	
	
	/**
	 * @see <code>IControlResponseDataListener</code>을(를) 추가한다.
	 */
	public void addControlResponseDataListener(IControlResponseDataListener listener) {
		responseListeners.add(listener);
	}
	
	/**
	 * @see <code>IControlResponseDataListener</code>을(를) 삭제한다.
	 */
	public void removeControlResponseDataListener(IControlResponseDataListener listener) {
		responseListeners.remove(listener);
	}
	
	
	//제어 결과 수신자
	class Responser {
		private int returnTargetProcess;
		private String returnTargetNode;
		public Responser(int targetProcess, String targetNode) {
			this.returnTargetProcess = targetProcess;
			this.returnTargetNode = targetNode;
		}
		
		public int getReturnTargetProcess() { return returnTargetProcess; }
		public String getReturnTargetNode() { return returnTargetNode; }
	}
	
	//제어 결과 수신자 관리
	class ControlResponserQueue {
		/**
		 * dataList and responserList grow and clear together, so equal indexes pair a request with
		 * its return route.
		 */
		private List<ControlData> dataList;
		private List<Responser> responserList;
		/**
		 * Tag-field requests have their own pair of lists, so a ControlData and a TagFieldData
		 * never match each other.
		 */
		private List<TagFieldData> tagFieldDataList;
		private List<Responser> tagFieldResponserList;
		
		public ControlResponserQueue() {
			dataList = new LinkedList<ControlData>();
			responserList = new LinkedList<Responser>();
			tagFieldDataList = new LinkedList<TagFieldData>();
			tagFieldResponserList = new LinkedList<Responser>();
		}
		
		//-------------------------------------
		//제어 결과 관련
		//-------------------------------------
		/**
		 * @see 요청한 정보를 관리 큐에 등록한다.
		 */
		public synchronized void put(ControlData data, int target, String node) {
			// A request equal to one already queued is ignored, and the first registered route
			// stays in effect.
			if(!dataList.contains(data)) {
				dataList.add(data);
				responserList.add(new Responser(target, node));
			}
		}
		
		/**
		 * @see put한 정보를 반환한다.
		 */
		public synchronized Responser get(ControlData data) {
			Responser res = null;
			int idx = dataList.indexOf(data);
			// indexOf returns -1 for an unknown request, which leaves res null.
			if(0 <= idx && idx < dataList.size()) {
				dataList.remove(idx);
				res = responserList.remove(idx);
			}
			return res;
		}
		
		//-------------------------------------
		//태그 필드값 변경
		//-------------------------------------
		/**
		 * @see 요청한 정보를 관리 큐에 등록한다.
		 */
		public synchronized void put(TagFieldData data, int target, String node) {
			if(!tagFieldDataList.contains(data)) {
				tagFieldDataList.add(data);
				tagFieldResponserList.add(new Responser(target, node));
			}
		}
		
		/**
		 * @see put한 정보를 반환한다.
		 */
		public synchronized Responser get(TagFieldData data) {
			Responser res = null;
			int idx = tagFieldDataList.indexOf(data);
			if(0 <= idx && idx < tagFieldDataList.size()) {
				tagFieldDataList.remove(idx);
				res = tagFieldResponserList.remove(idx);
			}
			return res;
		}
		
		
		/**
		 * @see Dispose
		 */
		public synchronized void dispose() {
			dataList.clear();
			responserList.clear();
			tagFieldDataList.clear();
			tagFieldResponserList.clear();
		}
	}
}
