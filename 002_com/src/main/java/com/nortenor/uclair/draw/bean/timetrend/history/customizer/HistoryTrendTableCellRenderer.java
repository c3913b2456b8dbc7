package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;

import java.beans.Beans;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 태그 명 중복을 또하여 tag name, description 하나의 테이블에 표현하기 위함
 * 
 */
@SuppressWarnings("serial")
public class HistoryTrendTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public HistoryTrendTableCellRenderer() {
		super();
	}

	/**
	 * For tag info values, the column comes from the value's own column index, not the table
	 * column. A set line colour becomes the text colour. Indexes other than 1 to 5 leave the text
	 * unchanged.
	 */
	protected void setValue(Object value) {

		try {
			if (null != value) {
				if (value instanceof HistoryTrendDataTagInfo) {
					if (null != ((HistoryTrendDataTagInfo) value)
							.getTagLineColor())
						setForeground(((HistoryTrendDataTagInfo) value)
								.getTagLineColor());

					switch (((HistoryTrendDataTagInfo) value).getColumnIndex()) {
					case 1:
						setText(((HistoryTrendDataTagInfo) value).getTag()
								.getKey());
						break;
					case 2:
						setText(((HistoryTrendDataTagInfo) value).getTag()
								.getDescription());
						break;
					case 3:
						// Nothing is shown at design time. Zero is shown as "0" and any other
						// value, positive or negative, as its double value.
						if (!Beans.isDesignTime()) {
							Number number = ((HistoryTrendDataTagInfo) value)
									.getCurrentValue();

							if (number != null) {
								if (number.doubleValue() != 0) {
									setText(number.doubleValue() + "");
								} else {
									setText("0");
								}
							} else {
								setText("");
							}
						}
						break;
					case 4:
						setText(String
								.valueOf(((HistoryTrendDataTagInfo) value)
										.getTagMinValue().doubleValue()));
						break;
					case 5:
						setText(String
								.valueOf(((HistoryTrendDataTagInfo) value)
										.getTagMaxValue().doubleValue()));
						break;
					}
				} else {
					super.setValue(value);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing min or max, is printed and the cell text is
			// cleared.
			e.printStackTrace();
			setText("");
		}

	}
}
