package com.nortenor.uclair.listeners;

import java.util.EventListener;

/**
 * The value arrives as an Object, so receivers must check its type.
 */
public interface ScriptStopListener extends EventListener {
	/**
	 * 스크립트 구동 중지 여부를 알린다.
	 * 
	 * @param name script name
	 * @param value device value
	 */
	void scriptStopChanged(String name, Object value);
}
