package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataPool;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.util.TagFieldException;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>
 * 태그의 상태정보와. 태그필드의 데이터에 대해서 각각 큐를 통해서
 * HMI를 업데이트하는 클래스 
 * </p>
 */
public class TagUpdator {
	
	/**
	 * Holds the one instance built by createInstance and cleared by dispose; getInstance returns
	 * null outside that window.
	 */
	private static TagUpdator singleton = null;
	
	/**
	 * <p>
	 * 현재 등록되어 있는 태그들의 정보를 가지고 있으며, 해당 정보를 통해서
	 * HMI의 정보를 변경하는 Map
	 * </p>
	 */
	private TagDictionary dictionary = null;
	
	
	/**
	 * <p>
	 * 전달받은 태그 상태정보에 대해서 큐에 넣어서 처리하는 개체.
	 * </p>
	 */
	private TagUpdateHandler updateHandler;
	
	/**
	 * <p>
	 * 태그 상태정보를 처리하기 위한 Queue
	 * </p>
	 */
	private BlockingQueue<TagData> statusDataQueue = null;
	
	/**
	 * <p>
	 * 전달받은 태그의 필드 정보에 대해서 큐에 넣어서 처리하는 개체.
	 * </p>
	 */
	private TagFieldUpdateHandler fieldUpdateHandler;
	
	/**
	 * <p>
	 * 태그 필드정보를 처리하기 위한 Queue
	 * </p>
	 */
	private BlockingQueue<TagFieldData> tagFieldChangeDataQueue = null;
	
	/**
	 * <p>
	 * 이곳에서 필요한 객체들을 반납하기 위하여 DataPool를 지정한다.
	 * </p>
	 */
	private DataPool dataPool = DataPool.getInstance();
	
	/**
	 * <p>
	 * TagUpdator 개체를 초기화한다.
	 * </p>
	 * <p>
	 * 이 초기화 함수는 Application 초기화시 단 한번만 호출한다.
	 * </p>
	 */
	public static final void createInstance(TagDictionary dictionary) {
		// Only the first call builds the instance; later calls keep the earlier dictionary and
		// threads.
		if(singleton == null) {
			singleton = new TagUpdator(dictionary);
		}				
		
	}
	
	/**
	 * <p>
	 * 생성된 TagUpdator 개체를 반환한다. 초기에 createInstance()를 호출하지 않고 사용하면 null이 반환된다.
	 * </p>
	 * <p>
	 * 이 함수의 호출 전 createInstance()함수가 선행으로 호출되어야 한다.
	 * </p>
	 */
	public static TagUpdator getInstance() {
		return singleton;
	}
	
	/**
	 * <p>
	 * TagUpdator에서 사용중인 자원을 반환하고 더 이상 사용하지 않음을 알린다. 
	 * </p>
	 */
	public static void dispose() {
		if(null != singleton) {
			// Both handler threads are told to stop before the reference is dropped.
			singleton.terminate();
		}
		singleton = null;
	}
	
	
	/**
	 * <p>
	 * TagUpdator 개체의 생성자이다.
	 * </p>
	 */
	private TagUpdator(TagDictionary dictionary) {
		this.dictionary = dictionary;
		
		// Both queues are unbounded, so offer always succeeds and callers never block.
		statusDataQueue =	new LinkedBlockingQueue<TagData>();
		// Each queue must exist before its handler starts, since run takes from it at once.
		updateHandler = new TagUpdateHandler();
		updateHandler.start();
		
		tagFieldChangeDataQueue = new LinkedBlockingQueue<TagFieldData>();
		fieldUpdateHandler = new TagFieldUpdateHandler();
		fieldUpdateHandler.start();
	}
	/**
	 * <p>
	 * TagUpdator에서 사용중인 자원을 반환하고 더 이상 사용하지 않음을 알린다. 
	 * </p>
	 */
	public void terminate() {
		updateHandler.terminate();
		fieldUpdateHandler.terminate();
		
		// Items still queued are dropped here without passing through updateTag, so they do not
		// reach freeData.
		tagFieldChangeDataQueue.clear();
		statusDataQueue.clear();
	}
	
	/**
	 * <p>
	 * 전달받은 태그 데이터를 자신의 Queue에 넣는다. 
	 * </p>
	 */
	public void addQueue(List<Data> list) {
		if(list == null) return;
		// An element of the wrong type is logged and skipped; the remaining elements are still
		// queued.
		for(Data data : list) {
			try {
				TagData tagData = (TagData)data;
				
				statusDataQueue.offer(tagData);
			} catch(ClassCastException e) {
				System.out.println("TagUpdator에 TagData가 아닌 데이터가 입력되었습니다.");
			}
		}
	}
	
	/**
	 * <p>
	 * 전달받은 태그 데이터를 자신의 Queue에 넣는다. 
	 * </p>
	 */	
	public void addQueue(TagData data) {
		if(data == null) return;
		statusDataQueue.offer(data);
	}
	
	/**
	 * <p>
	 * 전달받은 태그 필드변경 요청 데이터를 자신의 Queue에 넣는다. 
	 * </p>
	 */
	public void addTagFieldQueue(List<Data> list) {
		if(list == null) return;
		for(Data data : list) {
			try {
				TagFieldData fieldData = (TagFieldData)data;
				
				tagFieldChangeDataQueue.offer(fieldData);
			} catch(ClassCastException e) {
				System.out.println("TagUpdator에 TagFieldData가 아닌 데이터가 입력되었습니다.");
			}
		}
	}
	
	/**
	 * <p>
	 * 전달받은 태그 필드변경 요청 데이터를 자신의 Queue에 넣는다. 
	 * </p>
	 */	
	public void addTagFieldQueue(TagFieldData data) {
		if(null == data) return;
		tagFieldChangeDataQueue.offer(data);
	}
	
	/**
	 * <p>
	 * 태그필드 데이터가 큐에 들어오는 것을 감시하고 있다가
	 * 큐에 들어오면 돌면서 해당 정보를 처리하고 DataPool에 반납하는 쓰레드.
	 * </p>
	 */
	class TagFieldUpdateHandler extends Thread
	{
		private boolean isTerminate = false;
		
		public TagFieldUpdateHandler() {
			super("태그 필드 변경 처리자");
			isTerminate = false;
		}
		
		private void updateTag(TagFieldData data) {
			if(null == data) return;
			// Invalid data is only logged; the update still goes ahead.
			if(!data.isValid()) {
        		System.out.println(data + "가 유효하지 않습니다.");
        	}
        	
        	String id = data.getId();
        	
        	Tag tag = dictionary.get(id);
        	if(null != tag) {
        		try {
					tag.setField(data.getField(), data.getValue());
				} catch (TagFieldException e) {
					e.printStackTrace();
				}
        	}
        	
        	// The data returns to the pool whether or not the tag was found, so it must not be
        	// used after this call.
        	dataPool.freeData(TransactionCode.TC1_TAGFIELD, data);
		}
		/**
		 * <p>
		 * 메인 함수. 데이터가 큐에 들어오면 책임을 가지고 처리하는 역할을 한다.
		 * </p>
		 */
		@Override
		public void run() {
			while(!isTerminate()) {
				try {
					// take blocks until data arrives; terminate's interrupt wakes it, the
					// exception is swallowed and the loop ends on the flag. Exceptions from
					// updateTag are swallowed too, so the thread keeps running.
					TagFieldData fieldData = tagFieldChangeDataQueue.take();
					updateTag(fieldData);
				} catch(Exception e) {}
			}
		}
		
		/**
		 * <p>
		 * 자신의 종료 여부를 판단한다.
		 * </p>
		 */
		public boolean isTerminate() {
			return isTerminate;
		}
		
		/**
		 * <p>
		 * 자신의 종료를 Caller에 알린다. 
		 * </p>
		 */
		public void terminate() {
			isTerminate = true;
			// Without the interrupt, a thread waiting in take would not see the flag until more
			// data arrived.
			interrupt();
		}
		
	}
		
	
	
	
	/**
	 * <p>
	 * 태그 상태정보가 큐에 들어오는 것을 감시하고 있다가
	 * 큐에 들어오면 돌면서 해당 정보를 처리하고 DataPool에 반납하는 쓰레드.
	 * </p>
	 */
	class TagUpdateHandler extends Thread
	{
		private boolean isTerminate = false;
		
		public TagUpdateHandler() {
			super("태그 데이터 처리자");
			isTerminate = false;
		}
		
		private void updateTag(TagData data) {
			if(null == data) return;
			if(!data.isValid()) {
        		System.out.println(data + "가 유효하지 않습니다.");
        	}
        	
        	String id = data.getId();
        	
        	// Any tag whose type is not 16 must be a DataTag for the cast below.
        	Tag tag = dictionary.get(id);
        	// 태그 타입 16은 값 갱신 대상에서 제외한다.
        	if(null != tag && tag.getTagType() != ITagConstants.GROUP) {
        		((DataTag)tag).setValueObject(data.getValue());
        	}
        	
        	dataPool.freeData(TransactionCode.TC1_TAG, data);
		}
		/**
		 * <p>
		 * 메인 함수. 태그상태 데이터가 큐에 들어오면 책임을 가지고 처리하는 역할을 한다.
		 * </p>
		 */		
		@Override
		public void run() {
			while(!isTerminate()) {
				try {
					TagData data = statusDataQueue.take();
					updateTag(data);
				} catch(Exception e) {}
			}
		}
		/**
		 * <p>
		 * 자신의 종료 여부를 판단한다.
		 * </p>
		 */		
		public boolean isTerminate() {
			return isTerminate;
		}
		/**
		 * <p>
		 * 자신의 종료를 Caller에 알린다. 
		 * </p>
		 */
		public void terminate() {
			isTerminate = true;
			interrupt();
		}
		
	}
}
