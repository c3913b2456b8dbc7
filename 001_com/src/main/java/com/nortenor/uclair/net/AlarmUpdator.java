package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataPool;
import com.nortenor.uclair.runtime.AlarmDataQueue;
import com.nortenor.uclair.util.HmiVMOptions;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p><strong>AlarmUpdator</strong> 클래스는 HMI(Human Machine Interface) 모니터링 과정에서 입력된 경보 데이터를 갱신 대기열을 통해 경보 데이터 큐에 반영한다.</p>
 */
public class AlarmUpdator {
	/**
	 * Starts null. createInstance builds the instance once, and getInstance returns null until
	 * then or after dispose.
	 */
	private static AlarmUpdator singleton = null;
	
	private BlockingQueue<AlarmData> updateQueue = null;
	private DataPool dataPool = DataPool.getInstance();
	private AlarmUpdateHandler updateHandler;
	private AlarmDataQueue alarmDataQueue;
	/**
	 * <p>AlarmUpdator 클래스의 인스턴스를 생성한다.</p>
	 */
	public static final void createInstance(){
		if(null == singleton){
			singleton = new AlarmUpdator();
		}
	}
	
	/**
	 * <p>AlarmUpdator 클래스의 인스턴스를 반환한다.</p>
	 */
	public static AlarmUpdator getInstance(){
		return singleton;
	}
	
	public static void dispose(){
		if(null != singleton){
			singleton.terminate();
		}
		singleton = null;
	}
	
	/**
	 * <p>경보 데이터 처리자를 초기화한다.</p>
	 */
	private AlarmUpdator(){
		updateQueue = new LinkedBlockingQueue<AlarmData>();
		alarmDataQueue = AlarmDataQueue.getInstance();
		updateHandler = new AlarmUpdateHandler();
		// The handler thread starts here, so creating the instance also starts taking items from
		// the queue.
		updateHandler.start();
	}
	
	/**
	 * <p>경보 데이터 처리자를 종료한다.</p>
	 */
	public void terminate(){
		updateHandler.terminate();
		// Items still waiting in the queue are dropped, not applied.
		updateQueue.clear();
	}
	
	/**
	 * <p>입력된 경보 데이터들을 갱신 대기열에 추가한다.</p>
	 * @param dataList	갱신 요청할 경보 데이터들의 목록
	 */
	public void addQueue(List<Data> dataList){
		if(null == dataList){
			return;
		}
		for(Data data : dataList){
			try{
				// A non-AlarmData element is logged and skipped, and the rest of the list is still
				// queued. Elements here get no isValid check.
				updateQueue.offer((AlarmData)data);
			}catch(ClassCastException ex){
				System.out.println("AlarmUpdator에 AlarmData가 아닌 데이터가 입력되었습니다.");
			}
		}
	}
	
	/**
	 * <p>입력된 경보 데이터를 갱신 대기열에 추가한다.</p>
	 * @param data		갱신 요청할 경보 데이터
	 */
	public void addQueue(AlarmData data){
		// Null or invalid data is dropped without a message.
		if(null != data && data.isValid()){
			updateQueue.offer(data);
		}
	}
	
	/**
	 * <p><strong>AlarmUpdateHandler</strong> 클래스는 갱신 대기열의 경보 데이터를 꺼내 처리하는 경보 데이터 갱신 처리 쓰레드이다.</p>
	 */
	class AlarmUpdateHandler extends Thread{
		private boolean isTerminate = false;
		
		private void updateAlarmData(AlarmData data){
			if(null == data){
				return;
			}
			if(! data.isValid()){
				System.out.println(data.getCSVText() + "가 유효하지 않습니다.");
				return;
			}
			// A node removal request restores that node's alarms by tag id and is not put into the
			// alarm queue.
			if(AlarmData.isNodeAlarmRemoveRequest(data)){
				/*
				 * 원격 노드의 경보제거 요청이면 해당 노드의 경보를 복귀 처리한다.
				 */
				alarmDataQueue.recoverRemote(data.getTagId());
			}else{
				if(HmiVMOptions.isDebug()){
					System.out.println("경보 데이터 추가 : " + data.getCSVText());
				}
				/*
				 * 경보 데이터를 경보 데이터 큐에 추가한다.
				 */
				alarmDataQueue.put(data);
			}
		}
		
		/**
		 * <p>AlarmUpdateHandler 클래스의 인스턴스를 생성한다.</p>
		 */
		public AlarmUpdateHandler(){
			super("경보 데이터 처리자");
			isTerminate = false;
		}
		
		public void run(){
			while(! isTerminate()){
				try{
					updateAlarmData(updateQueue.take());
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		/**
		 * <p>현재 경보 데이터의 처리 중단여부를 반환한다.</p>
		 * @return	경보 데이터의 처리 중단여부
		 */
		public boolean isTerminate(){
			return isTerminate;
		}
		
		public void terminate(){
			this.isTerminate = true;
			// The interrupt wakes a handler blocked in take(). The resulting exception is caught
			// in run, the loop re-checks the flag, and the thread ends.
			this.interrupt();
		}
	}
}
