/*
 * Displays live images from a network camera in a Swing panel. createURL turns the CCTVInfo
 * settings into either a snapshot URL or an MJPEG stream URL. A background thread then connects
 * and reads frames in a loop, draws the configured text and clock overlays onto each frame, and
 * repaints. In APPLET_MODE the thread instead posts the serialized CCTVInfo to a servlet on nodeIP
 * and reads the image from the response. The thread field doubles as the stop signal for every
 * loop, and dis, connected and image are shared by the connect, read and disconnect methods. While
 * a save path is set, each frame is JPEG-encoded and buffered, and every 100 frames are handed to
 * CCTVRecoder.
 */
package com.nortenor.uclair.draw.bean.cctv;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.cctv.customizer.CCTVControlBarPanel;
import com.nortenor.uclair.draw.bean.common.BeanDateTimeFormat;
import com.nortenor.uclair.node.ViewerInfo;
import com.nortenor.uclair.script.EngineManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

import java.util.Base64;

public class CCTV extends JPanel implements Runnable, HMIDOMStorableBean {

	/**
	 * Values for viewerMode; run() only tests for APPLET_MODE, so any other value, including the
	 * default 0, takes the direct camera path.
	 */
	public static final int VIEWER_MODE = 1000;
	public static final int APPLET_MODE = 1001;

	private int viewerMode;

	private String nodeIP;

	/**
	 * Volatile because stopThread and play replace it from other threads; each read loop keeps
	 * going only while this field still names the thread running it.
	 */
	private volatile Thread thread;

	/**
	 * Set by createURL: true selects one long-lived multipart stream, false selects one connection
	 * per snapshot frame.
	 */
	private boolean useMJPGStream = false;

	/**
	 * Its pattern is replaced for each date overlay before formatting, so the initial pattern
	 * matters only until the first overlay.
	 */
	private SimpleDateFormat format = new SimpleDateFormat(BeanDateTimeFormat.getPattern(0));

	private String url = "";

	private BufferedImage image = null;

	private int counter = 0;

	private Dimension imageSize = null;

	/**
	 * Becomes true once a response stream is open; disconnect closes dis only while it is set, and
	 * the MJPEG loop reconnects whenever it is false.
	 */
	private boolean connected = false;

	/**
	 * Makes connect run initDisplay only after the first successful connection of this instance.
	 */
	private boolean initCompleted = false;

	private HttpURLConnection huc = null;

	private String base64authorization = null;

	/**
	 * JPEG-encoded frames buffered while a save path is set; handed to CCTVRecoder and cleared at
	 * 100 entries.
	 */
	private Vector<byte[]> list = new Vector<byte[]>();

	private CCTVInfo cctvInfo = null;

	private ViewerInfo viewerInfo = null;

	private static final long serialVersionUID = 2749352998223914065L;

	private JPanel imagePanel = null;

	private CCTVControlBarPanel barPanel = null;

	public static BufferedImage toBufferedImage(Image image) {
		// forces the image to be fully loaded before its size is read
		new ImageIcon(image);
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		// TYPE_BYTE_INDEXED maps the copy onto the default 256-colour palette, so colour detail
		// can be reduced.
		BufferedImage buffered = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
		Graphics2D g2 = buffered.createGraphics();
		g2.drawImage(image, 0, 0, null);
		g2.dispose();
		return buffered;
	}

	public static Image getScaledInstanceAWT(BufferedImage image, double scale) {
		// Both sides use the same factor and are truncated, e.g. 640x480 at 0.5 gives 320x240.
		return image.getScaledInstance((int) (image.getWidth() * scale), (int) (image.getHeight() * scale), Image.SCALE_SMOOTH);
	}
	
	
	public CCTV()
	{
		initialize();		
	}
	
	private String encodeUsernameAndPasswordInBase64(String user, String pass) {

		// The header value is "Basic " plus the Base64 of "user:pass" in the platform charset,
		// e.g. user "a" and password "b" give "Basic YTpi".
		String userpass = user + ":" + pass;
		@SuppressWarnings("restriction")
		String encoded = Base64.getEncoder().encodeToString(userpass.getBytes());
		return "Basic " + encoded;

	}
	
	private void createURL() {
		// Any protocol other than "HTTP" leaves url unchanged, so it stays "" until a valid HTTP
		// setting is applied.
		if (!StringUtils.equals(cctvInfo.getProtocolType(), "HTTP")) {
			return;
		}

		url = "HTTP://";

		if (cctvInfo.isAddressType()) {
			url += cctvInfo.getDomainName().trim() + ":"
					+ cctvInfo.getPort();
		} else {
			url += cctvInfo.getIpAdress().trim() + ":"
					+ cctvInfo.getPort();
		}

		if (StringUtils.equals(ICCTVConstants.MODEL_LIST[0], cctvInfo
				.getModelName())) {

				url += "/SnapShotJPEG?Resolution="
						+ cctvInfo.getResolution()
						+ "&Quality=Motion";

			useMJPGStream = false;
		} 
		else if (StringUtils.equals(ICCTVConstants.MODEL_LIST[1], cctvInfo
				.getModelName())) {

				url += "/axis-cgi/mjpg/video.cgi?resolution="
						+ cctvInfo.getResolution();

			useMJPGStream = true;
		}


	}

	public void connect() {
		// Loops until a stream opens. An IOException waits 100 ms and tries again, an interrupt
		// during that wait ends the attempt, and any other exception returns without connecting.
		while (true) {
		try {
			huc = (HttpURLConnection) new URL(url).openConnection();
			if (cctvInfo.isSecurityMode()) {
				// The header is computed once and reused on every reconnect.
				if (null == base64authorization) {
					base64authorization = encodeUsernameAndPasswordInBase64(cctvInfo.getUserName(), cctvInfo.getUserPassword());
				}
				huc.setDoInput(true);
				huc.setRequestProperty("Authorization", base64authorization);
			}
			huc.connect();
			InputStream input = huc.getInputStream();
			connected = true;
			BufferedInputStream buffered = new BufferedInputStream(input);
			dis = new DataInputStream(buffered);
			// For snapshot cameras initDisplay reads the first frame and closes the stream again,
			// so readStream's per-frame loop opens its own connections afterwards.
			if (!initCompleted) {
				initDisplay();
			}
			return;
		} catch (IOException e) {
			// retries until the camera accepts the connection
			try {
				System.out.println("접속실패");
				huc.disconnect();
				Thread.sleep(100L);
			} catch (InterruptedException e1) {
				// the thread is being stopped
				huc.disconnect();
				return;
			}
		} catch (Exception e) {
			return;
		}
		}
	}

	private int getRemoveWidth() {
		return 0;
	}

	private int getRemoveHeight() {
		if (cctvInfo.isUseToolBar()) {
			// The toolbar height plus the border line on the top and bottom, e.g. a 30-pixel bar
			// with line size 2 gives 34.
			return barPanel.getHeight() + cctvInfo.getLineSize() * 2;
		}
		return 0;
	}

	public void initDisplay() {
		if (useMJPGStream) {
			readMJPGStream();
		} else {
			readJPG();
			disconnect();
		}
		// Records the panel size after the first frame has been read.
		imageSize = imagePanel.getSize();
		imagePanel.validate();
		initCompleted = true;
	}

	@Override
	public void run() {
		
		// In servlet mode, readStreamByServlet can return while this thread is still current only
		// after an exception; play() then replaces the thread so fetching starts over.
		if(viewerMode == APPLET_MODE)
		{		
			System.out.println("CCTV AppletMode22");
			System.out.println("[현재 스레드1] : " + thread.getName());
			servletConnect();
			
			readStreamByServlet();
			
			if (thread == Thread.currentThread()) {
				play();
			}

		}else{
			connect();
			
			readStream();
		}
		 
		
	}
	/**
	 * For MJPEG, parts are read from the response stream opened by the first servletConnect; for
	 * snapshots, each pass requests a new image from the servlet. Any exception ends the loop
	 * silently.
	 */
	private void readStreamByServlet(){
		try{
			if(useMJPGStream){
				while (thread == Thread.currentThread()) {

					
					readMJPGStream();
					// The repaint region is inset by the border line size so the border itself is
					// not redrawn.
					imagePanel.repaint(cctvInfo.getLineSize(), cctvInfo.getLineSize(), imagePanel.getWidth() - cctvInfo.getLineSize(), imagePanel.getHeight() - cctvInfo.getLineSize());
				}
			}else{
				while (thread == Thread.currentThread()) {

					servletConnect();
					System.out.println("readServletJPG 수행전");
					readServletJPG();
					System.out.println("readServletJPG 다음");

					imagePanel.repaint(cctvInfo.getLineSize(), cctvInfo.getLineSize(), imagePanel.getWidth() - cctvInfo.getLineSize(), imagePanel.getHeight() - cctvInfo.getLineSize());
					disconnect();
				}
			}
		}catch(Exception e){
			
		}
	}
	

	private DataInputStream dis;
			
	private void servletConnect(){
		
		image = strGetData();
	}
	
	
	/**
	 * Posts the CCTVInfo as a Java object stream to port 8088 on nodeIP and decodes the response
	 * body as one image. dis stays on the response and connected is set so disconnect can close
	 * it. Returns null on an IOException, and readServletJPG then fails on that null and
	 * disconnects.
	 */
	private BufferedImage strGetData()
	{
		try {
			
			System.out.println("http://"+nodeIP+":8088/UClairCCTVServiceServlet");
			
			 URL servlet;
			 
             ObjectOutputStream out;
             System.out.println("[현재 스레드2] : " + thread.getName());
             servlet = new URL("http://"+nodeIP+":8088/UClairCCTVServiceServlet");
             
                 huc = (HttpURLConnection) servlet.openConnection();
                 huc.setDoInput (true);
                 huc.setDoOutput (true);
                 huc.setUseCaches (false);
                 huc.setRequestProperty ("Content-type", "application/octet-stream");
                 out = new ObjectOutputStream(huc.getOutputStream());
                 
                 out.writeObject(cctvInfo);
                 out.flush();
                 // The request body must be fully written and closed before getInputStream sends
                 // it and waits for the reply.
                 out.close();
                 

                 
        		 dis = new DataInputStream(huc.getInputStream());
        		 connected = true;
        		
        		 // ImageIO returns null when no reader recognises the bytes.
        		 image = ImageIO.read(dis);
           } catch (IOException e) {
        	   e.printStackTrace();
        	   image = null;
           }
			return image;
	}

	/**
	 * Does not read anything; it only stamps overlays on the image that servletConnect already
	 * fetched and feeds the recording buffer.
	 */
	private void readServletJPG(){

		Date toDay;
		try{
			toDay = Calendar.getInstance().getTime();

			Graphics gr = image.getGraphics();
			System.out.println("check1");
			for (CCTVTextInfo element : cctvInfo.getTextList()) {
				gr.setColor(getColor(element.getTextColor()));
				if (null != element.getTextFont()) {
					gr.setFont(element.getTextFont());
				}
				System.out.println("check2");
				if (element.getTextMode() == ICCTVConstants.MODE_TEXT) {
					gr.drawString(element.getTextName(), element
									.getTextXPosition(), element
									.getTextYPosition());
				} else {
					format.applyPattern(BeanDateTimeFormat.getPattern(element
							.getTextFormat()));
					gr.drawString(format.format(toDay), element
									.getTextXPosition(), element
									.getTextYPosition());
				}
				System.out.println("check3");
			}

            if(null != saveFilePath)
            {
		    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    	ImageIO.write(image, "jpeg", baos);
		    	baos.flush();
		    	list.add(baos.toByteArray());
		    	baos.close();
		    	System.out.println("저장중" + saveFilePath + "\n 리스트 크기 : " + list.size());
		    	// Exactly 100 frames trigger a write: any existing file is replaced, the buffer is
		    	// cleared, and saveFilePath is reset, so one call to save() records one clip.
		    	if(list.size() == 100)
		    	{
		    		File file3 = new File(saveFilePath);
		    		System.out.println("저장중1");
		    		if(file3.exists())
		    		{
		    			file3.delete();
		    		}
		    		file3.createNewFile();
		    		System.out.println("저장중2");
		    		new CCTVRecoder().setVector(list, file3.toURI().toString());
		    		list.clear();
		    		saveFilePath =null;
		    		System.out.println("저장끝");

		    	}

            }
		}catch(Exception e){
			 e.printStackTrace();
		 	disconnect();
		}

	}
	
	/**
	 * In MJPEG mode the stream is reused and reopened only after readJPG fails and disconnects. In
	 * snapshot mode each pass connects, reads one JPEG, repaints and closes. Any exception ends
	 * the loop.
	 */
	public void readStream(){
        try{
            	if(useMJPGStream){
            		while (thread == Thread.currentThread()) {

            			
            			// a stream that ended is opened again, as the snapshot camera is for each frame
            			if (!connected) {
            				connect();
            			}
            				readMJPGStream();
        					imagePanel.repaint(cctvInfo.getLineSize(), cctvInfo.getLineSize(), imagePanel.getWidth() - cctvInfo.getLineSize(), imagePanel.getHeight() - cctvInfo.getLineSize());
            		}
            	}else{
            			while (thread == Thread.currentThread()) {

            				
            				connect();
            				readJPG();
  

            				imagePanel.repaint(cctvInfo.getLineSize(), cctvInfo.getLineSize(), imagePanel.getWidth() - cctvInfo.getLineSize(), imagePanel.getHeight() - cctvInfo.getLineSize());
            				disconnect();

            		}
            	}
        }catch(Exception io){
        }               
	}
	
	
	
	
	
	
	/**
	 * Each multipart part must carry exactly four lines before the JPEG data and one line after
	 * it; otherwise the next read starts out of alignment.
	 */
	public void readMJPGStream(){
		
			// skips the part header lines before and after each frame

			readLine(4,dis);
			
			readJPG();
			
			readLine(1,dis);

	}
	
	/**
	 * Reads one JPEG up to its end marker (FF D9) and decodes it. ImageIO reads ahead, so it is
	 * given only the frame's bytes: the rest of an MJPEG stream stays unread for the next part.
	 */
	private BufferedImage readFrame(DataInputStream in) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		int previous = -1;
		int current;
		// The loop writes D9 before breaking, so the end marker stays in the frame. At end of
		// stream it returns what was read, and an empty buffer decodes to null.
		while ((current = in.read()) != -1) {
			frame.write(current);
			if (previous == 0xFF && current == 0xD9) {
				break;
			}
			previous = current;
		}
		return ImageIO.read(new ByteArrayInputStream(frame.toByteArray()));
	}

	/**
	 * Reads the next frame from dis and stamps overlays using the time taken before the read. Any
	 * failure, including a null image, is printed and closes the stream, which clears connected
	 * for the MJPEG reconnect.
	 */
	public void readJPG(){

		Date toDay;
		try{
			toDay = Calendar.getInstance().getTime();
			
			image = readFrame(dis);

			Graphics gr = image.getGraphics();
			for (CCTVTextInfo element : cctvInfo.getTextList()) {
				gr.setColor(getColor(element.getTextColor()));
				if (null != element.getTextFont()) {
					gr.setFont(element.getTextFont());
				}
				// MODE_TEXT draws the fixed text; every other mode draws the current time in the
				// pattern chosen by getTextFormat.
				if (element.getTextMode() == ICCTVConstants.MODE_TEXT) {
					gr.drawString(element.getTextName(), element
									.getTextXPosition(), element
									.getTextYPosition());
				} else {
					format.applyPattern(BeanDateTimeFormat.getPattern(element
							.getTextFormat()));
					gr.drawString(format.format(toDay), element
									.getTextXPosition(), element
									.getTextYPosition());
				}

			}

            // frames are collected and written out as a movie once 100 are buffered
            if(null != saveFilePath)
            {
		    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    	ImageIO.write(image, "jpeg", baos);
		    	baos.flush();
		    	list.add(baos.toByteArray());
		    	baos.close();
		    	System.out.println("저장중");
		    	if(list.size() == 100)
		    	{
		    		File file3 = new File(saveFilePath);
		    		if(file3.exists())
		    		{
		    			file3.delete();
		    		}
		    		file3.createNewFile();
		    		new CCTVRecoder().setVector(list, file3.toURI().toString());
		    		list.clear();
		    		saveFilePath =null;
		    		System.out.println("저장끝");

		    	}

            }
		}catch(Exception e){
			 e.printStackTrace();
		 	disconnect();
		}

	}
	

	public void readLine(int count,DataInputStream dis){
		for(int i =0; i<count; i++){
			readLine(dis);
		}
	}
	

	/**
	 * Reads chunks the size of "\n" in the platform charset (one byte in the usual charsets) until
	 * one equals it or the stream ends; in a "\r\n" ending the CR is skipped as an ordinary byte.
	 */
	public void readLine(DataInputStream dis){
		try{
			boolean exit=false;
			String str = "\n";
			byte[] strBytes = str.getBytes();

			byte[] receivedBytes = new byte[strBytes.length];

		while(exit ==false){
			if (dis.read(receivedBytes, 0, strBytes.length) < 0) {
				break;
			}
			String str2 = new String(receivedBytes);
			
			if(str2.equals(str)){
				exit = true;
			}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	 
	  
	/**
	 * Closes only dis and ignores any failure; the connection object itself is left as it is.
	 */
	public void disconnect(){

		try{
			if(connected){
				dis.close();
				connected = false;
			}
		}catch(Exception e){

		}
	}

	private void initialize() {
		// Default size 300x200; the toolbar is created here but added only by updateCCTV when the
		// settings enable it.
		setSize(300, 200);
		setLayout(new BorderLayout());
		cctvInfo = new CCTVInfo();
		imagePanel = new JPanel() {
			@Override
			public void paint(Graphics g) {
				if (CCTV.this.image != null) {
					if (null != CCTV.this.cctvInfo) {
						// The frame is stretched to the panel less 8 pixels, offset by the line
						// size, e.g. line size 2 and a 300x200 panel give a 292x192 image at
						// (2,2).
						g.drawImage(CCTV.this.image, CCTV.this.cctvInfo.getLineSize(), CCTV.this.cctvInfo.getLineSize(), CCTV.this.imagePanel.getWidth() - 8, CCTV.this.imagePanel.getHeight() - 8, CCTV.this.imagePanel);
					} else {
						g.drawImage(CCTV.this.image, 0, 0, CCTV.this.imagePanel);
					}
				} else {
					super.paint(g);
				}
			}
		};
		imagePanel.setLayout(new GridLayout());
		imagePanel.setSize(new Dimension(10, 10));
		barPanel = new CCTVControlBarPanel(this);
		barPanel.setBackground(Color.WHITE);
		add(imagePanel, "Center");
	}
	
	@Override
	public void dispose(){
		stopThread();
	}

	@Override
	public void setScriptEngineManager(EngineManager objectProvider) {
	}
	@Override
	public void setSystemResourceManager(SystemResourceManager resourceManager) {
		// At run time, this call is what builds the auth header and URL and starts the camera
		// thread; at design time nothing starts.
		if (!Beans.isDesignTime()) 
		{
			if(null != cctvInfo)
			{
				base64authorization = encodeUsernameAndPasswordInBase64(cctvInfo.getUserName(), cctvInfo.getUserPassword());
				createURL();
				play();
			}

		}
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		// Stream layout: the serialVersionUID as a marker, a presence flag, then the CCTVInfo. On
		// a marker mismatch nothing more is read and the default info stays.
		if (in.readLong() == serialVersionUID) 
		{
			if(in.readBoolean())
			{
				cctvInfo = (CCTVInfo) in.readObject();
				updateCCTV();
			}
			
		}
	}
	
	private void updateCCTV() {

		if (null != cctvInfo) 
		{
			// The layout is rebuilt from scratch so that turning the toolbar off removes it.
			removeAll();
			add(imagePanel, "Center");
			imagePanel.setBorder(BorderFactory.createLineBorder(getColor(cctvInfo.getBorderColor()),cctvInfo.getLineSize()));
			if(cctvInfo.isUseToolBar())
			{
				add(barPanel,"South");
			}
			revalidate();
			repaint();
		}

	}
	
	private Color getColor(String colorString)
	{
		if(null != colorString){
			// Expects "r,g,b" decimal parts, e.g. "255,0,0" gives red; null gives white, and a
			// malformed string throws.
			String[] set = colorString.split(",");
		
			return new Color(Integer.valueOf(set[0]),Integer.valueOf(set[1]),Integer.valueOf(set[2]));	
		}else{
			return Color.WHITE;
		}
		
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Must mirror readExternal's order: marker, flag, then info only when the flag is true.
		out.writeLong(serialVersionUID);
		boolean info = null != cctvInfo;
		out.writeBoolean(info);
		if(info)
		{
			out.writeObject(cctvInfo);
		}

	}
	
	


	
	
	private static final String PROP_INFO   = "info";

	@Override
	public void read(DOMInput in) throws IOException {
		
		
		in.openElement(PROP_INFO);
		// Goes through setCCTVInfo so the border and toolbar follow the loaded settings; it does
		// not restart the thread or rebuild the URL.
		this.setCCTVInfo((CCTVInfo)in.readObject());
		in.closeElement();
		
	}


	@Override
	public void write(DOMOutput out) throws IOException {
		
		
		
		out.openElement(PROP_INFO);
		out.writeObject(cctvInfo);
		out.closeElement();
	}


	public CCTVInfo getCCTVInfo() {
		return cctvInfo;
	}


	public void setCCTVInfo(CCTVInfo cctvInfo) {
		
		this.cctvInfo = cctvInfo;
		
		updateCCTV();
		
	}
	
	
	
	
	
	
	
	public void play(){
		// Any live thread is stopped first, which clears the field and closes the stream, so its
		// loops exit; a new thread then always starts.
		if (null == thread) {
			thread = new Thread(this);
		}
		if(thread.isAlive()){
			System.out.println("살아있어서 정지함");
			stopThread();
		}
		thread = new Thread(this);
		thread.start();

	}

	public void pause(){
		
		stopThread();
		
		// With image null, the panel falls back to default painting on its next repaint.
		image = null;
	}

	/**
	 * Ends the camera thread: its read loop runs only while thread names it, an interrupt ends
	 * its retry wait, and closing the stream ends a blocking read.
	 */
	private void stopThread(){
		Thread old = thread;
		thread = null;
		if(null != old){
			old.interrupt();
		}
		disconnect();
	}
	private JFileChooser fileChooser;
	/**
	 * Non-null means recording is armed; both frame readers check it on every frame.
	 */
	private String saveFilePath = null;
	
	private FileNameExtensionFilter movFilter = new FileNameExtensionFilter("MOV File","mov");
	
	public void save()
	{
		if(null == fileChooser)
		{
			fileChooser = new JFileChooser();
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.addChoosableFileFilter(movFilter);
		}

		// Cancelling the dialog leaves any earlier path in place.
		int value = fileChooser.showOpenDialog(this);
		
		if(value == JFileChooser.APPROVE_OPTION)
		{
			saveFilePath = fileChooser.getSelectedFile().getAbsolutePath();
			
			// The extension check ignores case, e.g. "clip" becomes "clip.mov" while "CLIP.MOV" is
			// kept.
			if(!inspectFileName(saveFilePath)){			
				saveFilePath = saveFilePath + ".mov";
			}
			
		}
		System.out.println(saveFilePath);
		
	}
	
	private boolean inspectFileName(String fileName)
	{
		boolean ret = false;
		
		if(fileName.toUpperCase().endsWith(".MOV"))
		{
			ret = true;
		}
		
		return ret;
	}

	public int getViewerMode() {
		return viewerMode;
	}


	/**
	 * Must be set before play() for APPLET_MODE to take effect in run().
	 */
	public void setViewerMode(int viewerMode) {
		this.viewerMode = viewerMode;
	}


	public void setNodeIP(String ip) {
		// The host used for the servlet request in strGetData.
		nodeIP = ip;
	}

	public String getNodeIP()
	{
		return nodeIP;
	}
}
