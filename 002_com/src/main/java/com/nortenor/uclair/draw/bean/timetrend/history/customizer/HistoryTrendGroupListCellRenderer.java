/*
 * A table cell renderer whose setValue delegates unchanged to DefaultTableCellRenderer, so cells
 * show their value's text.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 설정 - Grid Table Cell 테이블 설정 클래스
 */
@SuppressWarnings("serial")
public class HistoryTrendGroupListCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public HistoryTrendGroupListCellRenderer() {
		super();
	}

	protected void setValue(Object value) {
		super.setValue(value);
	}
}
