package com.nortenor.uclair.script.functions.impl;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.runtime.ControlService;
import com.nortenor.uclair.script.functions.ISystemFunction;
import com.nortenor.uclair.server.IHMIProcess;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 스크립트 시스템 함수 클래스를 정의한다.<br>
 * Programs run on this machine, alarms are acknowledged through the process's control service and
 * exit ends the process that runs the scripts.
 */
public class SystemFunctionImpl implements ISystemFunction {
	/** 스크립트를 수행하는 프로세스 */
	protected IHMIProcess process;
	/** 알람 확인보고를 처리하는 컨트롤러 */
	protected ControlService controlService;
	/** 현재 노드 이름 */
	protected String localNode;

	public SystemFunctionImpl(IHMIProcess process, ControlService controlService, String localNode) {
		NaruAssert.isNotNull(controlService);
		this.process = process;
		this.controlService = controlService;
		this.localNode = localNode;
	}

	@Override
	public void executeApp(String command) {
		executeApp(command, new String[0]);
	}

	@Override
	public void executeApp(String command, String... args) {
		List<String> commandLine = new ArrayList<String>(Arrays.asList(command.trim().split("\\s+")));
		if (null != args) {
			commandLine.addAll(Arrays.asList(args));
		}
		try {
			new ProcessBuilder(commandLine).inheritIO().start();
		} catch (IOException e) {
			System.out.println("Sys.executeApp(" + command + ") : " + e.getMessage());
		}
	}

	@Override
	public void exit() {
		if (null != process) {
			process.exit(0, "스크립트에 의해 종료됩니다.");
		}
	}

	@Override
	public void print(Object object) {
		System.out.println(object);
	}

	@Override
	public void printFormat(String format, Object... args) {
		System.out.printf(format, args);
	}

	@Override
	public boolean ackAllAlarmData() {
		return controlService.ackAllAlarm();
	}

	@Override
	public boolean ackAlarmData(List<AlarmData> alarms) {
		return controlService.ackAlarm(alarms);
	}

	@Override
	public String getLocalNode() {
		return localNode;
	}

	@Override
	public boolean isLocalNode(String nodeName) {
		return null != nodeName && nodeName.equals(localNode);
	}

	/**
	 * Returns the whole file as text, or null when it cannot be read.
	 */
	@Override
	public String open(String path, String encoding) {
		try {
			Charset charset = (null == encoding) ? StandardCharsets.UTF_8 : Charset.forName(encoding);
			return new String(Files.readAllBytes(Paths.get(path)), charset);
		} catch (Exception e) {
			System.out.println("Sys.open(" + path + ") : " + e.getMessage());
			return null;
		}
	}

	/**
	 * Writes the text as UTF-8 and returns the number of bytes written, or -1 when it fails.
	 */
	@Override
	public int save(String path, String content) {
		try {
			byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
			Files.write(Paths.get(path), bytes);
			return bytes.length;
		} catch (Exception e) {
			System.out.println("Sys.save(" + path + ") : " + e.getMessage());
			return -1;
		}
	}
}
