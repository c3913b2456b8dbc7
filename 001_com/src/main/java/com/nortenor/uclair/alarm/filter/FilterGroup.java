/*
 * Combines up to four sub-filters (group, type, level and state) into one filter, and an alarm
 * passes only when every enabled, present sub-filter passes it. Each sub-filter has an enable flag
 * bound as an XML attribute and the filter itself bound as an optional element. Setting a
 * sub-filter enables it when non-null and disables it when null. Disabling clears the stored
 * sub-filter, so through the setters the flag and the object stay in step.
 */
package com.nortenor.uclair.alarm.filter;

import com.nortenor.uclair.alarm.IAlarmFilter;
import com.nortenor.uclair.net.AlarmData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AlarmFiltering")
@XmlAccessorType(XmlAccessType.FIELD)
public class FilterGroup implements IAlarmFilter {
	static final long serialVersionUID = 1L;

	public static final int IDX_GROUP_FILTER = 0;
	public static final int IDX_TYPE_FILTER = 1;
	public static final int IDX_LEVEL_FILTER = 2;
	public static final int IDX_STATE_FILTER = 3;

	@XmlAttribute(name = "groupFilter")
	private boolean enableGroupFilter;

	@XmlElement(name = "GroupFilter", required = false)
	private AlarmGroupFilter groupFilter;

	@XmlAttribute(name = "typeFilter")
	private boolean enableTypeFilter;

	@XmlElement(name = "TypeFilter", required = false)
	private AlarmTypeFilter typeFilter;

	@XmlAttribute(name = "levelFilter")
	private boolean enableLevelFilter;

	@XmlElement(name = "LevelFilter", required = false)
	private AlarmLevelFilter levelFilter;

	@XmlAttribute(name = "stateFilter")
	private boolean enableStateFilter;

	@XmlElement(name = "StateFilter", required = false)
	private AlarmStateFilter stateFilter;

	private void initialize() {
		enableGroupFilter = false;
		enableTypeFilter = false;
		enableLevelFilter = false;
		enableStateFilter = false;
		readResolve();
	}

	Object readResolve() {
		return this;
	}

	public FilterGroup() {
		initialize();
	}

	public boolean isEnableGroupFilter() {
		return enableGroupFilter;
	}

	/**
	 * Acts only on a change. Turning the flag off drops the stored filter, while turning it on
	 * leaves the filter null until setGroupFilter supplies one. The other three enable setters
	 * follow the same rule.
	 */
	public void setEnableGroupFilter(boolean enableGroupFilter) {
		if (this.enableGroupFilter != enableGroupFilter) {
			this.enableGroupFilter = enableGroupFilter;
			if (false == enableGroupFilter) {
				this.groupFilter = null;
			}
		}
	}

	public AlarmGroupFilter getGroupFilter() {
		return groupFilter;
	}

	public void setGroupFilter(AlarmGroupFilter groupFilter) {
		// The flag is updated before the assignment. Passing null clears the old filter and then
		// stores null; passing a filter turns the flag on and then stores it.
		setEnableGroupFilter((null != groupFilter));
		this.groupFilter = groupFilter;
	}

	public boolean isEnableTypeFilter() {
		return enableTypeFilter;
	}

	public void setEnableTypeFilter(boolean enableTypeFilter) {
		if (this.enableTypeFilter != enableTypeFilter) {
			this.enableTypeFilter = enableTypeFilter;
			if (false == enableTypeFilter) {
				this.typeFilter = null;
			}
		}
	}

	public AlarmTypeFilter getTypeFilter() {
		return typeFilter;
	}

	public void setTypeFilter(AlarmTypeFilter typeFilter) {
		setEnableTypeFilter(null != typeFilter);
		this.typeFilter = typeFilter;
	}

	public boolean isEnableLevelFilter() {
		return enableLevelFilter;
	}

	public void setEnableLevelFilter(boolean enableLevelFilter) {
		if (this.enableLevelFilter != enableLevelFilter) {
			this.enableLevelFilter = enableLevelFilter;
			if (false == enableLevelFilter) {
				this.levelFilter = null;
			}
		}
	}

	public AlarmLevelFilter getLevelFilter() {
		return levelFilter;
	}

	public void setLevelFilter(AlarmLevelFilter levelFilter) {
		setEnableLevelFilter((null != levelFilter));
		this.levelFilter = levelFilter;
	}

	public boolean isEnableStateFilter() {
		return enableStateFilter;
	}

	public void setEnableStateFilter(boolean enableStateFilter) {
		if (this.enableStateFilter != enableStateFilter) {
			this.enableStateFilter = enableStateFilter;
			if (false == enableStateFilter) {
				this.stateFilter = null;
			}
		}
	}

	public AlarmStateFilter getStateFilter() {
		return stateFilter;
	}

	public void setStateFilter(AlarmStateFilter stateFilter) {
		setEnableStateFilter((null != stateFilter));
		this.stateFilter = stateFilter;
	}

	@Override
	public boolean isPass(AlarmData data) {
		// Sub-filters are checked in the order group, type, level, state, and evaluation stops at
		// the first failure. A disabled or null sub-filter counts as a pass, so with nothing
		// enabled every alarm passes.
		return  (!this.enableGroupFilter || null == this.groupFilter || this.groupFilter.isPass(data)) &&
				(!this.enableTypeFilter || null == this.typeFilter || this.typeFilter.isPass(data)) &&
				(!this.enableLevelFilter || null == this.levelFilter || this.levelFilter.isPass(data)) &&
				(!this.enableStateFilter || null == this.stateFilter || this.stateFilter.isPass(data));
	}
}
