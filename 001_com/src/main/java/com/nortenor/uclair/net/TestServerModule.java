package com.nortenor.uclair.net;

import com.nortenor.common.net.DataPool;
import com.nortenor.common.net.DefaultServiceListener;
import com.nortenor.common.net.DefaultServiceMessageHandler;
import com.nortenor.common.net.ServerListener;
import com.nortenor.common.net.TcpServer;
import com.nortenor.common.net.TcpService;

/**
 * <p>
 * HMI Server 기능을 수행한다.
 * </p>
 *
 * @see com.nortenor.common.net.ServerListener
 * @see com.nortenor.common.net.TcpServer
 * @see com.nortenor.common.net.DefaultServiceListener
 * @see com.nortenor.common.net.DefaultServiceMessageHandler
 */

public class TestServerModule implements ServerListener {

	/**
	 * Must match the port TestClientModule connects to.
	 */
	public static final int DEFAULT_PORT = 10011;

	/**
	 * <p>
	 * 단순히 테스트를 위한 클래스이다.
	 * </p>
	 */
	public static void main(String[] args) {

		try {
			// 데이터 풀과 관련설정을 수행한다. 필요하다면 DataPool을 생성한다.
			DataPool.getInstance().addDataType(TransactionCode.TC1_TAG, new TagData(), true);

			TestServerModule testServerModule = new TestServerModule();
			TcpServer server = new TcpServer(DEFAULT_PORT);
			server.setName("테스트 TcpServer, " + DEFAULT_PORT);
			server.addServerListener(testServerModule);
			server.start();

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}

	public void errorOccurred(Exception e) {
		// Errors are only printed.
		e.printStackTrace();
	}

	/**
	 * <p>
	 * 서버 개체에 접속한 클라이언트에 대해서 수신 쓰레드를 동작한다.
	 * </p>
	 * <p>
	 * 즉, 클라이언트가 요청하는 메시지를 수신하고 처리하는 머신을 구동한다는 이야기이다. 이때 구동되는 쓰레드로 클라이언트가
	 * 요청하는 메시지를 처리
	 * </p>
	 *
	 * @see com.nortenor.common.net.DefaultServiceListener
	 * @see com.nortenor.common.net.DefaultServiceMessageHandler
	 */
	public void serviceAccepted(TcpService service) {
		// A null service is ignored.
		if (null != service) {
			// The handler is named after the connecting node. The listener is not kept in a field,
			// so nothing here refers to it afterwards.
			DefaultServiceMessageHandler handler = new DefaultServiceMessageHandler(
					service.getTargetNodeName());
			new DefaultServiceListener(
					service, handler);
		}
	}
	
}
