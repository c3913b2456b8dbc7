/*
 * Listens to the alarm queue and forwards each added or updated alarm record to every registered
 * AlarmDataService. For each service, serviceData takes a record of pool type 1 from DataPool,
 * copies the alarm into it and passes that copy on, all while holding the service list. The
 * constructor registers pool type 1 and subscribes to the queue, so records put into the queue
 * before construction are not forwarded. Removal events are not forwarded; the queue's recover
 * methods send a node remove request through serviceData instead.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.common.net.DataPool;
import com.nortenor.uclair.listeners.AlarmDataQueueListener;
import com.nortenor.uclair.net.AlarmData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AlarmDataServiceCreator implements AlarmDataQueueListener
{
	private static AlarmDataServiceCreator singleton;
	private BlockingQueue<AlarmData> serviceQueue;
	private List<AlarmDataService> advisors;
	private AlarmDataQueue alarmDataQueue;
	private DataPool dataPool;
	
	/**
	 * Returns null when construction throws, and getInstance stays null until a call succeeds; the
	 * queue's recover methods check for that null.
	 */
	public static AlarmDataServiceCreator createInstance(AlarmDataQueue alarmDataQueue) {
		if (null==singleton) {
			try {
				singleton = new AlarmDataServiceCreator(alarmDataQueue);
			} catch (Exception e) {
				e.printStackTrace();
				singleton = null;
			}
		}	
		return singleton;
	}	
  public static AlarmDataServiceCreator getInstance() {
		return singleton;
	}
  
  public static void disposeService() {
    if (null!=singleton) {
      singleton.dispose();
    }
    singleton = null;
  }  

	private AlarmDataServiceCreator(AlarmDataQueue alarmDataQueue) 
	{		
		serviceQueue = new LinkedBlockingQueue<AlarmData>();
		advisors = Collections.synchronizedList(new LinkedList<AlarmDataService>());
		
		dataPool = DataPool.getInstance();
		// Without pooling, so the records the queue frees stay as the alarm tables show them.
		dataPool.addDataType((byte) 1, new AlarmData(), false);
		this.alarmDataQueue = alarmDataQueue;
		this.alarmDataQueue.addAlarmDataQueueListener(this);				
		System.out.println("경보 데이터 서비스가 초기화됩니다.");
	}
	
	public List<AlarmData> getServiceData(boolean isNodeControled) {
		return alarmDataQueue.getAllData(isNodeControled);
	}
	
	public void addService(AlarmDataService alarmDataService) 
	{
		synchronized (advisors)		{
			advisors.add(alarmDataService);
		}
	}
	
	public void removeService(AlarmDataService alarmDataService) {
		synchronized (advisors) {
			advisors.remove(alarmDataService);
		}
	}
	
	public void recoverAllAlarm(String node) {
		serviceQueue.clear();
	}
	
	public void serviceData(AlarmData alarmData) {
		// With no services, the method returns before the record's validity is checked and without
		// taking the list lock.
		if (advisors.isEmpty()) {
			return;
		}
		
		if (alarmData.isValid()) {
			AlarmData duplicateAlarmData;
			synchronized (advisors) {
				for (AlarmDataService alarmDataService : advisors ) {
					// each service gets its own pooled copy
					duplicateAlarmData = (AlarmData) dataPool.getData((byte) 1);			  				 		
					alarmData.copyTo(duplicateAlarmData);
		  	  alarmDataService.service(duplicateAlarmData);
				}
			}			
		}
	}
	
	public void dispose() 
	{
  	advisors.clear();
  	serviceQueue.clear();
	}

	@Override
	public void alarmDataAdded(AlarmData alarmData) {
		if (null!=alarmData) {
			serviceData(alarmData);
		}
	}

	@Override
	public void alarmDataRemoved(AlarmData alarmData) {
	}

	@Override
	public void alarmDataUpdated(AlarmData alarmData) {
		if (null!=alarmData) {
			serviceData(alarmData);
		}
	}	
}
