/*
 * Stands in for JIDE's commercial com.jidesoft.combobox.DateComboBox; written from the callers.
 */
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A text field showing a date in its format, and an arrow button that opens a popup for choosing
 * another date: the panel built by {@link #createPopupComponent()}, a month calendar unless a
 * subclass builds another. A date typed in the field is taken on Enter or when the field loses
 * focus; text that does not parse brings the last date back. A change of the date, from code or
 * from the user, is reported to item listeners: the old date deselected, the new one selected.
 */
public class DateComboBox extends JPanel implements ItemSelectable {
	private static final long serialVersionUID = 1L;

	private final DateModel dateModel = new DateModel();
	private final JTextField textField = new JTextField();
	private final BasicArrowButton arrowButton = new BasicArrowButton(SwingConstants.SOUTH);
	private JPopupMenu popup;

	private Date date;
	private DateFormat format = DateFormat.getDateInstance();
	private String timeFormat = "HH:mm:ss";
	private boolean timeDisplayed;
	private boolean showTodayButton = true;
	private boolean showNoneButton = true;
	private boolean showWeekNumbers;
	private boolean showOKButton;

	public DateComboBox() {
		super(new BorderLayout());
		add(textField, BorderLayout.CENTER);
		add(arrowButton, BorderLayout.EAST);
		arrowButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPopupVisible(!isPopupVisible());
			}
		});
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commitText();
			}
		});
		textField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				commitText();
			}
		});
	}

	/**
	 * Builds the panel shown in the popup; called each time the popup opens.
	 */
	public PopupPanel createPopupComponent() {
		DateChooserPanel panel = new DateChooserPanel(getDateModel(), isShowTodayButton(), isShowNoneButton(),
				isShowWeekNumbers(), getLocale());
		panel.setTimeFormat(timeFormat);
		panel.setTimeDisplayed(isTimeDisplayed());
		panel.setShowOKButton(isShowOKButton());
		return panel;
	}

	public boolean isPopupVisible() {
		return popup != null && popup.isVisible();
	}

	public void setPopupVisible(boolean visible) {
		if (!visible) {
			if (popup != null) {
				popup.setVisible(false);
				popup = null;
			}
			return;
		}
		if (isPopupVisible() || !isShowing()) {
			return;
		}
		PopupPanel panel = createPopupComponent();
		panel.setSelectedObject(getDate());
		panel.addPropertyChangeListener(PopupPanel.SELECTED_OBJECT, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				Object value = evt.getNewValue();
				setDate(value instanceof Date ? (Date) value : null);
				setPopupVisible(false);
			}
		});
		popup = new JPopupMenu();
		popup.add(panel);
		popup.show(this, 0, getHeight());
	}

	private void commitText() {
		String text = textField.getText().trim();
		if (format == null) {
			showDate();
			return;
		}
		if (text.length() == 0) {
			setDate(null);
			return;
		}
		try {
			setDate(format.parse(text));
		} catch (ParseException e) {
			showDate();
		}
	}

	private void showDate() {
		textField.setText(date == null || format == null ? "" : format.format(date));
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		Date old = this.date;
		this.date = date;
		showDate();
		if (old == null ? date == null : old.equals(date)) {
			return;
		}
		if (old != null) {
			fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, old, ItemEvent.DESELECTED));
		}
		if (date != null) {
			fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, date, ItemEvent.SELECTED));
		}
	}

	private void fireItemStateChanged(ItemEvent event) {
		for (ItemListener listener : listenerList.getListeners(ItemListener.class)) {
			listener.itemStateChanged(event);
		}
	}

	public void addItemListener(ItemListener listener) {
		listenerList.add(ItemListener.class, listener);
	}

	public void removeItemListener(ItemListener listener) {
		listenerList.remove(ItemListener.class, listener);
	}

	/** The date, as the one selected object, or none. */
	public Object[] getSelectedObjects() {
		return date == null ? null : new Object[] { date };
	}

	/**
	 * The date as a calendar in the model's time zone; null while there is no date.
	 */
	public Calendar getCalendar() {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance(dateModel.getTimeZone(), getLocale());
		calendar.setTime(date);
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		setDate(calendar == null ? null : calendar.getTime());
	}

	public DateFormat getFormat() {
		return format;
	}

	public void setFormat(DateFormat format) {
		this.format = format;
		showDate();
	}

	/** Pattern of the time field in the popup, such as "hh:mm:ss a". */
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	public DateModel getDateModel() {
		return dateModel;
	}

	public boolean isTimeDisplayed() {
		return timeDisplayed;
	}

	public void setTimeDisplayed(boolean timeDisplayed) {
		this.timeDisplayed = timeDisplayed;
	}

	public boolean isShowTodayButton() {
		return showTodayButton;
	}

	public boolean isShowNoneButton() {
		return showNoneButton;
	}

	public boolean isShowWeekNumbers() {
		return showWeekNumbers;
	}

	public boolean isShowOKButton() {
		return showOKButton;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
		arrowButton.setEnabled(enabled);
	}

	/** The colours and font are the text field's; the constructor of JPanel sets them before it exists. */
	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		if (textField != null) {
			textField.setForeground(color);
		}
	}

	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		if (textField != null) {
			textField.setBackground(color);
		}
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		if (textField != null) {
			textField.setFont(font);
		}
	}

	@Override
	public Color getForeground() {
		return textField == null ? super.getForeground() : textField.getForeground();
	}

	@Override
	public Color getBackground() {
		return textField == null ? super.getBackground() : textField.getBackground();
	}

	@Override
	public Font getFont() {
		return textField == null ? super.getFont() : textField.getFont();
	}
}
