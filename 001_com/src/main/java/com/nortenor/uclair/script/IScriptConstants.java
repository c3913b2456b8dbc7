/*
 * Constants for the script layer: engine names used to pick a script engine factory, two property
 * keys, and integer codes for script state, object kind and bindings target.
 */
package com.nortenor.uclair.script;

public interface IScriptConstants {

	//스크립트 엔진 명명, Nashorn은 js를 사용하도록 설정
	public static final String ENGINE_NAME_GROOBY = "groovy";
	public static final String ENGINE_NAME_JAVASCRIPT = "js";
	public static final String ENGINE_NAME_JRUBY = "jruby";
	public static final String ENGINE_NAME_JYTHON = "jython";
	public static final String ENGINE_NAME_JAVA = "java";
	/**
	 * ENGINE_NAME_NARU is not among the names isSupportableEngine accepts.
	 */
	public static final String ENGINE_NAME_NARU = "naru";

	//시스템 용도로서 키값
	public static final String PROP_NAME = "functionName";
	public static final String PROP_CODE = "functionCode";

	//스크립트의 현재 상태값 정의
	public static final int SCRIPT_READY = 0x0000;
	/**
	 * State, object and bindings codes all start at zero and reuse the same small range, so an int
	 * alone does not show which group it belongs to.
	 */
	public static final int SCRIPT_START_READY = 0x0001;
	public static final int SCRIPT_START = 0x0002;
	public static final int SCRIPT_WAIT = 0x0003;
	public static final int SCRIPT_STOP = 0x0004;
	public static final int SCRIPT_ERROR = 0x0005;

	//SCRIPT 및 각 OBJECT 관련 정의 상수들
	public static final int OBJECT_UNKNOWED = 0x0000;
	public static final int OBJECT_SCRIPT = 0x0001;
	public static final int OBJECT_PICTURE = 0x0002;
	public static final int OBJECT_TAG = 0x0003;
	public static final int OBJECT_ALARM = 0x0004;
	public static final int OBJECT_EVENT = 0x0005;
	public static final int OBJECT_NODE = 0x0006;

	//BINDINGS의 전달파라미터에 의한 설정 상수들
	public static final int BINDINGS_BUILDER = 0x0000;
	public static final int BINDINGS_VIEWER = 0x0001;
	public static final int BINDINGS_IOSERVER = 0x0002;
	public static final int BINDINGS_EVENT = 0x0003;
	public static final int BINDINGS_DATA_SERVER = 0x0004;
}
