/*
 * Connects an HMI process to the local demon over TCP and carries messages both ways. start must
 * run first: it builds the identity message, the periodic tag request and a ClientController
 * around a DemonClientMessageHandler, then starts the controller. The send and logging methods
 * queue messages on that controller's handler only while it reports a connection, and otherwise
 * return false. Connection state changes come back through the listener callbacks.
 */
package com.nortenor.uclair.server;

import com.nortenor.common.net.ClientController;
import com.nortenor.common.net.Data;
import com.nortenor.common.net.Header;
import com.nortenor.common.net.IClientControllerListener;
import com.nortenor.common.net.Message;
import com.nortenor.common.net.MessageHandler;
import com.nortenor.common.net.TcpClient;
import com.nortenor.common.net.TimeBasedClientChecker;
import com.nortenor.uclair.net.TagFieldData;
import com.nortenor.uclair.net.TextData;
import com.nortenor.uclair.net.TransactionCode;
import com.nortenor.uclair.util.HmiVMOptions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 로컬에서 실행되는 Uclair Viewer Server Process 에서 사용하는 Demon Client Class,<br>
 * 역할은 Uclair D/A 와 Demon 과의 통신 역할을 한다.
 * Uclair Viewer Server Process 하나당 하나의 Demon Clinet Process가 동작하게 된다.<br>
 *
 */
public class LocalDemonClient implements IClientControllerListener {
	
	private ClientController clientController;

	private IHMIProcess processor = null;

	/**
	 * Set by start and stamped as the source id on tag field updates; it stays PROCESS_NULL until
	 * then.
	 */
	private byte processID = IHMIProcess.PROCESS_NULL;


	private int demonPort;

	public LocalDemonClient(IHMIProcess processor, int port) {
		this.processor = processor;
		this.demonPort = port;
	}

	public void start(byte processID, String processName) {
		this.processID = processID;

		// Builds the command 4 identity message, which carries the process name as text with this
		// process as its source.
		Header infoMessageHeader = new Header();
		infoMessageHeader.setCommand(4);

		infoMessageHeader.setSourceID(processID);
		infoMessageHeader.setDestinationID(IHMIProcess.PROCESS_DEMON);
		infoMessageHeader.setTC1(TransactionCode.TC1_TEXT);
		infoMessageHeader.setAckInterval(2000);
		
		List<Data> dataList = new ArrayList<Data>(1);
		TextData pnData = new TextData(processName);
		dataList.add(pnData);
		
		Message infoMessage = new Message(infoMessageHeader);
		infoMessage.setData(dataList);
		
		// The default message is the command 2 tag request, which the demon answers with tag data
		// that DemonClientMessageHandler queues.
		Message dM = createDemonRequestMessage(processID);
		
		TcpClient client = null;
		MessageHandler mh = null;
		TimeBasedClientChecker checker = null;
		int retryCount     	= 2;
		int ackTimeout		= 3 * 1000;

		// The controller takes an array of clients, and only the first slot is filled here.
		TcpClient[] clientList = new TcpClient[2];
		
		try {
			// If a step fails before the controller is built, for example when the address cannot
			// be resolved, the error is only printed and clientController stays null, so later
			// sends return false.
			client = new TcpClient(
					InetAddress.getByName(HmiVMOptions.getDemonLocalServiceAddress()),
					demonPort);
			client.setName("로컬 데몬 클라이언트");
			client.setTargetNodeName(IHMIProcess.PROCESS_NAMES[IHMIProcess.PROCESS_DEMON]);
			client.setTargetId(IHMIProcess.PROCESS_DEMON);
			clientList[0] = client;
			
			mh = new DemonClientMessageHandler(processor);
			checker = new TimeBasedClientChecker();

			clientController = new ClientController(clientList, mh, checker, retryCount, ackTimeout, null);
			clientController.setInformationMessage(infoMessage);

			clientController.setDefaultMessage(dM);
			
			clientController.addClientControllerListener(this);

			System.out.println("데몬 클라이언트가 기동됩니다.");
			clientController.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void terminate(){
		if (null != clientController) {
			clientController.terminate();
		}
	}

	/**
	 * Requires start to have built the controller first.
	 */
	public boolean isConnect() {
		return clientController.isConnected();
	}

	/**
	 * DEMON에 보낼 MESSAGE 데이터를 만든다. 
	 * @param pId	시스템에서 등록한 PROCESS ID
	 * @return	DEMON에 TAG 데이터를 요청하는 메시지
	 */
	private Message createDemonRequestMessage(int pId) {
		Message requestMessage = new Message();
		
		Header header = new Header();
		// Command 2 with TC1_TAG is the tag data request, sent from pId to the demon.
		header.setCommand(2);
		header.setTC1(TransactionCode.TC1_TAG);
		header.setAckInterval(1000);
		header.setAdviceTime(1000);
		header.setSourceID(pId);
		header.setDestinationID(IHMIProcess.PROCESS_DEMON);
		requestMessage.setHeader(header);

		return requestMessage;
	}

	/**
	 * 등록된 TAG에 대한 갱신 Message를 전송한다.
	 * @param tagName	TAG NAME 값
	 * @param tagFieldID	TAG의 FIELD 키값
	 * 						
	 * @param object 		변경된 TAG의 값
	 * @return true:전송성공,  false:전송실패
	 */
	public boolean sendTagFieldUpdateMessage(String tagName,
			int tagFieldID, Object object) {

		TagFieldData tagFieldUpdateData = new TagFieldData(tagName, tagFieldID, object);
		// The request time is taken when the update is built, before the connection is checked.
		tagFieldUpdateData.setRequestTime(System.currentTimeMillis());

		List<TagFieldData> dataList = new ArrayList<TagFieldData>(1);
		dataList.add(tagFieldUpdateData);

		return sendTagFieldUpdateMessage(dataList);
	}
	
	/**
	 * 등록된 TAG에 대한 갱신 Message를 전송한다.
	 * @param dataList TAG FIELD별 ARRAY LIST	
	 * @return true:전송성공,  false:전송실패
	 */
	public boolean sendTagFieldUpdateMessage(List<TagFieldData> dataList) {
		boolean result = false;
		if (null != clientController && clientController.isConnected()) {
			Message message = new Message();
	
			Header header = new Header();
			header.setCommand(1);
			header.setTC1(TransactionCode.TC1_TAGFIELD);
	
			header.setSourceID(processID);
			header.setDestinationID(IHMIProcess.PROCESS_DEMON);
	
			message.setHeader(header);
			// The list is copied, so later changes to the caller's list do not alter the queued
			// message.
			message.setData(new LinkedList<>(dataList));
	
			MessageHandler mh = clientController.getMessageHandler();
			result = mh.addSendQueue(message);
		}
		return result;
	}
	
	public boolean sendMessage(Message message) {
		boolean result = false;
		if (null != clientController && clientController.isConnected()) {
			MessageHandler mh = clientController.getMessageHandler();
			result = mh.addSendQueue(message);
		}
		return result;
	}
	
	/**
	 * When connected, the text goes to the demon as a TC1_TEXT message; otherwise it is printed
	 * locally and false is returned.
	 */
	public boolean logging(String message) {
		if (null != clientController && clientController.isConnected()) {
			return sendMessage(makeTextMessage(message));
		}

		System.out.println(message);
		return false;
	}

	public boolean logging(Exception e) {
		if (null != clientController && clientController.isConnected()) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				PrintStream ps = new PrintStream(baos);
				
				// The stack trace is written into a byte buffer and decoded with the platform
				// default charset before it is sent.
				e.printStackTrace(ps);
				
				byte[] buf = baos.toByteArray();
				return sendMessage(makeTextMessage(new String(buf)));
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		e.printStackTrace();
		return false;
	}
	
	/**
	 * Only the command and TC1_TEXT are set; the source and destination ids keep the Header
	 * defaults.
	 */
	private Message makeTextMessage(String data) {
		Header header = new Header();
		
		header.setCommand(1);
		header.setTC1(TransactionCode.TC1_TEXT);

		Message message = new Message(header);
		message.addData(new TextData(data));
		return message;
	}

	@Override
	public void clientStateChanged(String name, int old, int newState) {
		// State 1 is reported as connected and state 2 as closed; other states, and repeats of the
		// same state, print nothing.
		if (old != newState) {
			switch (newState){
			case 1 :
				System.out.println("로컬 데몬과 연결되었습니다.");
				break;
				
			case 2 :
				System.out.println("로컬 데몬과 종료되었습니다.");
				break;
			}
		}
	}

	@Override
	public void primaryStateChanged(String name, int oldState, int newState) {
		
	}

	@Override
	public void secondaryStateChanged(String name, int oldState, int newState) {
		
	}

}
