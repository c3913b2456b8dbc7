package com.nortenor.uclair.script.functions;

import com.nortenor.uclair.net.AlarmData;

import java.util.List;

public interface ISystemFunction extends IFunction {

	public static final String BIND_NAME = "Sys";

	public void executeApp(String command);

	/**
	 * A call with only a command binds to executeApp(String), since Java tries non-varargs
	 * overloads first.
	 */
	public void executeApp(String command, String... args);

	public void exit();

	public void print(Object object);

	public void printFormat(String format, Object... args);

	/**
	 * 모든 알람 데이터를 확인보고 처리한다.
	 */
	public boolean ackAllAlarmData();

	/**
	 * 전달한 배열의 알람에 대해 확인보고 처리한다.
	 * 
	 * @param alarms
	 *            확인보고할 알람 데이터의 리스트
	 */
	public boolean ackAlarmData(List<AlarmData> alarms);

	/**
	 * 현재 접속중인 노드의 이름을 구한다.
	 * 
	 * @return 현재 노드의 이름
	 */
	public String getLocalNode();

	/**
	 * 지정한 노드 이름이 현재 접속한 클라이언트의 노드인지 확인한다.
	 * 
	 * @param nodeName
	 *            확인하려는 노드의 이름
	 * @return 접속한 클라이언트의 노드이면 true, 그 외의 경우 false
	 */
	public boolean isLocalNode(String nodeName);

	/**
	 * open takes an explicit encoding; save has no encoding parameter and returns int, not
	 * boolean.
	 */
	public String open(String path, String encoding);

	public int save(String path, String content);
}
