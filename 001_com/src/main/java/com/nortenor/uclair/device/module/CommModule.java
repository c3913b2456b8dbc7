/*
 * Abstract base for communication modules: subclasses implement open, close, the open and in-use
 * checks, and byte-frame send and receive. It shares six protected state codes and an isOpened
 * flag with them.
 */
package com.nortenor.uclair.device.module;

import java.io.IOException;

/**
 * 통신 모듈 추상 클래스 생성
 * 디바이스 드라이버 유형에 따를 클래스 생성 
 *
 */
public abstract class CommModule {
	protected final int INIT = 0;
	protected final int RUN = 1;
	protected final int READY = 2;
	protected final int ERROR = 3;
	protected final int SIMULATION = 4;
	protected final int STOP = 5;

	protected boolean isOpened = false;

	public abstract int open(String driverID);
	public abstract int close();
	public abstract boolean isOpen();
	public abstract int isPortUse();
	public abstract void send(byte[] reqData) throws IOException;
	public abstract byte[] receive(int timeout, int resCode, int timeoutCount);
}
