package com.nortenor.uclair.net;

/**
 * <p>
 * 전송할 트랜잭션의 종류를 구분하기 위해 지정된 값들을 가진다.
 * </p>
 */
public interface TransactionCode {

	/**
	 * <p>
	 * TC1 코드와 이에 대응되는 Data 객체의 FQN(Fully Qualified NAME)
	 * </p>
	 */
	String[] TC1_CLASS_NAME = {
		"kr.or.emc.hmi.net.TagData"
		, "kr.or.emc.hmi.net.AlarmData"
		, "kr.or.emc.hmi.net.TextData"
		, "kr.or.emc.hmi.net.ControlData"
		, "kr.or.emc.hmi.event.OperationData"
		, "kr.or.emc.hmi.net.ErrorData"
		, "kr.or.emc.hmi.net.TagFieldData"
	};

    /**
     * 데이터 변경된 태그 정보
     */
	byte TC1_TAG = 0; 
    /**
     * 알람 정보 
     */	
	byte TC1_ALARM = 1;
    /**
     * 텍스트 정보
     */
	byte TC1_TEXT = 2; 
	
	/**
	 * 제어명령 관련
	 */
	byte TC1_CONTROL = 3;

	/**
	 * 조작 관련
	 */
	byte TC1_OPDATA = 4;

	/**
	 * <p>
	 * 에러정보 트랜젝션코드
	 * </p>
	 */
	byte TC1_ERROR = 5;

	/**
	 * <p>
	 * 태그 필드 변경 트랜젝션 코드
	 * </p>
	 */
	byte TC1_TAGFIELD = 6;

	/**
	 * <p>
	 * Reboot 요청 트랜젝션코드
	 * </p>
	 */
	byte TC1_REBOOT = 10;
		
	
	/**
	 * <p>
	 * HMI 종료 요청 트랜젝션코드
	 * </p>
	 */
	byte TC1_TERMINATE = 20;

	
	/**
	 * 그리드 재이중화 요청용 트랜젝션 코드
	 */
	byte TC1_REQUEST_REIN = 30;
	
	/**
	 * 그리드 재이중화 양보용 트랜젝션 코드
	 */
	byte TC1_YIELD_REIN = 31;
	
	
	/**
	 * <p>
	 * Snapshot을 생성을 요구하는 트랜젝션 코드
	 * </p>
	 */	
	byte TC1_SAVE_LAST_STATUS = 40;
	
	/**
	 * 
	 * <p>
	 * 등록된 태그 전체에 대해서 실시간 값을 요청하는 트랜젝션 코드이다.
	 * TagDictionary에 등록된 태그들의 리스트를 전송하거나, 값의 변화가 있는 것들만 전송하는 등의 요청
	 * </p>
	 */
	byte TC1_ALL_REALDATA = 99;
	
	/**
	 * <p>
	 * Primary 시스템용 코드
	 * </p>
	 */
	byte TC2_PRIMARY = 0;
	
	/**
	 * <p>
	 * SECONDARY 시스템용 코드
	 * </p>
	 */
	byte TC2_SECONDARY = 1;
	
	/**
	 * <p>
	 * Dummy 개체 사용 모드
	 * </p>
	 */
	byte TC2_DUMMYMODE = 10;
}
