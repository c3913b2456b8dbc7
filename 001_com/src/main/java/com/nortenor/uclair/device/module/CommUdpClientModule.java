/*
 * Sends and receives datagrams through one DatagramSocket: open binds it to portNumber and
 * resolves ipAddress, send addresses every packet to that host on the same port number, and
 * receive waits up to socketTimeOut for one datagram. close releases the socket, after which
 * isPortUse reports 0 again; send and receive need a successful open first.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/** UDP 소켓 통신 모듈 */
public class CommUdpClientModule extends CommModule implements IDeviceDriverConstants {

	private int portNumber;
	private String ipAddress;
    private int socketTimeOut;
    /**
     * Null until open succeeds and again after close; isPortUse reads only whether it is present.
     */
    private transient DatagramSocket socket;
    private transient DatagramPacket packet;
    private transient InetAddress address;
	/**
	 * Resolved in open; the destination of every send.
	 */
	InetAddress host;
	
	/**
	 * 생성자
	 * @param si Connection Information
	 */
	public CommUdpClientModule(TcpUdpConnectionInfo si) {
		ipAddress = si.getTcpAddress();
		portNumber = si.getTcpPort();
		socketTimeOut = si.getTcpSocketTimeout();
	}
	
	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Returns 0 even if the socket was never opened.
	 */
	@Override
	public int close() {
		if(null != socket)
		{
			socket.close();
		}
		socket = null;
		isOpened = false;
		System.out.println(ipAddress+"["+portNumber+"]"+"의 close()가 잘 수행되었습니다.");
		
		return 0;
	}

	@Override
	public int open(String options)
	{
		try
		{
	    	address = InetAddress.getByName(ipAddress);
	    	
	    	// The local bind uses the same port number as the destination; if that port is taken,
	    	// open returns -9.
	    	socket = new DatagramSocket(portNumber);
	    	socket.setSoTimeout(socketTimeOut);
			host = InetAddress.getByName(ipAddress);
			
			isOpened = true;
			return 0;
		
		}
		catch(Exception e){
			return -9;
		}
	}

	@Override
	public boolean isOpen() {
		return isOpened;
	}

	@Override
	public int isPortUse() {
		if (null == socket) {
			return 0;
		}
		return ERROR_PORT_INUSE;
	}

	@Override
	public void send(byte[] sendBuffer) throws IOException {
		// Uses the full array length, so the whole buffer goes out as one datagram.
		DatagramPacket packet = new DatagramPacket(sendBuffer, sendBuffer.length, host, portNumber);
		socket.send(packet);
	}

	/**
	 * Returns the whole buffer, not just the bytes received. With receiveLength 256 and a 10-byte
	 * datagram, the last 246 bytes stay zero. A longer datagram is truncated. When nothing arrives
	 * within the socket timeout it returns the single byte -8, on an I/O error -6.
	 */
	@Override
	public byte[] receive(int cpu_number,int receiveLength,int protocolType) {
		byte[] receiveBuffer = new byte[receiveLength];
		
		DatagramPacket sendPacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
		
		try
		{
			socket.receive(sendPacket);
		}
		catch(SocketTimeoutException e)
		{
			return new byte[] {ERROR_RECIEVE_TIMEOUT};
		}
		catch(IOException e)
		{
			byte[] error = new byte[1];
			error[0] = ERROR_READ_DATA;
			return error;
		}
		
		return sendPacket.getData();
	}
}
