/*
 * Serial port settings: port name, baud value, parity, data bits, stop bits, flow control and
 * modem options. The line settings are stored as IDeviceDriverConstants codes. getPort turns them
 * into a comma-separated label through private text mappings, and isPropertyChanged compares every
 * field, modem options included.
 */
package com.nortenor.uclair.device.info.connection;

import com.nortenor.uclair.device.info.IDeviceDriverConstants;

public class SerialConnectionInfo extends DeviceConnectionInfo {
	/** Port */
	private String comport = "COM1";
	/**
	 * Written unchanged into the port label, so 9600 appears as "9600".
	 */
	private int bandrate;
	private int parrityBit;
	private int dataBit;
	private int stopBit;
	private int flowcontrol;
	
	// Modem
	private int modemKind ;
	private int modemType ;
	private int modemRetryCount ;
	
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
		this.parrityBit = parrityBit;
	}
	
	public int getDataBit() {
		return dataBit;
	}
	
	public void setDataBit(int dataBit) {
		this.dataBit = dataBit;
	}
	
	public int getStopBit() {
		return stopBit;
	}
	
	public void setStopBit(int stopBit) {
		this.stopBit = stopBit;
	}
	
	public int getFlowcontrol() {
		return flowcontrol;
	}
	
	public void setFlowcontrol(int flowcontrol) {
		this.flowcontrol = flowcontrol;
	}

	public int getModemKind() {
		return modemKind;
	}

	public void setModemKind(int modemKind) {
		this.modemKind = modemKind;
	}

	public int getModemType() {
		return modemType;
	}

	public void setModemType(int modemType) {
		this.modemType = modemType;
	}

	public int getModemRetryCount() {
		return modemRetryCount;
	}

	public void setModemRetryCount(int modemRetryCount) {
		this.modemRetryCount = modemRetryCount;
	}

	@Override
	public String getPort() {		
		// For example, COM1, baud 9600, data bit 8, parity 0, stop bit 0 and flow control 0 give
		// "COM1,9600,8,None,1,None". The order is port, baud, data bits, parity, stop bits, flow.
		return getComport() + "," + getBandrate() + "," + getDataBitText() + ","
				+ getParrityBitText() + "," + getStopBitText() + "," + getFlowcontrolText();
	}

	@Override
	public boolean isPropertyChanged(DeviceConnectionInfo portInfo) {
		// Compares nine fields and returns true at the first mismatch. A null or non-serial
		// argument also counts as changed.
		if (portInfo instanceof SerialConnectionInfo) {
			if (!comport.equals(((SerialConnectionInfo) portInfo).getComport())) {
				return true;
			}
			
			if (bandrate != ((SerialConnectionInfo) portInfo).getBandrate()) {
				return true;
			}
			if (parrityBit != ((SerialConnectionInfo) portInfo).getParrityBit()) {
				return true;
			}
			if (dataBit != ((SerialConnectionInfo) portInfo).getDataBit()) {
				return true;
			}
			if (stopBit != ((SerialConnectionInfo) portInfo).getStopBit()) {
				return true;
			}
			if (flowcontrol != ((SerialConnectionInfo) portInfo).getFlowcontrol()) {
				return true;
			}
			if (modemKind != ((SerialConnectionInfo) portInfo).getModemKind()) {
				return true;
			}
			if (modemType != ((SerialConnectionInfo) portInfo).getModemType()) {
				return true;
			}
			if (modemRetryCount != ((SerialConnectionInfo) portInfo).getModemRetryCount()) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}
	
	private String getDataBitText() {
		String returnText = null;
		switch (getDataBit()) {
		case IDeviceDriverConstants.DATABITS_5:
			returnText = "5";
			break;
		case  IDeviceDriverConstants.DATABITS_6:
			returnText = "6";
			break;
		case IDeviceDriverConstants.DATABITS_7:
			returnText = "7";
			break;
		// The DATABITS_8 case runs on into default, and both set "8". Any value outside 5 to 8,
		// including the initial 0, is also shown as "8".
		case IDeviceDriverConstants.DATABITS_8:
			returnText="8";
		default:
			returnText = "8" ;
		}
		return returnText;
	}
	
	private String getStopBitText() {
		String returnText = null;

		// Stop-bit codes are indices: 0 gives "1", 1 gives "1.5" and 2 gives "2". Any other code
		// falls back to "1".
		switch (getStopBit()) {
		case IDeviceDriverConstants.STOPBITS_1:
			returnText = "1";
			break;
		case IDeviceDriverConstants.STOPBITS_1_5:
			returnText = "1.5";
			break;
		case IDeviceDriverConstants.STOPBITS_2:
			returnText = "2";
			break;
		default:
			returnText = "1";
		}

		return returnText;
	}

	private String getParrityBitText() {
		String returnText = null;

		// Codes 0 to 4 map to None, Odd, Even, Mark and Space. Any other value shows as "None".
		switch (getParrityBit()) {
		case IDeviceDriverConstants.PARITY_NONE:
			returnText = "None";
			break;
		case IDeviceDriverConstants.PARITY_ODD:
			returnText = "Odd";
			break;
		case IDeviceDriverConstants.PARITY_EVEN:
			returnText = "Even";
			break;
		case IDeviceDriverConstants.PARITY_MARK:
			returnText = "Mark";
			break;
		case IDeviceDriverConstants.PARITY_SPACE:
			returnText = "Space";
			break;
		default:
			returnText = "None";
		}

		return returnText;
	}

	/**
	 * Unlike the other text mappings this one is public. It matches only single codes, so 1|2 = 3
	 * falls to default and reads "None".
	 */
	public String getFlowcontrolText() {
		String returnText = null;

		switch (getFlowcontrol()) {
		case IDeviceDriverConstants.FLOWCONTROL_NONE:
			returnText = "None";
			break;
		case IDeviceDriverConstants.FLOWCONTROL_RTSCTS_IN:
			returnText = "RtsCts In";
			break;
		case IDeviceDriverConstants.FLOWCONTROL_RTSCTS_OUT:
			returnText = "RtsCts Out";
			break;
		case IDeviceDriverConstants.FLOWCONTROL_XONXOFF_IN:
			returnText = "XonXoff_IN";
			break;
		case IDeviceDriverConstants.FLOWCONTROL_XONXOFF_OUT:
			returnText = "XonXoff_OUT";
			break;
		default:
			returnText = "None";
		}

		return returnText;
	}
}
