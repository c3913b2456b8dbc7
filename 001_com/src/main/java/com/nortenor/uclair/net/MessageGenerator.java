/*
 * Thread that builds a message of random tag values and adds it to the handler's send queue,
 * aiming for one message every cycle milliseconds.
 */
package com.nortenor.uclair.net;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataPool;
import com.nortenor.common.net.Header;
import com.nortenor.common.net.Message;
import com.nortenor.common.net.MessageHandler;

import java.util.Vector;

class MessageGenerator extends Thread {
	private MessageHandler handler;
	private int cycle;
	private DataPool dataPool;

	public MessageGenerator(MessageHandler handler, int cycle) {
		NaruAssert.isNotNull(handler);
		
		this.handler = handler;
		this.cycle = cycle;
		
		dataPool = DataPool.getInstance();
		// Registers TagData for the tag transaction code, so genMessage can take pooled instances
		// and cast them to TagData.
		dataPool.addDataType(TransactionCode.TC1_TAG, new TagData(), true);
	}
	
	@Override
	public void run() {		
		long diff = 0;
		
		while(true) {
			try {
				if(diff < cycle) {
					// Rounds the wait down to whole 100 ms steps; with cycle 1000 and diff 250,
					// this sleeps (750 / 100) * 100 = 700 ms.
					int sleepTime = (int)((cycle - diff) / 100) * 100;	// 100ms 단위로만 처리를 하자.
					sleep(sleepTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			long loopStartTime = System.currentTimeMillis();
			
			handler.addSendQueue(genMessage());
			
			// The time spent building and queuing is subtracted from the next sleep; if it reaches
			// cycle, the next loop runs without sleeping.
			diff = System.currentTimeMillis() - loopStartTime;
		}
	}
	
	private Message genMessage() {
		Message message = new Message();
		Header header = new Header();
		
		header.setCommand(2);
		header.setTC1(TransactionCode.TC1_TAG);
		message.setHeader(header);
		
		// 1~99개의 임의 태그 데이터 생성
		int count = (int)(Math.random() * 100);
		if(count == 0) {
			count = 1;
		}
		Vector<Data> data = new Vector<Data>(count);
		for(int i=0; i<count; i++) {
			TagData d = (TagData)dataPool.getData(TransactionCode.TC1_TAG);
			d.setId("a00" + i);
			d.setDataType(2);
			d.setValue(Math.random());
			data.add(d);
		}
		
		if(data.size() > 0) {
			message.setData(data);
		}
		
		return message;
	}
}
