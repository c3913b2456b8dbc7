/*
 * Drives a serial port through RXTX for byte-level device communication. The constructor copies
 * the connection settings through setters that translate the driver's constants into RXTX
 * SerialPort constants, with fallbacks for unknown values. open() looks up and opens the port,
 * applies those parameters and takes its streams. send() drops pending input and writes a request,
 * and receive() polls for the reply. close() releases streams and port and resets state; an I/O
 * failure in send() closes the port before rethrowing.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.SerialConnectionInfo;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.RXTXPort;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommRxTxSerialModule extends CommModule implements IDeviceDriverConstants {
	//필수값.
	private String comport;
	/**
	 * Baud rate, passed to RXTX unchanged.
	 */
	private int bandrate;//baudrate
	private int parrityBit;
	private int dataBit;
	private int stopBit;
	private int flowcontrol;
	/**
	 * Input and output streams exist only between a successful open() and close(); receive reports
	 * a missing input stream as a one-byte error.
	 */
	private transient InputStream inputStream;
	private transient OutputStream outputStream;
	private transient CommPortIdentifier portIdentifier;
	private transient RXTXPort port;
	public CommRxTxSerialModule(SerialConnectionInfo serialInfo) {
		this.setBandrate(serialInfo.getBandrate());
		this.setComport(serialInfo.getComport());
		this.setDataBit(serialInfo.getDataBit());
		this.setFlowcontrol(serialInfo.getFlowcontrol());
		this.setParrityBit(serialInfo.getParrityBit());
		this.setStopBit(serialInfo.getStopBit());
	}

	public String getComport() {
		return comport;
	}

	public void setComport(String comport) {
		this.comport = comport;
	}

	public int getBandrate() {
		return bandrate;
	}

	public void setBandrate(int bandrate) {
		this.bandrate = bandrate;
	}

	public int getParrityBit() {
		return parrityBit;
	}

	public void setParrityBit(int parrityBit) {
    	// Unknown parity values fall back to no parity.
    	switch (parrityBit) {
		case PARITY_NONE:
			this.parrityBit = SerialPort.PARITY_NONE;
			break;
		case PARITY_ODD:
			this.parrityBit = SerialPort.PARITY_ODD;
			break;
		case PARITY_EVEN:
			this.parrityBit = SerialPort.PARITY_EVEN;
			break;
		case PARITY_MARK:
			this.parrityBit = SerialPort.PARITY_MARK;
			break;
		case SerialPort.PARITY_SPACE:
			this.parrityBit = SerialPort.PARITY_SPACE;
			break;
		default:
			this.parrityBit = SerialPort.PARITY_NONE;
			break;
		}
	}

	public int getDataBit() {
		return dataBit;
	}

	public void setDataBit(int dataBit) {
    	switch (dataBit) {
		case DATABITS_5:
			this.dataBit = SerialPort.DATABITS_5;
			break;
		case DATABITS_6:
			this.dataBit = SerialPort.DATABITS_6;
			break;
		case DATABITS_7:
			this.dataBit = SerialPort.DATABITS_7;
			break;
		// Any value other than 5, 6 or 7 data bits, including the 8-bit constant itself, maps to 8
		// data bits.
		default:
			this.dataBit = SerialPort.DATABITS_8;
			break;
		}
	}

	public int getStopBit() {
		return stopBit;
	}

	public void setStopBit(int stopBit) {
    	switch (stopBit) {
		case STOPBITS_1:
			this.stopBit = SerialPort.STOPBITS_1;
			break;
		case STOPBITS_1_5:
			this.stopBit = SerialPort.STOPBITS_1_5;
			break;
		case STOPBITS_2:
			this.stopBit = SerialPort.STOPBITS_2;
			break;
		// Unknown stop-bit values fall back to one stop bit.
		default:
			this.stopBit = SerialPort.STOPBITS_1;
			break;
		}
	}

	public int getFlowcontrol() {
		return flowcontrol;
	}

	public void setFlowcontrol(int flowcontrol) {
    	switch (flowcontrol) {
		case FLOWCONTROL_NONE:
			this.flowcontrol = SerialPort.FLOWCONTROL_NONE;
			break;
		case FLOWCONTROL_RTSCTS_IN:
			this.flowcontrol = SerialPort.FLOWCONTROL_RTSCTS_IN;
			break;
		case FLOWCONTROL_RTSCTS_OUT:
			this.flowcontrol = SerialPort.FLOWCONTROL_RTSCTS_OUT;
			break;
		case FLOWCONTROL_XONXOFF_IN:
			this.flowcontrol = SerialPort.FLOWCONTROL_XONXOFF_IN;
			break;
		case FLOWCONTROL_XONXOFF_OUT:
			this.flowcontrol = SerialPort.FLOWCONTROL_XONXOFF_OUT;
			break;
		// Unknown flow-control values fall back to none.
		default:
			this.flowcontrol = SerialPort.FLOWCONTROL_NONE;
			break;
		}
	}

	/**
	 * 포트 사용 유무를 확인한다.<br>
	 *
	 * @return 0 포트를 열 수 있다.<br>
	 *         -1 포트가 존재하지 않는다, portNotExist
	 *         -2 이 포트가 이미 사용중이다.
	 */
	public int isPortUse(String appName) {
		try {
			portIdentifier = CommPortIdentifier.getPortIdentifier(comport);
		} catch (NoSuchPortException e) {
			return ERROR_PORT_NOT_EXIST;
		}
		try {
			// Unlike the no-argument check, the port stays open and held under appName, waiting up
			// to 2000 ms for it, with a 5000 ms receive timeout; open(appName) can later reuse it
			// through the in-use branch.
			port = (RXTXPort) portIdentifier.open( appName, 2000 );
			port.enableReceiveTimeout(5000);
		} catch(PortInUseException e) {
			return ERROR_PORT_INUSE;
		}
		return 0;
	}

	/**
	 * 포트 사용 유무를 확인한다.<br>
	 *
	 * @return 0 포트를 열 수 있다.<br>
	 *         -1 포트가 존재하지 않는다, portNotExist
	 *         -2 이 포트가 이미 사용중이다.
	 */
    @Override
    public int isPortUse() {
		try {
			portIdentifier = CommPortIdentifier.getPortIdentifier(comport);
		} catch (NoSuchPortException e) {
			return ERROR_PORT_NOT_EXIST;
		}
		try {
		    // Probes availability by opening under "Serial_" plus the port name, for example
		    // "Serial_COM3", and closing again at once, so nothing stays held.
		    port = (RXTXPort) portIdentifier.open( "Serial_" + comport, 2000 );
		    port.enableReceiveTimeout(5000);
		    port.close();
		    port = null;
		} catch(PortInUseException e) {
			return ERROR_PORT_INUSE;
		}
		return 0;
    }

    public int setParameters() {
		// Without an open port nothing is applied and 0 is returned.
		if (null != port) {
			try {
				port.setSerialPortParams( bandrate, dataBit, stopBit, parrityBit );
				port.setFlowControlMode(flowcontrol);
		    } catch(UnsupportedCommOperationException e) {
				return ERROR_CONFIG;
			}
		}
	    return 0;
    }

    //자원회수 code 정리. disconnect 요구시.
	@Override
	public int close() {
    	try {
    		// Streams are closed before the port. The finally block nulls everything, so the next
    		// open looks up the port identifier again. isOpened is reset on every path.
    		if(null != inputStream) {
    			inputStream.close();
    		}
    		if(null != outputStream) {
    			outputStream.close();
    		}
    		if( null != port) {
    			port.close();
    		}
		} catch (Exception e) {
			// On failure the error code is returned, but the finally block still releases the port
			// and clears all fields.
			return ERROR_RELEASE_STREAM;
		} finally {
			if(null != port) {
				port.close();
			}
			inputStream = null;
			outputStream = null;
			portIdentifier = null;
			port = null;
			isOpened = false;
		}
		System.out.println( comport + "의 close()가 잘 수행되었습니다." );
	    return 0;
    }
	/**
	 * 포트를 열고 통신 파라미터를 설정한다.
	 */
	@Override
	public int open(String appName) {
		// A port identifier left by isPortUse is reused instead of being looked up again.
		if(null == portIdentifier) {
			try
			{
				portIdentifier = CommPortIdentifier.getPortIdentifier(comport);
			} catch (NoSuchPortException e) {
				System.out.println( comport + " 존재하지 않는 포트의 열기를 수행했습니다." );
				return ERROR_PORT_NOT_EXIST;
			}
		}
		try {
			// The port is requested under this class's name, waiting up to 2000 ms for another
			// owner to release it.
			port = (RXTXPort) portIdentifier.open( getClass().getName(), 2000 );
			port.setSerialPortParams( bandrate, dataBit, stopBit, parrityBit );
			// Flow control is set only when one is configured.
			if(flowcontrol!=SerialPort.FLOWCONTROL_NONE) {
			   port.setFlowControlMode(flowcontrol);
	    	}
		} catch(PortInUseException e) {
			// If the current owner equals appName and this instance holds the port, the
			// parameters are applied and execution continues.
			if( ! appName.equals( e.currentOwner.toString() ) || null == port ) {
				return ERROR_PORT_INUSE;
			}
			if( 0 != setParameters() ) {
				return ERROR_NOT_SUPPORTED_OP;
			}
		} catch(UnsupportedCommOperationException e) {
			// An unsupported parameter set closes the just-opened port, so a failed open holds
			// nothing.
			port.close();
			port = null;
			return ERROR_NOT_SUPPORTED_OP;
		}
		// Both paths that reach here have a port, either newly opened or already held by this
		// instance.
		inputStream = port.getInputStream();
		outputStream = port.getOutputStream();
	    isOpened = true;
		return 0;
    }

	@Override
	public byte[] receive(int size, int delay, int wait) {
		byte[] received = null;
		if(null == inputStream) {//poll 수행 시.
			return  new byte[] {ERROR_GET_STREAM};
		}
		int readSize = 0;
	    int lastReceivedTime = 0;
	    long readTime = System.currentTimeMillis();
		int readInterval = 100;
		try {
			// size(ms) 동안 delay 바이트 이상이 수신될 때까지 대기한다.
			while ( lastReceivedTime < size) {
				readSize = inputStream.available();
	        	if( readSize >= delay ) {
					// The extra sleep after reaching the threshold lets the rest of the reply
					// arrive; an interrupt restores the flag and the read still happens.
					try { Thread.sleep(readInterval); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
					break;
	        	} else {
		            // An interrupt while waiting ends the loop early and restores the interrupt
		            // flag.
		            try { Thread.sleep( readInterval ); } catch(InterruptedException e) { Thread.currentThread().interrupt(); break; }
	        		lastReceivedTime = (int)( System.currentTimeMillis() - readTime );
		        }
	        }
			// Whatever is available is read, even if fewer than delay bytes arrived; nothing at
			// all yields a one-byte timeout error.
			if( ( readSize = inputStream.available() ) > 0 ) {
				readSize = inputStream.available();
				received = new byte[ readSize ];
				inputStream.read( received, 0, readSize );
			} else {
				received = new byte[] {ERROR_RECIEVE_TIMEOUT};
			}
		}catch(IOException e) {
			    return  new byte[] {ERROR_READ_DATA};
		}
		return received;
    }

	@Override
	public void send(byte[] sendBuffer) throws IOException {
		try {
			int readSize = 0;
			// Stale input is discarded before writing so the next receive sees only the reply to
			// this request.
			if((readSize = inputStream.available()) > 0) {
				inputStream.skip(readSize);
			}
			outputStream.write(sendBuffer);
			outputStream.flush();
		} catch(IOException e1) {
			// An I/O failure closes the port and streams before rethrowing, so the caller must
			// open again.
			close();
			throw new IOException(e1.getMessage());
		}
	}
	@Override
	public boolean isOpen() {
		return isOpened;
	}
}
