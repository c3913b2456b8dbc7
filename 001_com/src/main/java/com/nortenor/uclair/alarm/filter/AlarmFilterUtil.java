/*
 * Converts between compact parameter strings and group, level and state filters, in both
 * directions. The make...Filter methods return null when the string is null, blank or, for levels
 * and states, the wrong length, so callers can read null as "no filter". The make...String methods
 * reverse them and return null for a null filter. Groups are comma-separated names; levels and
 * states are fixed-width strings of '1' and '0' flags.
 */
package com.nortenor.uclair.alarm.filter;

import java.util.List;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.project.AlarmConfiguration;

public class AlarmFilterUtil {
	/**
	 * When parsing, any character other than SET_CHAR reads as false, not only UNSET_CHAR.
	 */
	public static final char SET_CHAR = '1';
	public static final char UNSET_CHAR = '0';

	public static final String GROUP_SEPARATOR = ",";

	public AlarmFilterUtil() {}

	public static AlarmGroupFilter makeGroupFilter(AlarmConfiguration configuration, String param) {
		AlarmGroupFilter result = null;
		if (null != param && !param.trim().isEmpty()) {
			String[] groupList = StringUtils.split(param, GROUP_SEPARATOR);
			result = new AlarmGroupFilter();
			for (String group : groupList) {
				// Unknown names are dropped, so a string of only unknown groups still yields a
				// non-null, empty filter, and an empty filter passes no alarm.
				if (configuration.isExistAlarmGroup(group)) {
					result.addAllowedGroup(group);
				}
			}
		}
		return result;
	}

	public static AlarmLevelFilter makeLevelFilter(String paramLevel) {
		AlarmLevelFilter result = null;
		int levelCount = IAlarmConstants.LEVEL_NAMES.length;
		// The string has no character for level 0
		if (null != paramLevel && !paramLevel.trim().isEmpty() && paramLevel.length() == levelCount - 1) {
			result = new AlarmLevelFilter();
			boolean[] levels = new boolean[levelCount];
			for (int index = 1; index < levelCount; index++) {
				// Character index-1 sets level index: with four level names, "101" allows levels 1
				// and 3 and leaves level 2 off, and setAllowedLevels then forces level 0 on.
				levels[index] = SET_CHAR == paramLevel.charAt(index - 1);
			}
			result.setAllowedLevels(levels);
		}
		return result;
	}

	public static AlarmStateFilter makeStateFilter(String paramState) {
		AlarmStateFilter result = null;
		if (null != paramState && !paramState.trim().isEmpty() && paramState.length() == 3) {
			result = new AlarmStateFilter();
			// Flag order is arise, recover, ack, so "101" allows arise and ack but not recover.
			boolean isEnableArise = SET_CHAR == paramState.charAt(0);
			boolean isEnableReover = SET_CHAR == paramState.charAt(1);
			boolean isEnbaleAck = SET_CHAR == paramState.charAt(2);
			result.setAllowedAriseState(isEnableArise);
			result.setAllowedRecoverState(isEnableReover);
			result.setAllowedAckState(isEnbaleAck);
		}
		return result;
	}

	public static String makeGroupFilterString(AlarmGroupFilter filter) {
		String result = null;
		if (null == filter) {
			return result;
		}
		StringBuffer buffer = new StringBuffer();
		List<String> groupList = filter.getAllowedGroupList();
		for (String group : groupList) {
			buffer.append(group);
			buffer.append(GROUP_SEPARATOR);
		}
		// Drops the trailing separator: for groups "a" and "b" the buffer "a,b," becomes "a,b",
		// and an empty group list gives an empty string.
		if (0 < buffer.length()) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		result = buffer.toString();
		return result;
	}

	public static String makeLevelFilterString(AlarmLevelFilter filter) {
		String result = null;
		if (null == filter) {
			return result;
		}
		StringBuffer buffer = new StringBuffer();
		boolean[] levels = filter.getAllowedLevels();
		for (boolean level : levels) {
			buffer.append(level ? SET_CHAR : UNSET_CHAR);
		}
		// Drops the level 0 flag so the output has the length makeLevelFilter expects.
		buffer.deleteCharAt(0);
		result = buffer.toString();
		return result;
	}

	public static String makeStateFilterString(AlarmStateFilter filter) {
		String result = null;
		if (null == filter) {
			return result;
		}
		StringBuffer buffer = new StringBuffer();
		if (null != filter) {
			buffer.append(filter.isAllowedAriseState() ? SET_CHAR : UNSET_CHAR);
			buffer.append(filter.isAllowedRecoverState() ? SET_CHAR : UNSET_CHAR);
			buffer.append(filter.isAllowedAckState() ? SET_CHAR : UNSET_CHAR);
		}
		result = buffer.toString();
		return result;
	}
}
