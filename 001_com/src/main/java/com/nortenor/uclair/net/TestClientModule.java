package com.nortenor.uclair.net;

import com.nortenor.common.net.ClientController;
import com.nortenor.common.net.Data;
import com.nortenor.common.net.DefaultClientMessageHandler;
import com.nortenor.common.net.Header;
import com.nortenor.common.net.Message;
import com.nortenor.common.net.TcpClient;
import com.nortenor.common.net.TimeBasedClientChecker;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * TcpClient 객체를 사용하여  HMI 클라이언트 기능을 수행한다.
 * 
 * @see com.nortenor.uclair.net.TestServerModule
 */
public class TestClientModule {

	/**
	 * <p>
	 * HMI 클라이언트 구현 클래스
	 * </p>
	 */
	public static void main(String[] args) {
		try {
			// The server's address: the first argument (e.g. 127.0.0.1), else 192.168.0.51.
			String serverAddress = (args.length > 0) ? args[0] : "192.168.0.51";
			// Each of the three passes builds its own client, handler, checker, controller and
			// message generator; nothing is shared between them.
			for(int i = 0; i < 3; i++){
				TcpClient[] clis = new TcpClient[2];
			// Only the first slot is filled. The port matches TestServerModule.DEFAULT_PORT.
			clis[0] = new TcpClient(InetAddress.getByName(serverAddress), 10011);

			/**
			 * <p> 메시지 핸들러 구성
			 * 접속한 클라이언트가 수신하는 메시지에 대한 처리기이다.</p>
			 */
				
			DefaultClientMessageHandler ch = new DefaultClientMessageHandler("test");  // 특정 소켓에 대한 데이터 처리를 위한 핸들러

			/**
			 *<p> ClientChecker 개체를 생성한다.
			 * </p>
			 * <p> ClientChecker는 서버의 유효성을 검증하는 역할을 한다.</p>
			 */
			TimeBasedClientChecker checker = new TimeBasedClientChecker();

			/**
			 * <p>
			 * ClientController 설정한다.
			 * </p>
			 */
			clis[0].setName(serverAddress + "의 Primary");	
			
			ClientController controller = new ClientController(clis, ch, checker, 1, 3000, null);
			controller.setInformationMessage(makeInfoMessage());
			controller.setDefaultMessage(makeDefaultMessage());
			controller.start();

			MessageGenerator mg = new MessageGenerator(ch, 5000);
			mg.start();
		}
			
		} catch(Exception e) {
			// Any setup failure ends the process with status -1.
			e.printStackTrace();
			System.exit(-1);
		}
	}

	public static Message makeInfoMessage() {
		Message m = new Message();
		Header h = new Header();
		// 정보 메시지 커맨드
		h.setCommand(4);
		h.setSourceID(11);
		h.setDestinationID(12);
		// TC1_TEXT matches the single TextData carried in the body.
		h.setTC1(TransactionCode.TC1_TEXT);
		h.setAckInterval(1000);
		m.setHeader(h);

		// This info message carries one TextData, while the default message carries a header only.
		List<Data> data = new ArrayList<Data>(1);
		data.add(new TextData("Node명"));
		m.setData(data);

		return m;
	}

	public static Message makeDefaultMessage() {
		Message m = new Message();
		Header h = new Header();

		/**
		 * <p>기본 메시지의 커맨드를 설정한다.이때 커맨드는 Polling 커맨드로 세팅한다.
		 * 연결된 서버 모듈로 데이터를 요구할 경우에 사용하기 위함이다.</p>
		 */
		h.setCommand(2);

		/**
		 *<p> HMI와 연동할 모듈(Master/SERVER)간 데이터 요구 주기를 설정한다.
		 *이때 설정한 간격으로 Master측에 데이터를 요청하게 된다(milisec).</p>
		 */
		h.setAdviceTime(1000);

		/**
		 * <p> HMI와 Master간 정보를 교환하기 위해 요청/응답 트랜잭션을 발생시킨다.
		 * 전송할 트랜잭션 코드를 지정한다.</p>
		 *
		 * @see TransactionCode
		 */
		h.setTC1(TransactionCode.TC1_OPDATA);

		// No data list is attached; the header alone forms the default message.
		m.setHeader(h);
		return m;		
	}

}
