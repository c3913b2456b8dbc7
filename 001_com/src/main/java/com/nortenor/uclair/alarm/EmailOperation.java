/*
 * Holds the settings for sending alarm notifications: level, state and group filters plus message
 * and time formats, all bound to XML elements. isPass lets an alarm through only if all three
 * filters accept it. getFormattedMessage renders the alarm with a formatter built from the two
 * formats.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.alarm.filter.AlarmGroupFilter;
import com.nortenor.uclair.alarm.filter.AlarmLevelFilter;
import com.nortenor.uclair.alarm.filter.AlarmStateFilter;
import com.nortenor.uclair.net.AlarmData;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;


@XmlRootElement(name = "EmailOperation")
@XmlAccessorType(XmlAccessType.FIELD)
public class EmailOperation implements Serializable, Cloneable {
    static final long serialVersionUID = 1L;

    @XmlElement(name = "AllowedAlarmLevel")
    private AlarmLevelFilter levelFilter;
    @XmlElement(name = "AllowedAlarmState")
    private AlarmStateFilter stateFilter;
    @XmlElement(name = "AllowedAlarmGroup")
    private AlarmGroupFilter groupFilter;
    @XmlElement(name = "SMSMessageFormat")
    private String messageFormat;
    @XmlElement(name = "TimeFormat")
    private String timeFormat;

    /**
     * Built lazily on the first getFormattedMessage call and reused afterwards. Being transient,
     * it is rebuilt after deserialization.
     */
    private transient AlarmDataFormatter formatter;

    /**
     * Filters start as new default instances; both formats start as null.
     */
    private void initialize() {
        levelFilter = new AlarmLevelFilter();
        stateFilter = new AlarmStateFilter();
        groupFilter = new AlarmGroupFilter();
        messageFormat = null;
        timeFormat = null;
    }

    public EmailOperation() {
        initialize();
    }

    public AlarmLevelFilter getLevelFilter() {
        return levelFilter;
    }

    public void setLevelFilter(AlarmLevelFilter levelFilter) {
        this.levelFilter = levelFilter;
    }

    public AlarmStateFilter getStateFilter() {
        return stateFilter;
    }

    public void setStateFilter(AlarmStateFilter stateFilter) {
        this.stateFilter = stateFilter;
    }

    public String getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public AlarmGroupFilter getGroupFilter() {
        return groupFilter;
    }

    public void setGroupFilter(AlarmGroupFilter groupFilter) {
        this.groupFilter = groupFilter;
    }

    /**
     * Null data fails at once. The filters are tried in the order level, state, group, and
     * checking stops at the first refusal.
     */
    public boolean isPass(AlarmData alarmData) {
        return alarmData != null && levelFilter.isPass(alarmData)
                && stateFilter.isPass(alarmData)
                && groupFilter.isPass(alarmData);
    }

    /**
     * The formatter captures both formats at first use, so later calls to setMessageFormat or
     * setTimeFormat do not reach an existing formatter.
     */
    public String getFormattedMessage(AlarmData alarmData) {
        if (formatter == null) {
            formatter = new AlarmDataFormatter(messageFormat, timeFormat);
        }

        return formatter.formatString(alarmData);
    }
}
