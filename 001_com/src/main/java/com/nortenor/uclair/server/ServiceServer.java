/*
 * Runs a TCP server for HMI nodes and keeps one TcpService and one MessageHandler per node name,
 * in two tables that share keys. A connection from a known address is named after its node at
 * once. Any other connection is keyed by its IP and must send an information message naming a
 * configured node within 5000 ms, or a timer task closes it. A new connection under an existing
 * name replaces and terminates the old pair. Subclasses supply each handler, and shutdown closes
 * the server and every stored service.
 */
package com.nortenor.uclair.server;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.net.Header;
import com.nortenor.common.net.InfoMessageListener;
import com.nortenor.common.net.MessageHandler;
import com.nortenor.common.net.ServerListener;
import com.nortenor.common.net.ServiceListener;
import com.nortenor.common.net.TcpServer;
import com.nortenor.common.net.TcpService;
import com.nortenor.common.util.NaruLogger;
import com.nortenor.uclair.net.TransactionCode;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.util.HmiVMOptions;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JOptionPane;

public abstract class ServiceServer implements TransactionCode, 
											   IHMIProcess, 
											   ServerListener, 
											   ServiceListener, 
											   InfoMessageListener
{

	public static final String LOOPBACK_ADDRESS1 = "127.0.0.1";
	public static final String LOOPBACK_ADDRESS2 = "0.0.0.0";
	/**
	 * 접속후 서비스를 확인하기 위한 시간의 기준
	 */
	public static final int DEFAULT_IDENTIFICATION_DELAY	= 5000;
		
	private Project project 	= null;

	private int servicePort;
	
	private TcpServer server = null;
	
	private HMINode localNode;

	private Hashtable<String, TcpService> serviceTable;
	
	private Hashtable<String, MessageHandler> messageHandlerTable;
	
	private NaruLogger logger;
	
	private Timer serviceCheckTimer;

	/**
	 * Registered as a JVM shutdown hook so that shutdown runs when the process exits; reboot
	 * removes the hook after calling shutdown itself.
	 */
	protected Thread shutdownHooker = new Thread ("shutdownHooker") {	
		public void run(){
			shutdown();										
		}								
	};	

	public ServiceServer(Project project, int port, NaruLogger logger){
		// The project is set first so that localNode exists, and both tables and the timer are
		// created before makeServer, because a started server can call serviceAccepted, which uses
		// them.
		NaruAssert.isNotNull(project);
		this.servicePort = port;
		this.logger 	= logger;
		
								
		setProject(project);

		serviceTable = new Hashtable<String, TcpService>(10);
		messageHandlerTable = new Hashtable<String, MessageHandler>(10);
		serviceCheckTimer = new Timer("Service Identification Timer");
				
		makeServer();					//기동시 서버 생성
		Runtime.getRuntime().addShutdownHook(shutdownHooker);	//종료시 shutdown()이 실행되도록 함
	}
	
	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;

		localNode = project.getNetworkConfiguration().getLocalNode();
		
	}
	
	public HMINode getLocalNode(){
		return localNode;
	}

	private void makeServer() {					//TcpServer를 생성한다.
		try {
			server = new TcpServer(servicePort);
			server.setName("TcpServer, " + servicePort);
			server.addServerListener(this);
			server.start();
			
			String msg = servicePort + "번 포트로 서버가 기동됩니다.";
			if (null != logger) {
				logger.log(msg);
			} else {
				System.out.println(msg);
			}

		} catch (Exception e) {
			if (null != logger) {
				logger.log(servicePort + "포트의 TcpServer 생성에 실패함.");
				logger.log("포트 확인 바람.");
				if (!HmiVMOptions.isExitWithoutDialog()){
					JOptionPane.showMessageDialog(null
						, servicePort + "포트의 TcpServer 생성에 실패함. \n"
						+ "포트 확인 바람.");
				}
			} else {
				e.printStackTrace();
				if (!HmiVMOptions.isExitWithoutDialog()){
					JOptionPane.showMessageDialog(null
						, servicePort + "포트의 TcpServer 생성에 실패함. \n"
						+ "포트 확인 바람.");
				}
				System.out.println(servicePort + "포트의 TcpServer 생성에 실패함.");
				System.out.println("포트 확인 바람.");
			}
			// A server that cannot bind its port ends the JVM with status -1, after a dialog
			// unless dialogs are turned off.
			System.exit(-1);
		}
	}
	
	protected String getServiceNodeName(InetAddress address) {
		if (null == address) {
			return null;
		}
		String addressStr = address.getHostAddress();
		if (LOOPBACK_ADDRESS1.equals(addressStr)
		 || LOOPBACK_ADDRESS2.equals(addressStr)) {
			return getLocalNode().getName();
		}
		
		HMINode node = getProject().getNetworkConfiguration().getByAddress(addressStr);
		if (null != node) {
			return node.getName();
		}
		return null;
	}

	/**
	 * 서비스 사용 종료
	 * 1) 서버에서 리스너제거, 서버 종료
	 * 2) 저장되어 있는 모든 service에 대해 리스너제거, thread 종료
	 */
	protected void shutdown(){
		if (null != server) {
			server.removeServerListener(this);
			server.terminate();
			System.out.println("ServiceServer terminated.");
		}
		
		if (serviceTable.size() > 0){
			try{
				for (String name: serviceTable.keySet()){
					TcpService service = serviceTable.get(name);
					service.removeServiceListener(this);
					service.terminate();	//thread 종료
					
					// Each service key has a handler under the same name, so both threads are
					// stopped together; an exception ends the loop for the remaining entries.
					messageHandlerTable.get(name).terminate(); //thread 종료					
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}		
		serviceTable.clear();
	}
	
	public NaruLogger getLogger() {
		return logger;
	}

	public void exit(int exitType, String message) {
		if (null != message){
			System.out.println(message);
		}
		System.exit(exitType);

	}
	
	public void reboot(){
		shutdown();	
		// Removing the hook after shutdown keeps shutdown from running a second time when the JVM
		// later exits.
		Runtime.getRuntime().removeShutdownHook(shutdownHooker);	//ShutdownHook 삭제					
	}

	public int getServicePort() {
		return servicePort;
	}

	@Override
	public void errorOccurred(Exception e) {
		e.printStackTrace();
		
	}

	@Override
	public void message(String msg) {
		System.out.println(msg);
	}

	public TcpService getService(String nodeName) {
		return serviceTable.get(nodeName);		
	}
	
	public MessageHandler getMessageHandler(String nodeName) {
		return messageHandlerTable.get(nodeName);
	}

	@Override
	public void serviceAccepted(TcpService service) {
		if (null != service) {
			InetAddress address = service.getHostAddress();
			String serviceName = getServiceNodeName(address);
			if (null == serviceName) {
				// An unknown peer is keyed by its IP string for now, and a check task is scheduled
				// 5000 ms ahead; infoReceived can rename and identify it before then.
				serviceName = address.getHostAddress();
				
				// purge drops cancelled tasks from the timer queue, such as check tasks that have
				// already run and cancelled themselves.
				serviceCheckTimer.purge();
				serviceCheckTimer.schedule(new ServiceCheckTask(service), 
						DEFAULT_IDENTIFICATION_DELAY);
			}
			else {
				service.setIdentified(true);
			}
			
			if (null != serviceName) {
			
				System.out.println(serviceName + "(으)로 부터의 접속이 이루어졌습니다.");
				
				service.setName(serviceName);
				service.setTargetNodeName(serviceName);
				
				MessageHandler messageHandler = getServiceMessageHandler();
				// Without a handler from the subclass, the connection is closed and never stored.
				if (null == messageHandler) {
					System.out.println("적절한 MessageHandler가 없어 서비스를 종료합니다.");
					service.terminate();
					return;
				} else {
					messageHandler.setName(serviceName);
					messageHandler.addInfoMessageListener(this);

					service.addServiceListener(this);
					service.addMessageHandler(messageHandler);
					// The handler and the service are linked both ways before start, so the
					// handler can send replies through this service.
					messageHandler.setSender(service);
					service.start();
				}
				
				// A reconnect under the same name replaces the stored pair, and the previous
				// service and handler are terminated after the new ones are in place.
				TcpService old = serviceTable.put(serviceName, service);
				MessageHandler oldMessageHandler = messageHandlerTable.put(serviceName, messageHandler);
				if (null != old) {
					old.terminate();
				}
				if (null != oldMessageHandler)
					oldMessageHandler.terminate();
				
			}	
			else {
				System.out.println("신원이 확인되지 않아 접속을 종료합니다. 원격 접속자 : " + address);
				service.terminate();
			}
		}

	}

	@Override
	public void serviceDestroyed(TcpService service) {
		String targetNodeName = service.getTargetNodeName();
		if (null != targetNodeName) {
			// The identity check stops a replaced service's destroy event from removing the newer
			// connection stored under the same name.
			if (serviceTable.get(targetNodeName) == service) {
				System.out.println(targetNodeName + "(으)로 부터의 연결이 종료되었습니다.");
				serviceTable.remove(targetNodeName);
				messageHandlerTable.get(targetNodeName).terminate();
			}
		}
		
	}

	protected abstract MessageHandler getServiceMessageHandler();

	@Override
	public void infoReceived(MessageHandler messageHandler, Header header,
			String name) {

		// Finds the service by the handler's current name, which for an unknown peer is its IP,
		// then moves both table entries to the trimmed name from the message.
		String messageHandlerName = messageHandler.getName();
		TcpService s = serviceTable.get(messageHandlerName);
		
		if (null != name) {
			name = name.trim();
		}
		
		HMINode node = getProject().getNetworkConfiguration().getNode(name);
		// A name that matches no configured node closes the connection and leaves the tables
		// unchanged.
		if (null == node) {
			System.out.println(name + "은 등록되지 않은 이름입니다. 서비스를 종료합니다.");
			if (null != s)
				s.terminate();
			return;
		}
		
		if (null != s) {
			s.setIdentified(true);
			serviceTable.remove(messageHandlerName);
			
			s.setName(name);
			
			serviceTable.put(name, s);
			
			s.setTargetNodeName(name);
			

			messageHandlerTable.remove(messageHandlerName);
			
			messageHandler.setName(name);
			messageHandlerTable.put(name, messageHandler);
		}
		

	}
	
	/**
	 * When the timer fires, closes the service if it is still open and unidentified; any exception
	 * is swallowed, and the task cancels itself so that purge can drop it.
	 */
	protected class ServiceCheckTask extends TimerTask {
		
		TcpService unidentifyService;

		public ServiceCheckTask(TcpService service) {
			unidentifyService = service;
		}
	
		public void run() {
			try {

				if (!unidentifyService.isTerminate()) {
					if (!unidentifyService.isIdentified()) {
						String name = unidentifyService.getName();
						
						System.out.println(name + "으로 부터 정보를 받지 못했습니다. "
								+ "서비스를 종료합니다.");
	
						unidentifyService.terminate();
					}
				}
			}
			catch (Exception e) {
			}
			
			cancel();
		}
	}

}
