/*
 * Manages a UDP socket bound to a configured local port for a communication module. open creates
 * the DatagramSocket and sets the inherited isOpened flag, close closes any socket and clears it,
 * and getPacket wraps a caller buffer in a packet sized to that buffer.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.info.IDeviceDriverConstants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class CommUdpServerModule extends CommModule implements IDeviceDriverConstants {
	private int portNumber;

	private String ipAddress;

	/**
	 * Transient, so it is not serialized; it is created only by open and is null until then.
	 */
	private transient DatagramSocket socket;

	private transient DatagramPacket packet;
	
	private transient InetAddress address;


	/**
	 * @return the portNumber
	 */
	public int getPortNumber() {
		return this.portNumber;
	}


	/**
	 * @param portNumber the portNumber to set
	 */
	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return this.ipAddress;
	}

	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	@Override
	public byte[] receive(int bufferSize, int cmd, int readTimeout) {
		return null;
	}

	@Override
	public void send(byte[] sendData) throws IOException {
	}

	/**
	 * The null check lets close run before open or after a failed open; it always reports 0 and
	 * prints a console line naming the address and port.
	 */
	@Override
	public int close() {
		if(null != socket) {
			socket.close();
		}
		isOpened = false;
		System.out.println(ipAddress+"["+portNumber+"]"+"의 close()가 잘 수행되었습니다.");
		return 0;
	}


	/**
	 * Binds to portNumber on the wildcard address, so portNumber must be set first; any exception,
	 * such as the port already being bound, returns -9 and leaves isOpened unchanged.
	 */
	@Override
	public int open(String ip) {
		try {
			socket = new DatagramSocket(portNumber);
			isOpened = true;
			return 0;
		} catch (Exception e) {
			return -9;
		}

	}


	@Override
	public int isPortUse() {
		return 0;
	}


	@Override
	public boolean isOpen() {
		return isOpened;
	}
	
	/**
	 * The packet's length is the whole buffer, so buf must be sized for the largest datagram
	 * expected; the new packet replaces the stored one, and a null buf throws
	 * NullPointerException.
	 */
	public DatagramPacket getPacket(byte[] buf) {
		packet = new DatagramPacket(buf, buf.length);
		return packet;
	}


}
