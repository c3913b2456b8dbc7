package com.nortenor.uclair.draw.object;

import com.nortenor.uclair.net.AlarmData;

import java.util.List;

/**
 * 알람데이터를 나열하여 표시하는 객체.
 * 
 */
public interface IAlarmTable extends IDrawObject, ITable {
	/**
	 * 사용자에 의해 선택된 복수 개의, 행이 갖는 알람데이터를 돌려준다.
	 * 
	 * @return 사용자에 의해 선택된 복수 개의, 행이 갖는 알람데이터
	 */
	public List<AlarmData> getSelectedAlarmData();

	/**
	 * 현재표시되고 있는 전체 알람데이터를 돌려준다.
	 * 
	 * @return 현재표시되고 있는 전체 알람데이터
	 */
	public List<AlarmData> getAllData();

	/**
	 * 사용자에 의해 선택된 복수 개의, 행이 갖는 알람데이터 중
	 * Occured나 Occured Released인 알람을 ack한다.
	 * 
	 * @return OK/NOK
	 */
	public boolean ackSelectedData();

	/**
	 * 현재표시되고 있는 전체 알람데이터에 대해
	 * Occured나 Occured Released인 알람을 ack한다.
	 * 
	 * @return OK/NOK
	 */
	public boolean ackAllData();
}
