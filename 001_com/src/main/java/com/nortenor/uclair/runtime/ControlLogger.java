/*
 * Background thread that writes control and tag-field change records to text loggers and database
 * loggers. controlLog and tagFieldChangeLog append a record's XML text and query to shared pending
 * lists, then put the record on a blocking queue. Each time run takes a record, it drains
 * everything pending and writes every message to each ILogger and every query to each IDBLogger,
 * so one wake-up can flush several records. terminate sets the stop flag and interrupts the thread
 * to end the loop.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.common.logging.ILogger;
import com.nortenor.uclair.net.ControlData;
import com.nortenor.uclair.net.IHistoricalData;
import com.nortenor.uclair.net.TagFieldData;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ControlLogger extends Thread
{
	private boolean isTerminate = false;
	private BlockingQueue<IHistoricalData> controlQueue;   
	private List<ILogger> loggerList;
	private List<IDBLogger> dbLoggerList;
	private List<String> messageList;
	private List<String> queryList;
	
	
	private void initialize() {
		controlQueue = new LinkedBlockingQueue<IHistoricalData>();
		loggerList = new LinkedList<ILogger>();
		dbLoggerList = new LinkedList<IDBLogger>();
		messageList = new LinkedList<String>();
		queryList = new LinkedList<String>();
	}
	
	public ControlLogger(String name) {
    this(name, null, null);
  }	
  	
	/**
	 * initialize must run first, because the lists it creates receive the given loggers; the
	 * elements are copied, so later changes to the passed lists do not reach this logger.
	 */
	public ControlLogger(String name, List<ILogger> loggers, List<IDBLogger> dbLoggers) {
		super(name);
		initialize();
		
		if (null!=loggers) {
			loggerList.addAll(loggers);
		}
		if (null!=dbLoggers) {
			dbLoggerList.addAll(dbLoggers);	
		}
	}
	
	public boolean isAvailableDBLogger() {
		return !dbLoggerList.isEmpty();
	}
	
	public void addLogger(ILogger logger) {
		synchronized (loggerList) {
			if (!loggerList.contains(logger)) {
				loggerList.add(logger);
			}
		}
	}
	
	public void removeLogger(ILogger logger) {
		if (null==logger) {
			return;
		}
		
		synchronized (loggerList) {
			loggerList.remove(logger);
		}
	}
	
	public void addDBLogger(IDBLogger dbLogger) {
		synchronized (dbLoggerList) {
			if (!dbLoggerList.contains(dbLogger)) {
				dbLoggerList.add(dbLogger);
			}
		}
	}
	
	public void removeDBLogger(IDBLogger dbLogger) {
		if (null==dbLogger) {
			return;
		}
		
		synchronized (dbLoggerList) {
			dbLoggerList.remove(dbLogger);
		}
	}
	
	/**
	 * Returns the loggers that were registered and leaves the list empty.
	 */
	public List<ILogger> removeAllLoggers() {
		List<ILogger> loggers = new LinkedList<ILogger>();
		synchronized (loggerList) {
			loggers.addAll(loggerList);
			loggerList.clear();
		}
		return loggers;
	}
		
	public List<IDBLogger> removeAllDBLoggers() {
		List<IDBLogger> dbLoggers = new LinkedList<IDBLogger>();
		synchronized (dbLoggerList) {
			dbLoggers.addAll(dbLoggerList);
			dbLoggerList.clear();
		}
		return dbLoggers;
	}

	/**
	 * The text and the query are appended before the record is queued, so the worker that takes
	 * the record finds its strings already pending. An interrupt while queuing is printed, and the
	 * strings stay pending for a later take.
	 */
	public void controlLog(ControlData controlData) {
		try {
			synchronized (messageList) {
				messageList.add(controlData.getXMLText());
			}
			synchronized (queryList) {
				queryList.add(controlData.getQuery());
			}
			controlQueue.put(controlData);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void tagFieldChangeLog(TagFieldData tagFieldChangeData) {
		try {
			synchronized (messageList) {
				messageList.add(tagFieldChangeData.getXMLText());
			}
			synchronized (queryList) {
			  queryList.add(tagFieldChangeData.getQuery());
			}
			controlQueue.put(tagFieldChangeData);			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes straight to the text loggers on the caller's thread without going through the queue,
	 * and the database loggers are not used.
	 */
	public void processLog(String log) {
		if (null==log) {
			return;
		}
		
		synchronized (loggerList) {
			for (ILogger logger: loggerList) {
				logger.log(log);
			}
		}
	}
	
  @Override
  public void run() {
 	IHistoricalData data;
 		List<String> messages = new LinkedList<String>();
 		List<String> queries = new LinkedList<String>();
    // For example, with three controlLog calls before the worker wakes, the first take writes all
    // three messages and queries, and the next two takes find the lists empty and write nothing.
    while (!isTerminate()) {
    	// Any exception, including the interrupt from terminate(), is caught and the flag is
    	// checked again. Failures other than the interrupt are printed.
    	try {
    		data = controlQueue.take();        		
    		if (null!=data) {
    			synchronized (messageList) {
    				messages.addAll(messageList);
    				messageList.clear();
				}
				synchronized (queryList) {
					queries.addAll(queryList);
					queryList.clear();
				}				
				
				synchronized (loggerList) {
				  if (!loggerList.isEmpty()) {
				  	for (ILogger logger : loggerList) {
				  		for(String message : messages) {
				  		  logger.log(message);
				  		}			  		
						}
				  }
				}
				synchronized (dbLoggerList) {
				  if (!dbLoggerList.isEmpty()) {
				  	for (IDBLogger dbLogger : dbLoggerList) {
				  		for(String query : queries) {				  			
				  			dbLogger.log(query);
				  		}
						}
				  }
				}
			}						
        } catch (Exception e) {
        	if (!(e instanceof InterruptedException)) {
        		e.printStackTrace();
        	}
        } finally {
        	// The local buffers are emptied after every pass, even a failed one, so a failed pass
        	// does not repeat its messages on the next take.
        	messages.clear();
        	queries.clear();
        }        	
    }	
  }

	public boolean isTerminate() {
		return isTerminate;
	}
	
	public void terminate() {
		isTerminate = true;
		this.interrupt();
	}	
}
