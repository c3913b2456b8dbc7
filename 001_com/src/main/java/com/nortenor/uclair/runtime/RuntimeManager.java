package com.nortenor.uclair.runtime;

/**
 * Runtime 시 각각의 핸들러들이 구현해야 할 Interface
 * 각각의 임무가 별개로 Runtime메서드 지원이 필요
 *
 */
public interface RuntimeManager {
	int CAN_EXECUTE = 0;
	int CANNOT_EXECUTE = 1;
	int ALREADY_START = 2;

	// 상태값 정의
	public static final int STATE_INIT = 0;
	/**
	 * States are distinct bits, so STATE_CHANGING can be OR-ed onto one; for example, STATE_START
	 * | STATE_CHANGING is 0x12.
	 */
	public static final int STATE_PREPARE = 1;
	public static final int STATE_START = 2;
	public static final int STATE_STOP = 4;
	public static final int STATE_DISPOSE = 8;
	public static final int STATE_CHANGING = 0x10; // 상태 변환 처리 중임을 알리는 Flag
	
	public int prepare();
	public boolean start();
	public boolean stop();
	public boolean dispose();
	public int getState();
}
