/*
 * Replaces system-level script functions with console output: most methods print which call was
 * made and return a fixed value, while printFormat really formats through System.out.printf and
 * turns a bad or null format into a printed notice.
 */
package com.nortenor.uclair.script.functions.mockup;

import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.script.functions.ISystemFunction;

import java.util.IllegalFormatException;
import java.util.List;

public class SystemFunctionMockup implements ISystemFunction {

	@Override
	public void executeApp(String applicationName) {
		System.out.println("Sys.executeApp(" + applicationName + ") is called");
	}

	@Override
	public void executeApp(String applicationName, String... args) {
		// Each argument is followed by a comma, and the last comma is then removed, so app with
		// args a and b prints "Sys.executeApp(app,a,b) is called."; with an empty args array the
		// comma after app is removed instead, giving "Sys.executeApp(app) is called."
		StringBuffer sb = new StringBuffer("Sys.executeApp(");
		sb.append(applicationName).append(',');
		if (null != args) {
			for (String arg : args) {
				sb.append(arg).append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
			sb.append(") is called.");
		}
		System.out.println(sb.toString());
	}

	@Override
	public void exit() {
		System.out.println("Sys.exit() is called");
	}

	@Override
	public void print(Object message) {
		System.out.println("Sys.print(" + message + ") is called");
	}

	@Override
	public void printFormat(String format, Object... args) {
		try {
			System.out.printf(format, args);
		} catch (IllegalFormatException e) {
			System.out.println("Sys.printFormat() has wrong format args.");
		} catch (NullPointerException e) {
			System.out.println("Sys.printFormat() has null format");
		}
	}

	/**
	 * Converts the list to an array for the varargs overload. A null list throws inside the try,
	 * and the catch reports it instead of letting it escape.
	 */
	public void printFormat(String format, List<Object> args) {
		try {
			this.printFormat(format, args.toArray());
		} catch (Exception e) {
			System.out.println("printFormat() has wrong format or args.");
		}
	}

	@Override
	public boolean ackAlarmData(List<AlarmData> ackTargets) {
		System.out.println("ackAlarmData(ackTargets) is called");
		return true;
	}

	@Override
	public boolean ackAllAlarmData() {
		System.out.println("allAllAlarmData() is called");
		return true;
	}

	/**
	 * No local node is known: this returns null, and isLocalNode returns false for any name.
	 */
	@Override
	public String getLocalNode() {
		return null;
	}

	@Override
	public boolean isLocalNode(String nodeName) {
		return false;
	}

	@Override
	public String open(String fileName, String options) {
		System.out.println("open() is called");
		return null;
	}

	@Override
	public int save(String fileName, String str) {
		System.out.println("save() is called");
		return 0;
	}

}
