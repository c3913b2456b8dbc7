package com.nortenor.uclair.exception;

import com.nortenor.uclair.server.IHMIProcess;

/*
 *
 * UClair 처리 과정 중에서 발생하는 모든 예외처리
 * throwable : IProcess에서 발생한 예외 인스턴스
 * target : 오류가 발생한 프로세스 ID
 * message : 오류 메시지
 */	
public class HMISystemException extends RuntimeException{
	 
	static final long serialVersionUID = 1L;
	/*
	 *  IProcess에서 발생한 오류 메시지를 출력할 포멧.
	 */
	public static final String MSG_FORM = "[%1s]->[%2s] : %3s";
	
	/**
	 * 포멧된 메시지를 반환.
	 * @param target 프로세스 id
	 * @param message 오류 메시지
	 * @return 문자열
	 */
	public static final String getFormatMessage(int target, String message , String machine){
		String processName;
		// An out-of-range target becomes readable text instead of an
		// ArrayIndexOutOfBoundsException.
		if(target<0 || target >= IHMIProcess.PROCESS_NAMES.length){
			processName = "잘못된 프로세스 번호: " + target;
		}else{
			processName = IHMIProcess.PROCESS_NAMES[target];
		}
		
		// This is the same pattern as MSG_FORM. %1s, %2s and %3s are minimum widths, not
		// positions, so the arguments fill in the order processName, message, machine.
		return String.format("[%1s]->[%2s] : %3s", processName, message, machine);
	}
	
	public HMISystemException(String message) {
		super(message);
	}
	
	public HMISystemException(String message, Throwable throwable){
		super(message, throwable);
	}

}
