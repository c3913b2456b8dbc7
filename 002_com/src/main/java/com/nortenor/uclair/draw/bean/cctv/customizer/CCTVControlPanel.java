package com.nortenor.uclair.draw.bean.cctv.customizer;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.cctv.CCTV;
import com.nortenor.uclair.draw.bean.cctv.ICCTVConstants;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;

import java.util.Base64;

// 설명 : CCTV 영상 컨트롤 패널

public class CCTVControlPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Path prefixes chosen by camera model: entry 0 is paired with the MODEL_SONY queries and
	 * entry 1 with the MODEL_AXIS queries.
	 */
	private static final String[] MODEL_CONTROL = { "/nphControlCamera?",
			"/axis-cgi/com/ptz.cgi?" };

	/**
	 * Query strings for direction 0 up, 1 down, 2 left and 3 right, appended after
	 * MODEL_CONTROL[0].
	 */
	private static final String MODEL_SONY[] = { "Direction=TiltUp",
			"Direction=TiltDown", "Direction=PanLeft", "Direction=PanRight",
			"센터" };

	/**
	 * Same direction order as MODEL_SONY, appended after MODEL_CONTROL[1].
	 */
	private static final String MODEL_AXIS[] = { "camera=1&move=top",
			"camera=1&move=bottom", "camera=1&move=left",
			"camera=1&move=right", "" };


	private JPanel controlPanel = null;
	private JButton topButton = null;
	private JButton bottomButton = null;
	private JButton leftButton = null;
	private JButton rightButton = null;
	/**
	 * Set only by the one-argument constructor; actionPerformed reads the viewer mode and the
	 * CCTVInfo from it.
	 */
	private CCTV cctv;
	private String ipAddressAndPort = null;
	// 생성자
	public CCTVControlPanel(){
		super();
		initialize();
	}

	// 생성자
	public CCTVControlPanel(CCTV cctv){
		super();
		this.cctv = cctv;
		System.out.println("CCTVControlPanel");
		initialize();
	}

	// 초기화
	private void initialize() {

		System.out.println("CCTVControlPanel - initialize()");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		// weighty 1.0 with a NORTH anchor keeps the button cross at the top when this panel is
		// taller than the cross.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridy = 0;

		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		// getControlPanel builds the buttons here, so controlPanel already exists when its
		// background is set below.
		this.add(getControlPanel(), gridBagConstraints);

		this.setBackground(Color.WHITE);
		controlPanel.setBackground(Color.WHITE);
	}

	// 기본 패널
	private JPanel getControlPanel() {

		System.out.println("CCTVControlPanel - getControlPanel()");
		// Built only once; later calls return the same panel and buttons.
		if (controlPanel == null) {
			// The cells form a cross: top at column 1 row 0, left at 0,1, right at 2,1 and bottom
			// at 1,2, leaving the centre empty.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 2;
			GridBagConstraints gridBagConstraintsTop = new GridBagConstraints();
			gridBagConstraintsTop.gridx = 1;
			gridBagConstraintsTop.gridy = 0;
			controlPanel = new JPanel();
			controlPanel.setLayout(new GridBagLayout());

			topButton = new JButton();
			topButton.setText("상");
			// This panel listens to all four buttons, and actionPerformed tells them apart by
			// event source.
			topButton.addActionListener(this);

			bottomButton = new JButton();
			bottomButton.setText("하");
			bottomButton.addActionListener(this);

			leftButton = new JButton();
			leftButton.setText("좌");
			leftButton.addActionListener(this);

			rightButton = new JButton();
			rightButton.setText("우");
			rightButton.addActionListener(this);

			controlPanel.add(topButton, gridBagConstraintsTop);
			controlPanel.add(bottomButton, gridBagConstraints);
			controlPanel.add(leftButton, gridBagConstraints1);
			controlPanel.add(rightButton, gridBagConstraints2);
		}
		return controlPanel;
	}

	// 버튼 이벤트 시 카메라 방향 제어 (방향 0:상, 1:하, 2:좌, 3:우)
	public void actionPerformed(ActionEvent e) {
		System.out.println("CCTVControlPanel - actionPerformed");
	
		// 1001 : 서블릿을 경유한 제어 모드
		if(cctv.getViewerMode() == CCTV.APPLET_MODE){
			if (e.getSource().equals(topButton)) {
				// Example: a model equal to MODEL_LIST[1] with direction 0 gives ipAddressAndPort
				// + /axis-cgi/com/ptz.cgi?camera=1&move=top.
				controlByServlet(ipAddressAndPort + getModelTypeControlDirection(cctv.getCCTVInfo()
						.getModelName(), 0));
			} else if (e.getSource().equals(bottomButton)) {
				controlByServlet(ipAddressAndPort + getModelTypeControlDirection(cctv.getCCTVInfo()
						.getModelName(), 1));
			} else if (e.getSource().equals(leftButton)) {
				controlByServlet(ipAddressAndPort + getModelTypeControlDirection(cctv.getCCTVInfo()
						.getModelName(), 2));
			} else if (e.getSource().equals(rightButton)) {
				controlByServlet(ipAddressAndPort + getModelTypeControlDirection(cctv.getCCTVInfo()
						.getModelName(), 3));
			}
		} else {
			if (e.getSource().equals(topButton)) {
				control(ipAddressAndPort + getModelTypeControlDirection(cctv.getCCTVInfo()
						.getModelName(), 0));
			} else if (e.getSource().equals(bottomButton)) {
				control(ipAddressAndPort + getModelTypeControlDirection(cctv.getCCTVInfo()
						.getModelName(), 1));
			} else if (e.getSource().equals(leftButton)) {
				control(ipAddressAndPort + getModelTypeControlDirection(cctv.getCCTVInfo()
						.getModelName(), 2));
			} else if (e.getSource().equals(rightButton)) {
				control(ipAddressAndPort + getModelTypeControlDirection(cctv.getCCTVInfo()
						.getModelName(), 3));
			}
		}
	}

	// CCTV 모델별 컨트롤 함수
	private String getModelTypeControlDirection(String modelName, int direction){
		System.out.println("CCTVControlPanel - getModelTypeControlDirection");
		// A null model, a model matching neither MODEL_LIST entry, or a direction outside 0 to 3
		// yields null, and string concatenation in actionPerformed then appends the text null.
		if(null == modelName) return null;

		// StringUtils.equals compares by content; a match with MODEL_LIST[0] selects the
		// MODEL_CONTROL[0] path with the MODEL_SONY queries.
		if(StringUtils.equals(modelName, ICCTVConstants.MODEL_LIST[0])){
			switch (direction) {
			case 0:
				return MODEL_CONTROL[0]+MODEL_SONY[0];
			case 1:
				return MODEL_CONTROL[0]+MODEL_SONY[1];
			case 2:
				return MODEL_CONTROL[0]+MODEL_SONY[2];
			case 3:
				return MODEL_CONTROL[0]+MODEL_SONY[3];
			default:
				break;
			}
		} else if(StringUtils.equals(modelName, ICCTVConstants.MODEL_LIST[1])){
			switch (direction) {
			case 0:
				return MODEL_CONTROL[1]+MODEL_AXIS[0];
			case 1:
				return MODEL_CONTROL[1]+MODEL_AXIS[1];
			case 2:
				return MODEL_CONTROL[1]+MODEL_AXIS[2];
			case 3:
				return MODEL_CONTROL[1]+MODEL_AXIS[3];
			default:
				break;
			}
		}
		return null;
	}


	// CCTV 컨트롤 함수 CCTV 패킷 프로세스
	public void control(String command){
		System.out.println("CCTVControlPanel - control");
		// A new client is created for each press, and the GET carries the Basic credentials in its
		// Authorization header.
		HttpClient httpclient = new HttpClient();
		String saveUserInfo = convertUserPassword(cctv.getCCTVInfo().getUserName(),
				cctv.getCCTVInfo().getUserPassword());
		// The retry handler set below allows up to 3 retries after an I/O failure, including for a
		// request that was already sent.
		GetMethod httpget = new GetMethod(command);
		 
		// Provide custom retry handler is necessary
		httpget.getParams().setParameter("http.method.retry-handler", 
				new DefaultHttpMethodRetryHandler(3, true));
		httpget.addRequestHeader("Authorization", saveUserInfo);
		System.out.println("Servlet Connecting...1  "+command);
		System.out.println("Servlet Connecting...3");
		// The response status and body are not read, and exceptions are only printed, so the
		// caller never learns whether the camera moved.
		try {
			httpclient.executeMethod(httpget);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Releasing in finally frees the connection whether or not the request succeeded.
			httpget.releaseConnection();
		}
	}

	// 노드의 제어 서블릿을 통해 CCTV 컨트롤 명령 전달
	public void controlByServlet(String command) {
		System.out.println("Servlet Connecting...");
		String saveUserInfo = convertUserPassword(cctv.getCCTVInfo().getUserName(),
				cctv.getCCTVInfo().getUserPassword());
		URL url = null;
		HttpURLConnection httpConn = null;
		PrintWriter writer = null;
		DataInputStream dis = null;
	


		String urlString = "";
		String responseMessage = "";
		try {
			// The node's control servlet is reached on fixed port 8088 at the host returned by
			// cctv.getNodeIP().
			urlString = "http://"+cctv.getNodeIP()+":8088/UClairCCTVControlServlet";
			System.out.println("Servlet Connecting...22" );
			url = new URL(urlString);
			httpConn = (HttpURLConnection) url.openConnection();
			// setDoOutput(true) makes HttpURLConnection send a POST that carries the form body
			// written below.
			httpConn.setDoOutput(true);
			System.out.println("Servlet Connecting...33");
			writer = new PrintWriter(httpConn.getOutputStream());
			// The body is form-encoded: url holds the full camera command and userInfo holds the
			// Basic header value, each URL-encoded so that their & and = characters survive.
			writer.print ("url="+URLEncoder.encode(command)+
					"&userInfo="+URLEncoder.encode(saveUserInfo));
			// Closing the writer flushes the body; this has to happen before getInputStream, which
			// sends the request and waits for the reply.
			writer.close();
			System.out.println("Servlet Connecting...44");
			dis = new DataInputStream(httpConn.getInputStream());
			StringBuffer sbuf = new StringBuffer();
			int tmpChar;
			// Each byte is cast to one char, and the whole body must equal Success!! for the
			// success message to be printed.
			while((tmpChar = dis.read()) != -1) {
				sbuf.append((char)tmpChar);
			}
			if(sbuf.toString().equals("Success!!")){
				System.out.println("Success!!");
			} else {
				System.out.println("fail!!");
			}
		} catch (IOException e) {
			e.getMessage();
		} finally {
			// The stream and the connection are closed in finally, so a failed exchange still
			// frees them.
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
	}

	// CCTV 유저 패스워드 구성
	private String convertUserPassword(String userID, String userPW){
		// Example: user a with password b gives a:b, which encodes to YTpi and returns Basic YTpi.
		// getBytes uses the platform default charset.
		String userInfo = userID + ":" + userPW;
		userInfo = Base64.getEncoder().encodeToString(userInfo.getBytes());
		userInfo = "Basic " + userInfo;
		return userInfo;
	}


	// CCTV 정보 업데이트
	public void updateCCTVInfo(){
		System.out.println("CCTVControlPanel - updateCCTVInfo");
		this.ipAddressAndPort = cctv.getCCTVInfo().getProtocolType();

		if(cctv.getCCTVInfo().isAddressType()){
			this.ipAddressAndPort = this.ipAddressAndPort
			+ "://" + cctv.getCCTVInfo().getDomainName() + ":" + cctv.getCCTVInfo().getPort();
		} else {
			this.ipAddressAndPort = this.ipAddressAndPort
			+ "://" + cctv.getCCTVInfo().getIpAdress() + ":" + cctv.getCCTVInfo().getPort();
		}
	}
}
