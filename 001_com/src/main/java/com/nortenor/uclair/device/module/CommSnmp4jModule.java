/*
 * Wraps SNMP4J behind the CommModule port interface, so a device driver can read single OID values
 * over SNMP and send SET requests. open() builds the UDP transport, session and community target
 * that readItem and getOid then reuse, so getOid only works after a successful open(); close()
 * tears these down again. setv1 and setv2c are self-contained: each builds its own target and a
 * short-lived session for one SET, but shares the transport field with open() and close(). Every
 * result is a string or null, and failures are caught and turned into return codes or null rather
 * than thrown.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.common.logging.BasicLogger;
import com.nortenor.common.logging.LoggerManager;
import com.nortenor.common.util.DateTimeStringGenerator;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.SnmpConnectionInfo;
import com.nortenor.uclair.tag.DataTag;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * SNMP4Jを用いた通信モジュール
 */
public class CommSnmp4jModule extends CommModule implements IDeviceDriverConstants {

    /**
     * SNMP version selector read by open(): 0 selects SNMPv1 and any other value selects SNMPv2c.
     */
    private int version;
    private String host;
    private String community;
    private int securityLevel;
    private int privacy;
    private int authentication;
    private String securityName;
    private String context;
    /**
     * 認証パスワード
     */
    private String authPassword;

    /**
     * 暗号化パスワード
     */
    private String privPassword;
    
    /**
     * デバイス情報
     */
    private DeviceInfo deviceInfo = null;

    /**
     * ログ時刻文字列生成
     */
    private DateTimeStringGenerator timeStringGenerator = null;

    /**
     * ロガー
     */
    private BasicLogger logger;
    
    private int driverMode;

    private Hashtable<String,String> oidTable;
    
    /**
     * Registered with the session in open() and removed in close(); it prints every PDU the
     * session receives on its own to standard output.
     */
    private CommandResponder trapPrinter;
    private Address targetAddress;
    /**
     * Shared by open(), close(), setv1 and setv2c; each of them creates it only when it is null,
     * so a transport left by one method is reused by the others.
     */
    private TransportMapping transport;
  	private Snmp snmp;
  	private CommunityTarget target;
  	
    /**
     * A null info leaves the connection fields at their defaults and oidTable unset, but the
     * responder is still created so that close() can always remove it.
     */
    public CommSnmp4jModule(SnmpConnectionInfo info) {
        super();
        if(info!=null){
            version        = info.getVersion();
            host           = info.getHost();
            community      = info.getCommunity();
            securityLevel  = info.getSecurityLevel();
            privacy        = info.getPrivacy();
            authentication = info.getAuthentication();
            securityName   = info.getSecurityName();
            context        = info.getContext();
            authPassword   = info.getAuthPassword();
            privPassword   = info.getPrivPassword();
            oidTable = new Hashtable<String, String>();
        }
    	// 受信したPDUを標準出力に表示する
    	trapPrinter = new CommandResponder() {
    	  public synchronized void processPdu(CommandResponderEvent e) {
    	    PDU command = e.getPDU();
    	    if (command != null) {
    	    	System.out.println(command.toString());
    	    }
    	  }
    	};
    }

    /**
     * デバイス情報設定
     * @param deviceInfo デバイス情報
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    
    /**
     * <P>
     * 通信ポートが既に使用されているかどうかを判断する
     * </p>
     * @return -2 : 使用中
     *          0 : 未使用
     */
    public int isPortUse()
    {
        // Reports the port as busy from a successful open() until close(), whether or not the
        // agent is reachable.
        return (isOpened) ? (ERROR_PORT_INUSE) : (0);
    }

    /**
     * <P>
     * 通信ポートをクローズする
     * </p>
     */
    public int close() {
        // Each step is guarded, so close() can be called before open() or twice in a row and still
        // returns 0.
        isOpened = false;
        
    	targetAddress = null;
    	if (transport!=null){
    		try {
    			transport.close();
    		} catch (Exception e) {
    			;
    		}
    		transport = null;
    	}
    	if (snmp!=null){
    		// The responder is removed before the session is closed, so a later open() that adds
    		// it to a new session does not leave it attached to the old one.
    		snmp.removeCommandResponder(trapPrinter);
    		closeQuietly(snmp);
    	}
    	snmp = null;
    	target = null;
        
        return 0;        
    }

    /**
     * Closes the session and ignores any error from the close.
     */
    private void closeQuietly(Snmp session) {
    	try {
    		session.close();
    	} catch (Exception e) {
    		;
    	}
    }

    /**
     * <P>
     * 通信ポートをオープンする
     * </p>
     * @return 0 : 正常
     *        -9 : 異常
     */
    public int open(String option) {
    	try {		

    		// Requests always go to UDP port 161 on host; setv1 and setv2c take their own address
    		// and port instead.
    		targetAddress = GenericAddress.parse("udp:"+host+"/161");

    		if (transport==null){
    			transport = new DefaultUdpTransportMapping();
    		}
    		
    		snmp = new Snmp(transport);
    		// The transport must listen before snmp.send in getOid can receive replies; an
    		// exception here leaves isOpened false and makes open() return -9.
    		transport.listen();
    		snmp.addCommandResponder(trapPrinter);
    		
    		target = new CommunityTarget();
    		target.setCommunity(new OctetString(community));
    		target.setAddress(targetAddress);
    		// Three retries at three seconds each, so a silent agent makes getOid block for about
    		// 12 seconds before it returns null.
    		target.setRetries(3);
    		target.setTimeout(3*1000);
    		  
    		// For example, version 0 selects SNMPv1, while 1, 2 or any other number selects
    		// SNMPv2c.
    		switch(this.version){
    		case 0:
        		target.setVersion(SnmpConstants.version1);
    			break;
    		default:
        		target.setVersion(SnmpConstants.version2c);
        		break;
    		}

    		
    		// Set only after every step above succeeded, so readItem never uses a half-built
    		// session.
    		isOpened = true;

    		return 0;
    	} catch (Exception e) {
    		e.printStackTrace();
			// Any exception from parsing the address, building the transport or listening ends up
			// here.
			return -9;
		}
     }

	/**
     * <P>
     * オープン中であれば指定OIDの値を取得する
     * </p>
     * @param oid 対象OID
     * @return 取得値(未オープン・取得失敗時はnull)
     * @exception Exception 読み込み例外
     */
    public Object readItem(String oid) throws Exception {

    	String obj = null;
    	// While closed, no request is sent and null is returned, the same value getOid gives for a
    	// failed or empty reply.
    	if (isOpened == true){
    		obj = getOid(oid);
    	}
    	return obj;
    }

    /**
     * <P>
     * 変数書き込み(処理なし)
     * </p>
     * @param tag 対象タグ
     * @param item 対象アイテム名
     * @param value 書き込み値
     * @return 常にtrue
     */
    public boolean writeItem(DataTag tag, String item, Object value)
    throws Exception {

        // Returns true without contacting the device; in this class SET requests are sent only by
        // setv1 and setv2c.
        return true;
    }


    /**
     * <P>
     * ログを記録する(バイト列)
     * </P>
     * @param logHeader ログヘッダ
     * @param content 通信データ
     */
    protected void logerWrite(String logHeader, byte[] content) {
        // deviceInfo must have been set through setDeviceInfo before any log call, since it is
        // read before anything else.
        if(deviceInfo.isLogEnable()) {
            String con = "";
            String hexString = "";
            long now = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(now);
            
            // The timestamp formatter is created on first use and reused by both logerWrite
            // variants.
            if(timeStringGenerator==null) {
                timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss.SSS");
            }
    
            con += timeStringGenerator.getFormattedString(cal.getTime());
            
            con += "  " + getDriverID();
            
            con += "  " + logHeader;
            
            // 通信データをHEX形式に変換
            for(int i=0; i<content.length; i++) {
                // Each byte becomes two upper-case hex digits and a space, e.g. bytes 0x0A and
                // (byte)0xFF give "0A FF "; unsigned8 turns the signed -1 into 255 first.
                hexString += String.format("%02x", unsigned8(content[i])).toUpperCase() + " ";
            }
    
            con += "  " + hexString;
            
            con += "\n";           
    
            // The logger is looked up by device ID at the first logged line and kept, so it stays
            // bound to that device ID afterwards.
            if(logger==null){
                logger = LoggerManager.getLogger(deviceInfo.getDeviceID());                
            }
    
            logger.log(con);        
        }
    }

    /**
     * ログを記録する(文字列)
     * @param logHeader ログヘッダ
     * @param content 記録内容
     */
    protected void logerWrite(String logHeader, String content) {
        // Same line layout as the byte-array variant (timestamp, driver ID, header), with the text
        // appended as given.
        if(deviceInfo.isLogEnable()) {
            String con = "";
            long now = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(now);
            
            if(timeStringGenerator==null) {
                timeStringGenerator = new DateTimeStringGenerator("yyyy/MM/dd HH:mm:ss.SSS");
            }
    
            con += timeStringGenerator.getFormattedString(cal.getTime());
            
            con += "  " + getDriverID();
            
            con += "  " + logHeader;

            con += "  " + content;
            
            con += "\n";           
    
            if(logger==null){
                logger = LoggerManager.getLogger(deviceInfo.getDeviceID());                
            }
    
            logger.log(con);        
        }
    }

    /**
     * <P>
     * 8bitの符号なし整数を得る
     * </p>
     * @param in 対象
     * @return 符号なし整数値
     */
    public static int unsigned8(int in) {
        // Keeps only the low eight bits, so a byte widened to int as -1 (0xFFFFFFFF) becomes 255
        // and a positive value such as 0x41 stays 65.
        return in & 0xff;
    }

    /**
     * <P>
     * ドライバーモード付きのデバイスIDを得る
     * </p>
     * @return デバイスID[Master] または デバイスID[Slave]
     */
    public String getDriverID() {
        // driverMode is set only through setDriverMode; any value other than DRIVER_MASTER_MODE is
        // labelled Slave, e.g. device ID "D01" gives "D01[Slave]".
        if(driverMode == DRIVER_MASTER_MODE) {
            return deviceInfo.getDeviceID() + "[Master]";
        }
        else {
            return deviceInfo.getDeviceID() + "[Slave]";
        }
    }

    /**
     * ドライバーモード設定
     * @param driverMode ドライバーモード
     */
    public void setDriverMode(int driverMode) {
        this.driverMode = driverMode;
    }
    
	public boolean isOpen() {
		return isOpened;
	}
	
	/**
	 * SNMP traffic in this class goes through getOid and the SET methods, so this byte-stream
	 * receive returns null and send writes nothing.
	 */
	public byte[] receive(int timeout, int lineLen, int offsetByte) {
		return null;
	};
	
	public void send(byte[] buf) throws java.io.IOException {
	}
	
	/**
	 * GETリクエストを送信し、応答の最初の変数の値部分を返す
	 * @param oid 対象OID
	 * @return 取得値(応答なし・失敗時はnull)
	 */
	public String getOid(String oid){

    	PDU command;
    	ResponseEvent response;
    	PDU commandResponse;
    	PDU commandRequest;

    	String retStr = null;
    	String responseBuff = "";

    	try {

    		// The request holds a single variable binding with the OID and no value, which is what
    		// a GET asks the agent to fill in.
    		command = new PDU();
    		OID oidTemp = new OID(oid);
    		command.add(new VariableBinding(oidTemp));
    		
    		command.setType(PDU.GET);
    		
    		responseBuff = "";

    		// Blocks until a reply arrives or the target's retries and timeouts run out; without a
    		// prior open() the snmp field is null and the resulting exception is caught below.
    		response = snmp.send(command, target);

    		commandResponse = response.getResponse();
    		commandRequest  = response.getRequest();

    		
    		// A timed-out request (no response PDU) and an agent error status both give null, so
    		// callers cannot tell them apart.
    		if (commandResponse == null || commandResponse.getErrorStatus() != 0){
    			retStr = null;
    		}else{
    	  		// The value is the response's first variable binding, as its variable gives it as
    	  		// text: "Tank controller [rev B] v2.3" or "ops=night-shift" comes back whole.
    	  		retStr = commandResponse.get(0).getVariable().toString();
    		}
    		commandResponse    = null;
    		commandRequest     = null;
    		response           = null;

    	} catch (Exception e) {
    		// Covers a malformed OID string, a closed session and a reply with no variable
    		// bindings; each returns null.
    		retStr = null;
    	}

    	return retStr;
	}
	
	/**
	 * SNMPv1でSETリクエストを送信し、応答内容を文字列で返す
	 * @return 応答内容(応答なしの場合はnoResponseString)
	 */
	public String setv1(String ip,String port,String communityTemp,int retry,int timeout,Vector oidVect,Variable[] oidVal,String noResponseString){


    	// This local session shadows the field, so the session opened by open() is left untouched
    	// by this SET.
    	Snmp snmp = null;
    	CommunityTarget target;

    	PDU command;
    	ResponseEvent response;
    	PDU commandResponse;
    	PDU commandRequest;

    	String retStr = null;
    	String responseBuff = "";

    	try {

    		Address commandTarget = GenericAddress.parse("udp:"+ip+"/"+port);

    		// Create Transport Mapping
    		if (transport==null){
    			transport = new DefaultUdpTransportMapping();
    		}
    		// Create SNMP session
    		snmp = new Snmp(transport);
    		// create anonymous CmdResponder instance and register it with Snmp
    		CommandResponder traphandler = new CommandResponder() {
    			// Prints to standard output any PDU reaching this short-lived session on its own,
    			// the same way trapPrinter does.
    			public synchronized void processPdu(CommandResponderEvent e) {
    				PDU pdu = e.getPDU(); // Get the PDU
    				if (pdu != null) {
    					System.out.println(pdu.toString());
    				}
    			}
    		};
    		snmp.addCommandResponder(traphandler); // add it to the list
    		// A transport already listening from open() or an earlier call is reused instead of
    		// being started a second time.
    		if (!transport.isListening()){
    			transport.listen(); // start listening in a thread
    		}

    		target = new CommunityTarget(); // For Snmp v1 or v2c
    		target.setCommunity(new OctetString(communityTemp));
    		target.setAddress(commandTarget);
    		// The caller's retry and timeout values apply only to this request; the target built
    		// in open() keeps its own.
    		target.setRetries(retry);
    		target.setTimeout(timeout);
    		  
    		target.setVersion(SnmpConstants.version1);

    		command = new PDU();

    		VariableBinding vbTemp;

    		// OIDs and values are paired by index, so oidVal needs at least oidVect.size()
    		// entries; a shorter array throws inside the try and the method returns "".
    		for(int i=0; i<oidVect.size(); i++){
    			vbTemp = new VariableBinding(new OID(String.valueOf(oidVect.get(i))));
    			vbTemp.setVariable(oidVal[i]);
    			command.add(vbTemp);
    		}

    		command.setType(PDU.SET);

    		responseBuff = "";

    		// Blocks like getOid, up to roughly (retry + 1) times timeout milliseconds when the
    		// agent stays silent.
    		response = snmp.send(command, target);

    		commandResponse = response.getResponse();
    		commandRequest  = response.getRequest();

    		// No response PDU means the request timed out, and the caller's noResponseString is
    		// returned unchanged.
    		if (commandResponse == null){
      		  retStr = noResponseString;
    		}else{
    	  		responseBuff = String.valueOf(commandResponse);

    	  		// "VBS[...]" の括弧内を取り出す
    	  		int i_first = responseBuff.indexOf("VBS");
    	  		// If "VBS" is missing, i_first is -1 and the search starts at 0; an index problem
    	  		// then lands in the catch, which returns the full response text.
    	  		int i_start = responseBuff.indexOf("[", i_first);
    	  		// The end is the last ']' before the final one, e.g. text ending
    	  		// "VBS[1.3.6.1.2.1.1.5.0 = a; 1.3.6.1.2.1.1.6.0 = b]]" yields "1.3.6.1.2.1.1.5.0 =
    	  		// a; 1.3.6.1.2.1.1.6.0 = b".
    	  		int i_end   = responseBuff.lastIndexOf("]", responseBuff.lastIndexOf("]") - 1);

    	  		int i_offset = 1;

    	  		responseBuff = responseBuff.substring(
    	  				i_start+i_offset,
    	  				i_end);

    	  		// Bindings are separated by ';', and each becomes its own line; the second token
    	  		// keeps its leading space, giving "1.3.6.1.2.1.1.5.0 = a\n 1.3.6.1.2.1.1.6.0 =
    	  		// b\n".
    	  		if(responseBuff.indexOf(";")!=-1){
    	  			String lines = "";
    	  			StringTokenizer St = new StringTokenizer(responseBuff,";");

    	  			while(St.hasMoreTokens()){
    	  				lines = lines.concat(String.valueOf(St.nextToken())+"\n");
    	  			}
    	  			responseBuff = lines;
    	  		}else{
    	  			responseBuff = responseBuff.concat("\n");
    	  		}
    	  		// The result always starts with a newline and a space, ahead of the binding lines.
    	  		responseBuff = "\n ".concat(responseBuff);
    	  		// A nonzero SNMP error status adds one label line after the bindings, e.g. status
    	  		// 17 adds " Error: NOT WRITEABLE...\n"; a status above 18 adds nothing.
    	  		if(commandResponse.getErrorStatus()!=0){

    	  			if(commandResponse.getErrorStatus()==16){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: AUTHORIZATION ERROR...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==3){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: BAD VALUE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==14){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: COMMIT FAILED...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==5){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: GENERAL ERROR...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==18){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: INCONSISTENT NAME...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==12){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: INCONSISTENT VALUE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==6){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: NO ACCESS...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==11){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: NO CREATION...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==2){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: NO SUCH NAME...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==17){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: NOT WRITEABLE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==4){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: READ ONLY...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==13){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: RESOURCE UNAVAILABLE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==0){
        	  			responseBuff = responseBuff.concat(
    	  				" Error: SUCCESS...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==1){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: TOO BIG...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==15){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: UNDO FAILED...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==9){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: WRONG ENCODING...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==8){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: WRONG ENGTH...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==7){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: WRONG TYPE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==10){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: WRONG VALUE...\n");
    	  			}
    	  		}
    	  		// A response is returned as formatted text even when it carries an error status;
    	  		// only a timeout yields noResponseString.
    	  		retStr = responseBuff;
    		}
    		commandResponse    = null;
    		commandRequest     = null;
    		response           = null;

    	} catch (Exception e) {
    		// responseBuff holds whatever was built when the exception struck: "" before a reply
    		// arrived, or the full or partly cut response text if parsing failed.
    		e.printStackTrace();
    		retStr = responseBuff;
    	} finally {
    		if (snmp != null){
    			// Removing the transport from the session first keeps SNMP4J's session close from
    			// closing the shared transport field, which open() and close() also use.
    			snmp.removeTransportMapping(transport);
    			closeQuietly(snmp);
    		}
    	}
    	
		return retStr;
	}

	/**
	 * SNMPv2cでSETリクエストを送信し、応答内容を文字列で返す
	 * @return 応答内容(応答なしの場合はnoResponseString)
	 */
	public String setv2c(String ip,String port,String communityTemp,int retry,int timeout,Vector oidVect,Variable[] oidVal,String noResponseString){


    	// Follows the same steps as setv1; the differences are the SNMPv2c version on the target
    	// and how the end of the bindings text is found.
    	Snmp snmp = null;
    	CommunityTarget target;

    	PDU command;
    	ResponseEvent response;
    	PDU commandResponse;
    	PDU commandRequest;

    	String retStr = null;
    	String responseBuff = "";

    	try {

    		// ip and port form the UDP address in the same way as in setv1, so callers pass the
    		// port as a string, e.g. "161".
    		Address commandTarget = GenericAddress.parse("udp:"+ip+"/"+port);

    		// Create Transport Mapping
    		if (transport==null){
    			transport = new DefaultUdpTransportMapping();
    		}
    		// Create SNMP session
    		snmp = new Snmp(transport);
    		// create anonymous CmdResponder instance and register it with Snmp
    		CommandResponder traphandler = new CommandResponder() {
    			public synchronized void processPdu(CommandResponderEvent e) {
    				PDU pdu = e.getPDU(); // Get the PDU
    				if (pdu != null) {
    					System.out.println(pdu.toString());
    				}
    			}
    		};
    		snmp.addCommandResponder(traphandler); // add it to the list
    		if (!transport.isListening()){
    			transport.listen(); // start listening in a thread
    		}

    		target = new CommunityTarget(); // For Snmp v1 or v2c
    		target.setCommunity(new OctetString(communityTemp));
    		target.setAddress(commandTarget);
    		target.setRetries(retry);
    		target.setTimeout(timeout);
    		  
    		// SNMPv2c is fixed here whatever the version field holds.
    		target.setVersion(SnmpConstants.version2c);

    		command = new PDU();

    		VariableBinding vbTemp;

    		for(int i=0; i<oidVect.size(); i++){
    			vbTemp = new VariableBinding(new OID(String.valueOf(oidVect.get(i))));
    			vbTemp.setVariable(oidVal[i]);
    			command.add(vbTemp);
    		}

    		command.setType(PDU.SET);

    		responseBuff = "";

    		response = snmp.send(command, target);

    		commandResponse = response.getResponse();
    		commandRequest  = response.getRequest();

    		if (commandResponse == null){
      		  retStr = noResponseString;
    		}else{
    	  		responseBuff = String.valueOf(commandResponse);

    	  		// "VBS[...]" の括弧内を取り出す
    	  		int i_first = responseBuff.indexOf("VBS");
    	  		int i_start = responseBuff.indexOf("[", i_first);
    	  		// The end is the first ']' after "VBS", e.g. "VBS[1.3.6.1.2.1.1.5.0 = a]]" gives
    	  		// "1.3.6.1.2.1.1.5.0 = a"; a value holding ']' is cut off at that character.
    	  		int i_end   = responseBuff.indexOf("]", i_first);

    	  		int i_offset = 1;

    	  		responseBuff = responseBuff.substring(
    	  				i_start+i_offset,
    	  				i_end);

    	  		if(responseBuff.indexOf(";")!=-1){
    	  			String lines = "";
    	  			StringTokenizer St = new StringTokenizer(responseBuff,";");

    	  			while(St.hasMoreTokens()){
    	  				lines = lines.concat(String.valueOf(St.nextToken())+"\n");
    	  			}
    	  			responseBuff = lines;
    	  		}else{
    	  			responseBuff = responseBuff.concat("\n");
    	  		}
    	  		responseBuff = "\n ".concat(responseBuff);
    	  		// Error labels are added exactly as in setv1, one line per recognised status from
    	  		// 1 to 18.
    	  		if(commandResponse.getErrorStatus()!=0){

    	  			if(commandResponse.getErrorStatus()==16){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: AUTHORIZATION ERROR...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==3){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: BAD VALUE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==14){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: COMMIT FAILED...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==5){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: GENERAL ERROR...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==18){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: INCONSISTENT NAME...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==12){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: INCONSISTENT VALUE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==6){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: NO ACCESS...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==11){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: NO CREATION...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==2){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: NO SUCH NAME...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==17){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: NOT WRITEABLE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==4){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: READ ONLY...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==13){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: RESOURCE UNAVAILABLE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==0){
        	  			responseBuff = responseBuff.concat(
    	  				" Error: SUCCESS...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==1){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: TOO BIG...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==15){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: UNDO FAILED...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==9){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: WRONG ENCODING...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==8){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: WRONG ENGTH...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==7){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: WRONG TYPE...\n");
    	  			}
    	  			if(commandResponse.getErrorStatus()==10){
    	  				responseBuff = responseBuff.concat(
    	  						" Error: WRONG VALUE...\n");
    	  			}
    	  		}
    	  		retStr = responseBuff;
    		}
    		commandResponse    = null;
    		commandRequest     = null;
    		response           = null;

    	} catch (Exception e) {
    		e.printStackTrace();
    		// As in setv1, the caller gets "" or the raw response text instead of an exception.
    		retStr = responseBuff;
    	} finally {
    		// The local session is closed on every path, while the shared transport is left open
    		// for later calls.
    		if (snmp != null){
    			snmp.removeTransportMapping(transport);
    			closeQuietly(snmp);
    		}
    	}

    	return retStr;
}	   
}
