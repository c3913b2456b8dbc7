package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.SerialConnectionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

/**
 * A serial-port implementation of CommModule over javax.comm. The port and streams are transient,
 * so only the settings are serialized.
 */
public class CommSerialModule extends CommModule implements IDeviceDriverConstants {
	//--------------------------------
	//설 정 데 이 터 
	//--------------------------------
    private String         comport    ;
    private int            bandrate   ;
    private int            parrityBit ;
    private int            dataBit    ;
    private int            stopBit    ;
    private int            flowcontrol;
    
	//--------------------------------
	//사 용 데 이 터 
	//--------------------------------
    //----------------------
    //I/O
    //----------------------
    private transient InputStream  inputStream ;
    private transient OutputStream outputStream;
    
    //----------------------
    //통신 
    //----------------------
    private transient CommPortIdentifier portIdentifier;
    private transient  SerialPort        port          ;
    
    //===============================================================================
    // MEMBER METHODS👌
    //===============================================================================
    //-------------------------------------------------------------------------------
    //1.​ ​설 정 모 듈 입 출 력 💬
    //-------------------------------------------------------------------------------
    public CommSerialModule(SerialConnectionInfo info) {
        // The setters normalize each setting, so fields hold only values accepted by
        // setSerialPortParams and setFlowControlMode.
        setBandrate   (info.getBandrate   ());
        setComport    (info.getComport    ());
        setDataBit    (info.getDataBit    ());
        setFlowcontrol(info.getFlowcontrol());
        setParrityBit (info.getParrityBit ());          
        setStopBit    (info.getStopBit    ());
    }
    //--------------------------------
    //I.포 트 명
    //--------------------------------
    public String getComport() {
        return comport;
    }
    //--------------------------------
    public void setComport(String comport) {
        this.comport = comport;
    }
    //--------------------------------
    //II.보 레 이 트
    //--------------------------------
    public int getBandrate() {
        return bandrate;
    }
    //--------------------------------
    public void setBandrate(int bandrate) {
        this.bandrate = bandrate;
    }
    //--------------------------------
    //III.패 리 티 비 트
    //--------------------------------
    public int getParrityBit() {
        return parrityBit;
    }
    //--------------------------------
    public void setParrityBit(int parrityBit) {
        // Values 0 to 4 match the SerialPort parity constants, and anything else becomes none (0).
        switch (parrityBit) {
			case PARITY_NONE ://none
				this.parrityBit = 0;
				break;
			case PARITY_ODD ://odd
				this.parrityBit = 1;
				break;   
			case PARITY_EVEN ://even
				this.parrityBit = 2;
				break;   
			case PARITY_MARK ://mark
				this.parrityBit = 3;
				break;   
			case PARITY_SPACE ://space
				this.parrityBit = 4;
				break;   
			default:
				this.parrityBit = 0;
				break;
        }
    }
    //--------------------------------
    //IV.데 이 터 비 트
    //--------------------------------
    public int getDataBit() {
        return dataBit;
    }
    //--------------------------------
    public void setDataBit(int dataBit) {
        // Values 5 to 7 are kept and anything else becomes 8, matching the SerialPort data-bit
        // constants.
        switch (dataBit) {
			case DATABITS_5 :
				this.dataBit = 5;
				break;
			case DATABITS_6 :
				this.dataBit = 6;
				break;   
			case DATABITS_7 :
				this.dataBit = 7;
				break;   
            default:
				this.dataBit = 8;
                break;
        }
    }
    //--------------------------------
    //V.스 트 립 비 트
    //--------------------------------
    public int getStopBit() {
        return stopBit;
    }
    //--------------------------------
    public void setStopBit(int stopBit) {
        // The stored value follows the SerialPort stop-bit constants, not the input index: 0
        // becomes 1, 1 (one and a half) becomes 3, 2 stays 2, and anything else becomes 1.
        switch (stopBit) {
			case STOPBITS_1 ://1
				this.stopBit = 1;
				break;
			case STOPBITS_1_5 ://1.5
				this.stopBit = 3;
				break;   
			case STOPBITS_2 ://2
				this.stopBit = 2;
				break;   
			default :
				this.stopBit = 1;
				break;
        }
    }
    //--------------------------------
    //VI.흐 름 제 어
    //--------------------------------
    public int getFlowcontrol() {
        return flowcontrol;
    }
    //--------------------------------
    public void setFlowcontrol(int flwcontrol) {
        // Only single flags matching the SerialPort flow-control constants are accepted, so a
        // combined value such as 3 falls back to none (0).
        switch (flwcontrol) {
			case FLOWCONTROL_NONE ://none
				this.flowcontrol = 0;
				break;
			case FLOWCONTROL_RTSCTS_IN ://Hardware-in
				this.flowcontrol = 1;
				break;   
			case FLOWCONTROL_RTSCTS_OUT ://Hardware-out
				this.flowcontrol = 2;
				break;   
			case FLOWCONTROL_XONXOFF_IN ://xon/xoff in
				this.flowcontrol = 4;
				break;   
			case FLOWCONTROL_XONXOFF_OUT ://xon/xoff out
				this.flowcontrol = 8;
				break;   
			default ://none
				this.flowcontrol = 0;
				break;
        }
    }
    //-------------------------------------------------------------------------------
    //2.​ ​포 트 가 ​ 사 용 중 인 지  💬
    //-------------------------------------------------------------------------------
    public int isPortUse (String name ) {
        //포트 가져오기
        try {
            portIdentifier = CommPortIdentifier.getPortIdentifier(comport);
        } catch (NoSuchPortException e) {                                             //존재하지 않는 포트
            return ERROR_PORT_NOT_EXIST;
        }
         
        //포트 점유가능 예외처리
        try {
            // On success the port stays open and is held in port, so setParameters can then be
            // applied. It returns -1 for no such port, -2 if it is owned elsewhere, and -3 if the
            // receive timeout is unsupported.
            port= (SerialPort) portIdentifier.open(name,2000);                        //이름, 열기 위한 대기시간(밀리초)
            port.enableReceiveTimeout (5000);
        } catch (PortInUseException e) {                                              //다른 프로세스가 사용하는 포트
            return ERROR_PORT_INUSE;
        } catch (UnsupportedCommOperationException e) {                               //통신 설정에서 지원되지 않는 옵션
            return ERROR_NOT_SUPPORTED_OP;
        }
        
        return 0;
    }
    //-------------------------------------------------------------------------------
    //3.​ ​포 트 가 ​ 사 용 중 인 지  💬
    //-------------------------------------------------------------------------------
    @Override
    public int isPortUse () {
        //포트 가져오기
        try {
            portIdentifier = CommPortIdentifier.getPortIdentifier(comport);
        } catch (NoSuchPortException e) {                                             //존재하지 않는 포트
            return ERROR_PORT_NOT_EXIST;
        }
         
        //포트 점유가능 예외처리
        try {
            // The owner name is derived from the port name, for example "Serial_COM1".
            port = (SerialPort) portIdentifier.open("Serial_"+this.comport
            		                               ,2000);                        //이름, 열기 위한 대기시간(밀리초)
            port.enableReceiveTimeout (5000);                                         
            port.close();
            port = null;
        } catch (PortInUseException e) {                                              //다른 프로세스가 사용하는 포트
            return ERROR_PORT_INUSE;
        } catch (UnsupportedCommOperationException e) {                               //통신 설정에서 지원되지 않는 옵션
            return ERROR_NOT_SUPPORTED_OP;
        }
        
        return 0;
    }
    //-------------------------------------------------------------------------------
    //5.​ ​설 정 ​ 파 라 메 터 ​ 저 장  💬
    //-------------------------------------------------------------------------------
    public int setParameters () {
        // It returns 0 without applying anything when no port is open. It returns -9 if the driver
        // rejects a setting.
        if (null == port) {return 0;}
        try {
        	port.setSerialPortParams  (this.bandrate                                //보레이트(bps)
        			                  ,this.dataBit                                 //데이터 비트<FIVEBITS, SIXBITS, SEVENBITS, EIGHTBITS> 
        			                  ,this.stopBit                                 //스톱 비트<ONESTOPBIT, TWOSTOPBITS, ONE-POINT-FIVE> 
        			                  ,this.parrityBit);                            //패리티 비트<NONE, ODD, EVEN, MARK, SPACE>
        
        	port.setFlowControlMode   (this.flowcontrol);                           //흐름제어
        } catch (UnsupportedCommOperationException e) {
            return ERROR_CONFIG;
        }
    	
    	return 0;
    }
	//-------------------------------------------------------------------------------
	//1.​ ​스 트 림  ​ 닫 기  💬
	//-------------------------------------------------------------------------------
	@Override
	public int close() {
        try {
        	if(null != inputStream)
        		inputStream.close();
        	
        	if(null != outputStream)
        		outputStream.close();
        	
        	if(null != port)
        		port.close();
        } catch (Exception e) {
        	return ERROR_RELEASE_STREAM;
		}
        finally
        {
			//stream 해제 
        	if(null != port)
        		port.close();
        	
        	inputStream = null;
        	outputStream = null;
        	portIdentifier=null;
        	port=null;
        	this.isOpened = false;
		}
        System.out.println(comport+"의 close()가 잘 수행되었습니다."); 
		return 0;
	}
	//-------------------------------------------------------------------------------
	//2.​ ​스 트 림  ​ 열 기  💬
	//-------------------------------------------------------------------------------
	@Override
	public int open(String owner) {
    	System.out.println(owner+" ["+comport+"]"+"의 open()을 시작합니다."); 
     
        //포트 가져오기
    	if(null == portIdentifier)
            try {
    			portIdentifier = CommPortIdentifier.getPortIdentifier(comport);
    		} catch (NoSuchPortException e) {//존재하지 않는 포트
    	    	System.out.println(comport+" 존재하지 않는 포트의 열기를 수행했습니다.");
    	    	return ERROR_PORT_NOT_EXIST;
            }
        
        //포트 점유가능 예외처리
        try {
        	// open
            port=(SerialPort) portIdentifier.open(owner,1000);                    //이름, 열기 위한 대기시간(밀리초)
            //설정 데이터 설정
            port.setSerialPortParams  (this.bandrate                              //보레이트(bps)
                                      ,this.dataBit                               //데이터 비트<FIVEBITS, SIXBITS, SEVENBITS, EIGHTBITS> 
                                      ,this.stopBit                               //스톱 비트<ONESTOPBIT, TWOSTOPBITS, ONE-POINT-FIVE> 
                                      ,this.parrityBit);                          //패리티 비트<NONE, ODD, EVEN, MARK, SPACE>
            // Flow control is applied only when it is not none, whereas setParameters always
            // applies it.
            if(0 != this.flowcontrol) {
            	port.setFlowControlMode (this.flowcontrol);                           //흐름제어
            }
        } catch (PortInUseException e) {                 //다른 프로세스가 사용하는 포트

        	// A port already held by this module under this same owner name is not reported as an
        	// error, and execution continues to stream creation with the current port field.
        	if(!(owner.equals(e.currentOwner.toString())) || null == port)
        	{
        		System.out.println(e.currentOwner + " "+comport + " 프로세스가 포트를 사용 중입니다. ");
                return ERROR_PORT_INUSE;
        	}
        	
        } catch (UnsupportedCommOperationException e) {  //통신 설정에서 지원되지 않는 옵션
        	System.out.println(comport + "통신 설정에서 지원되지 않는 옵션을 정의하였습니다.");
        	port.close();
        	port = null;
        	return ERROR_NOT_SUPPORTED_OP;
            
        }
    	
      //stream 만들기
        try {
    		inputStream 	= port.getInputStream();
    		outputStream    = port.getOutputStream();
        	
        } catch (IOException e) {
        	System.out.println(comport + "스트림 생성 중 오류가 발생했습니다.");  
        	return ERROR_GET_STREAM;
            
        }
        System.out.println(owner+"["+comport+"]"+"의 open()이 잘 수행되었습니다.");
        
        //stream 생성완료
        this.isOpened = true;
    	
		return 0;
	}
    //-------------------------------------------------------------------------------
    //3.수 신 💬
    //-------------------------------------------------------------------------------
	@Override
	public byte[] receive(int readTimeout, int readMinLen, int readCount) {
		
		//Input Stream 존재 여부 확인
		if(null == inputStream) {
    		byte[] data = new byte[1];
    		data[0] = ERROR_GET_STREAM;
    		return data;
    	}       
		
		//start receiving
		int readBytes_len = 0;
		long startTimeMillis = System.currentTimeMillis();
		int timeCnt = 0;
    	final int timeHzCnt = 100;
		try {
				//null data receive check
			    while (true) {
		    	    // A readTimeout of zero or less skips waiting and reads whatever is already
		    	    // buffered.
		    	    if( readTimeout <= timeCnt){ break;}
		    	    
		    	    readBytes_len = inputStream.available();
					if( readBytes_len >= readMinLen){
					    try { 
						// Once readMinLen bytes are waiting, it sleeps one more poll period so
						// trailing bytes of the same reply can arrive before reading.
						Thread.sleep(timeHzCnt);
					    } 
					    catch (InterruptedException e) {
                              Thread.currentThread().interrupt();
					    }
						break;
					}
					
	        	    try { 
							// An interrupt ends the wait; the interrupt flag is set again.
							Thread.sleep(timeHzCnt);
					} 
					catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
					}
					
					// timeCnt is the elapsed wall time in milliseconds since the start, so
					// readTimeout is in milliseconds. For example, a readTimeout of 1000 gives
					// about ten 100 ms polls.
					timeCnt = (int) (System.currentTimeMillis() - startTimeMillis);
			    }

			    // Everything available is read at once, which can be more than readMinLen. Errors
			    // come back as a one-byte array: -4 means no stream, -8 means nothing arrived
			    // before the timeout, and -6 means an I/O error.
			    readBytes_len = inputStream.available();
				if (readBytes_len > 0) {
					//read the packet
					byte buffer[] = new byte[ inputStream.available() ];
					inputStream.read(buffer, 0, buffer.length);
					return buffer;
				}
				byte[] data = new byte[1];
    		    data[0] = ERROR_RECIEVE_TIMEOUT;
				return data;
		}
    	catch (IOException e) {
    		byte[] data = new byte[1];
    		data[0] = ERROR_READ_DATA;
    		return data;
		}
	}
    //-------------------------------------------------------------------------------
    //3.송 신 💬
    //-------------------------------------------------------------------------------
	@Override
	public void send(byte[] data) throws IOException {
		try {
			int readBytes_len = 0;
			readBytes_len = inputStream.available();
			// Stale input is discarded before writing, so the next receive sees only the reply to
			// this request.
			if( 0 < readBytes_len) {
				inputStream.skip  (readBytes_len);           
			}
			outputStream.write    (data);
			outputStream.flush    ();
        } catch (IOException e) {
        	// On a write failure the port is closed before the exception is rethrown, so the
        	// caller must open again.
        	close();
            throw new IOException(e.getMessage());
        }
	}
    //--------------------------------
    //IV. 열 림 상 태 반 환
    //--------------------------------
	@Override
	public boolean isOpen() {
		return this.isOpened;
	}
}
