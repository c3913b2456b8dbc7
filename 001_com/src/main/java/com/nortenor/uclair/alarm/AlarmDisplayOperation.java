/*
 * Settings for how alarms are shown in a popup: list or single view, closing and acknowledge
 * rules, UI and display-field details, filtering, and whether speech output runs. It is read from
 * and written to XML under the root element AlarmPopupSetting, and can also be sent by Java
 * serialization. All members are plain getters and setters over the fields.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.alarm.filter.FilterGroup;
import com.nortenor.uclair.alarm.popup.DisplayFieldInformation;
import com.nortenor.uclair.alarm.popup.UIInformation;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Field access means every non-static, non-transient field is bound, including ip and port, which
 * have no annotation and become child elements.
 */
@XmlRootElement(name="AlarmPopupSetting")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmDisplayOperation implements Cloneable, Serializable
{
	static final long serialVersionUID = 2L;
	
	@XmlAttribute(name="ListDisplay")
	private boolean displayByList;
	
	@XmlAttribute(name="AutoClosing")
	private boolean autoClosing;
	
	@XmlAttribute(name="AckWhenClosing")
	private boolean ackWhenClosing;

	@XmlElement(name="AlarmPopupUI")
	private UIInformation uiInformation;
	
	@XmlElement(name="DisplayFields")
	private DisplayFieldInformation displayFieldInformation;

	@XmlElement(name="AlarmFiltering")
	private FilterGroup filteringGroup;
	
	@XmlAttribute(name="TTSRunning")
	private boolean ttsRunning;
	
	private String ip;
	private int port;
	
	/**
	 * Defaults used when nothing else sets a field: acknowledge on closing is on, the rest off;
	 * displayFieldInformation starts as null, so callers must handle a missing value.
	 */
	private void initialize()
	{
		displayByList  = false;
		autoClosing    = false;
		ackWhenClosing = true;
		ttsRunning = false;
		uiInformation = new UIInformation();
		displayFieldInformation = null;
		
		filteringGroup = new FilterGroup();
	}
	
	/**
	 * The no-argument constructor also serves XML unmarshalling, which overwrites these defaults
	 * only for values present in the XML.
	 */
	public AlarmDisplayOperation()
	{
		initialize();
	}
	
	public boolean isDisplayByList()
	{
		return displayByList;
	}

	public void setDisplayByList(boolean displayByList)
	{
		this.displayByList = displayByList;
	}

	public boolean isAutoClosing()
	{
		return autoClosing;
	}

	public void setAutoClosing(boolean autoClosing)
	{
		this.autoClosing = autoClosing;
	}

	public boolean isAckWhenClosing()
	{
		return ackWhenClosing;
	}

	public void setAckWhenClosing(boolean ackWhenClosing)
	{
		this.ackWhenClosing = ackWhenClosing;
	}

	public FilterGroup getFilteringGroup()
	{
		return filteringGroup;
	}

	public void setFilteringGroup(FilterGroup filteringGroup)
	{
		this.filteringGroup = filteringGroup;
	}

	public UIInformation getUIInformation()
	{
		return uiInformation;
	}

	public void setUIInformation(UIInformation uiInformation)
	{
		this.uiInformation = uiInformation;
	}

	public DisplayFieldInformation getDisplayFieldInformation()
	{
		return displayFieldInformation;
	}

	public void setDisplayFieldInformation(
			DisplayFieldInformation displayFieldInformation)
	{
		this.displayFieldInformation = displayFieldInformation;
	}
	
	/**
	 * TTS를 사용할 것인지 구분하는 필드
	 */
	public boolean isTTSRunning()
	{
		return ttsRunning;
	}

	/**
	 * TTS를 사용할 것인지 구분하는 필드
	 */
	public void setTTSRunning(boolean ttsRunning)
	{
		this.ttsRunning = ttsRunning;
	}

	public void setIP(final String ip)
	{
		this.ip = ip;
	}
	public void setPort(final int port)
	{
		this.port = port;
	}
	public String getIP()
	{
		return this.ip;
	}
	public int getPort()
	{
		return this.port;
	}
	
}
