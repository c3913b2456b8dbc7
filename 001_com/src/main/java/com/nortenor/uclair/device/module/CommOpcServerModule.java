package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.info.IDeviceDriverConstants;

import java.io.IOException;

import org.openscada.opc.lib.common.ConnectionInformation;

/**
 *
 * OPCServer 와 OPCItem Data 송수신을 담당하는 클래스 
 * 
 */
public class CommOpcServerModule extends CommModule implements IDeviceDriverConstants {

	/**
	 * OPCServer 연결을 종료 시킨다.
	 */
	@Override
	public int close() {
		return 0;
	}

	/**
	 * OPCServer Connection
	 */
	@Override
	public int open(String driverID) {
		new ConnectionInformation();
    
    	return 0;
	}

	/**
	 * Port OPEN 상태 조회
	 * @return
	 */
	@Override
	public boolean isOpen() {
		return isOpened;
	}
	
	/**
	 * isPortUse()
	 *   OPCServer 연결의 사용 여부 check
	 */
	@Override
	public int isPortUse() {
		// Always returns 0, whereas the other modules return -2 while their connection is open.
		return 0;
	}
	
	/**
	 * receive
	 */
	@Override
	public byte[] receive(int size, int resCode, int timeout) {
		return null;
	}

	/**
	 * 장비 Writing
	 * 
	 * @param reqData
	 * @exception IOException
	 */
	@Override
	public void send(byte[] reqData) throws IOException {
	}
}
