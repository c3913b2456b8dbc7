/*
 * Handles messages from the demon for an HMI process by switching on the header's command index
 * and then on its first transaction code. Tag data and tag field changes go to the shared
 * TagUpdator queues. Terminate, reboot and save-status requests go to the owning IHMIProcess, and
 * a save request is answered with a command 1 message carrying the same code. The constructor
 * registers the payload types with DataPool so that data under those codes can be decoded.
 */
package com.nortenor.uclair.server;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataPool;
import com.nortenor.common.net.Header;
import com.nortenor.common.net.Message;
import com.nortenor.common.net.MessageHandler;
import com.nortenor.uclair.net.TagData;
import com.nortenor.uclair.net.TagFieldData;
import com.nortenor.uclair.net.TagUpdator;
import com.nortenor.uclair.net.TransactionCode;
import com.nortenor.uclair.util.HmiVMOptions;

import java.beans.PropertyChangeEvent;
import java.util.List;

public class DemonClientMessageHandler extends MessageHandler {
	public static final String DEFAULT_NAME	= "DemonClientMessageHandler";
	 
	private TagUpdator tagUpdator = TagUpdator.getInstance();
	
	private IHMIProcess process	= null;	//HMI프로세스. 매니져 역할
	
	/**
	 * 전처리된 Message를 처리한다.
	 * @param message	전처리된 Message객체
	 */
	protected void processMessage(Message message){
		Header header = message.getHeader();
		switch (header.getCommandIndex()) {
		case 1	: 
			processSetData(header.getTC1(), message.getData());
			break;
			
		case 2	:
			// Command 2 responses with an empty body are dropped here, so processData only sees
			// messages that carry data.
			if (header.getDataSize() > 0){
				processData(header.getTC1(), message.getData());
			}
			break;
			
		case 4	:
			// The source id indexes PROCESS_NAMES directly, so source 2 renames this handler to
			// Viewer; an id outside 0 to 6 would throw.
			setName(IHMIProcess.PROCESS_NAMES[header.getSourceID()]);
			break;

		default:
			break;
		}		
	}

	/**
	 * 응답 전문에서 데이터를 처리한다.
	 * @param tc1		현재 데이터에 대한 인식자	
	 * @param dataList	처리할 데이터 관련 리스트
	 */
	private void processData(byte tc1, List<Data> dataList) {
		switch (tc1) {
		case TransactionCode.TC1_TAG	:
			if (HmiVMOptions.isDebug()){
				System.out.println("데몬으로 부터 데이터를 받았습니다. : " + dataList.size());
			}
			tagUpdator.addQueue(dataList);
			break;

		default:
			break;
		}
	}

	/**
	 * 설정 전문에서 데이터를 처리한다. 
	 * @param tc1		현재 데이터에 대한 인식자
	 * @param dataList	처리할 데이터 관련 리스트
	 */
	private void processSetData(byte tc1, List<Data> dataList) {
		switch (tc1) {
		case TransactionCode.TC1_TERMINATE :
			process.exit(0, "데몬에 의해 종료됩니다.");
			break;
			
		case TransactionCode.TC1_TAGFIELD :
			tagUpdator.addTagFieldQueue(dataList);
			break;
			
		case TransactionCode.TC1_REBOOT :
			process.reboot();
			break;
			
		case TransactionCode.TC1_SAVE_LAST_STATUS	:
			if (HmiVMOptions.isDebug()){
				System.out.println("데몬이 최종 상태 저장을 요청했습니다.");
			}
			process.saveLastStatus();
			// The reply is a bare header with command 1 and the same transaction code, telling the
			// demon the save ran; the boolean from saveLastStatus is not sent.
			Message message = new Message();
			Header header = new Header();
			header.setCommand(1);
			header.setTC1(TransactionCode.TC1_SAVE_LAST_STATUS);

			message.setHeader(header);
			
			addSendQueue(message);
			break;

		default:
			break;
		}		
	}

	public void propertyChange(PropertyChangeEvent pce) {
	}

	public DemonClientMessageHandler(IHMIProcess process) {
		super(DEFAULT_NAME);
		this.process = process;
		// 데몬이 보내는 태그 데이터(TC1 0)와 태그 필드 변경(TC1 6)을 DataPool로 복원한다.
		DataPool.getInstance().addDataType(TransactionCode.TC1_TAG, new TagData(), true);
		DataPool.getInstance().addDataType(TransactionCode.TC1_TAGFIELD, new TagFieldData(), true);
	}

	@Override
	protected void logging(String message) {
		System.out.println(message);
		
	}
}
