/*
 * Popup that lets the user pick a date and time of day. One Calendar holds the shown month and the
 * chosen day, and every navigation step changes it and then calls updateDays to refill the 6 by 7
 * day grid and move the selection. Clicks on a day, OK and Cancel go out through fireAction to the
 * single listener given at construction. The navigation buttons are handled inside the panel.
 * setInfo decides which parts show, and getDateTime merges the calendar's day with the spinner's
 * time when the mode shows time.
 */
package com.nortenor.uclair.draw.bean.datepicker;

import com.jidesoft.combobox.PopupPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Popup of the date picker: month navigation (with year buttons when shown), a day table and a
 * time spinner, with OK and Cancel. The picker hears OK_BUTTON, CANCEL_BUTTON and DAY_TABLE (a
 * click on a day) as action commands and reads the chosen value with getDateTime. Which parts
 * show follows the info's mode.
 */
public class DatePopupPanel extends PopupPanel implements ActionListener {
	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Action commands the listener sees; the four navigation commands below never reach it.
	 */
	public static final String OK_BUTTON = "datepicker.ok";
	public static final String CANCEL_BUTTON = "datepicker.cancel";
	public static final String DAY_TABLE = "datepicker.day";

	private static final String PREVIOUS_YEAR = "previous.year";
	private static final String PREVIOUS_MONTH = "previous.month";
	private static final String NEXT_MONTH = "next.month";
	private static final String NEXT_YEAR = "next.year";

	/**
	 * May be null, in which case fireAction sends nothing.
	 */
	private final ActionListener listener;

	/**
	 * Holds the shown month and the chosen day; starts at the current date and time.
	 */
	private final Calendar calendar = Calendar.getInstance();

	private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);

	private final JButton previousYearButton = createButton(new DatePickerPreviousIcon(8, 8, true), PREVIOUS_YEAR);
	private final JButton previousMonthButton = createButton(new DatePickerPreviousIcon(8, 8), PREVIOUS_MONTH);
	private final JButton nextMonthButton = createButton(new DatePickerNextIcon(8, 8), NEXT_MONTH);
	private final JButton nextYearButton = createButton(new DatePickerNextIcon(8, 8, true), NEXT_YEAR);

	/**
	 * Six rows of seven cells hold any month: the offset is at most 6 and a month has at most 31
	 * days, so at most 37 cells are used. The cells are not editable, so clicks only select.
	 */
	private final DefaultTableModel dayModel = new DefaultTableModel(6, 7) {
		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	private final JTable dayTable = new JTable(dayModel);

	private final JSpinner timeSpinner = new JSpinner(new SpinnerDateModel());

	/**
	 * Copied from the info so that getDateTime knows whether to take the spinner's time.
	 */
	private int mode = IDatePickerConstants.TYPE_HOUR;

	/**
	 * @param listener receives the OK, Cancel and day commands (the date picker)
	 */
	public DatePopupPanel(ActionListener listener) {
		super();
		this.listener = listener;
		setLayout(new BorderLayout());

		JPanel navigation = new JPanel(new BorderLayout());
		JPanel previous = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		previous.add(previousYearButton);
		previous.add(previousMonthButton);
		JPanel next = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		next.add(nextMonthButton);
		next.add(nextYearButton);
		navigation.add(previous, BorderLayout.WEST);
		navigation.add(monthLabel, BorderLayout.CENTER);
		navigation.add(next, BorderLayout.EAST);
		add(navigation, BorderLayout.NORTH);

		dayTable.setCellSelectionEnabled(true);
		dayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dayTable.setTableHeader(null);
		// rowAtPoint and columnAtPoint return -1 outside the cells. An empty cell makes selectDay
		// return false, so only a real day fires DAY_TABLE.
		dayTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = dayTable.rowAtPoint(e.getPoint());
				int column = dayTable.columnAtPoint(e.getPoint());
				if (row >= 0 && column >= 0 && selectDay(row, column)) {
					fireAction(DAY_TABLE);
				}
			}
		});
		add(dayTable, BorderLayout.CENTER);

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, "HH:mm:ss"));
		bottom.add(timeSpinner);
		JButton okButton = new JButton("OK");
		okButton.setActionCommand(OK_BUTTON);
		okButton.addActionListener(this);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand(CANCEL_BUTTON);
		cancelButton.addActionListener(this);
		bottom.add(okButton);
		bottom.add(cancelButton);
		add(bottom, BorderLayout.SOUTH);

		// The year buttons stay hidden until setShowYearButtons(true). updateDays fills the grid
		// for the current month.
		setShowYearButtons(false);
		updateDays();
	}

	private JButton createButton(javax.swing.Icon icon, String command) {
		JButton button = new JButton(icon);
		button.setActionCommand(command);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Takes colours, font and mode from the info; null is ignored.
	 */
	public void setInfo(DatePickerInfo info) {
		if (null == info) {
			return;
		}
		if (null != info.getForeColor()) {
			dayTable.setForeground(info.getForeColor());
		}
		if (null != info.getBackColor()) {
			dayTable.setBackground(info.getBackColor());
		}
		if (null != info.getFont()) {
			dayTable.setFont(info.getFont());
			monthLabel.setFont(info.getFont());
		}
		mode = info.getMode();
		// TYPE_HOUR shows days and time, TYPE_DAY shows days only, and TYPE_HOUR_ONLY shows time
		// only and hides month navigation. Any other mode shows neither days nor time, only month
		// navigation.
		boolean showDays = mode == IDatePickerConstants.TYPE_HOUR || mode == IDatePickerConstants.TYPE_DAY;
		boolean showTime = mode == IDatePickerConstants.TYPE_HOUR || mode == IDatePickerConstants.TYPE_HOUR_ONLY;
		dayTable.setVisible(showDays);
		timeSpinner.setVisible(showTime);
		previousMonthButton.setVisible(mode != IDatePickerConstants.TYPE_HOUR_ONLY);
		nextMonthButton.setVisible(mode != IDatePickerConstants.TYPE_HOUR_ONLY);
	}

	public void setShowYearButtons(boolean show) {
		previousYearButton.setVisible(show);
		nextYearButton.setVisible(show);
	}

	/**
	 * Shows the month of the date and selects its day and time; null means now.
	 */
	public void setDateTime(Date date) {
		// The spinner is given the whole date, but its editor shows only HH:mm:ss.
		calendar.setTime(null == date ? new Date() : date);
		timeSpinner.setValue(calendar.getTime());
		updateDays();
	}

	/**
	 * The chosen day with the spinner's time of day.
	 */
	public Date getDateTime() {
		Calendar time = Calendar.getInstance();
		time.setTime((Date) timeSpinner.getValue());
		Calendar result = (Calendar) calendar.clone();
		// In the other modes the calendar keeps the time of day set by setDateTime, or the time
		// the panel was created.
		if (mode == IDatePickerConstants.TYPE_HOUR || mode == IDatePickerConstants.TYPE_HOUR_ONLY) {
			result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
			result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
			result.set(Calendar.SECOND, time.get(Calendar.SECOND));
		}
		return result.getTime();
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// A year step moves 12 months. Calendar.add pins the day to the new month's last day, so
		// 31 January plus one month gives the end of February.
		if (PREVIOUS_YEAR.equals(cmd)) {
			moveMonth(-12);
		} else if (PREVIOUS_MONTH.equals(cmd)) {
			moveMonth(-1);
		} else if (NEXT_MONTH.equals(cmd)) {
			moveMonth(1);
		} else if (NEXT_YEAR.equals(cmd)) {
			moveMonth(12);
		} else {
			// OK and Cancel are passed on to the listener unchanged.
			fireAction(cmd);
		}
	}

	private void moveMonth(int months) {
		calendar.add(Calendar.MONTH, months);
		updateDays();
	}

	/**
	 * Picks the day shown in the cell; an empty cell is no day.
	 */
	private boolean selectDay(int row, int column) {
		// Cells outside the month hold null, so they are not Integer and are not days.
		Object day = dayModel.getValueAt(row, column);
		if (!(day instanceof Integer)) {
			return false;
		}
		calendar.set(Calendar.DAY_OF_MONTH, ((Integer) day).intValue());
		return true;
	}

	private void updateDays() {
		monthLabel.setText(new SimpleDateFormat("yyyy-MM").format(calendar.getTime()));
		Calendar first = (Calendar) calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Number of empty cells before day 1. For a month starting on a Wednesday with weeks
		// starting on Sunday: (4 - 1 + 7) % 7 = 3, so cells 0 to 2 stay empty and cell 3 holds 1.
		int offset = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
		int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < 42; i++) {
			int day = i - offset + 1;
			dayModel.setValueAt(day >= 1 && day <= days ? Integer.valueOf(day) : null, i / 7, i % 7);
		}
		// With offset 3 and day 15 the cell is 17, which is row 2, column 3.
		int cell = offset + calendar.get(Calendar.DAY_OF_MONTH) - 1;
		dayTable.changeSelection(cell / 7, cell % 7, false, false);
	}

	/**
	 * The event's source is this panel, so the listener reads the value with getDateTime.
	 */
	private void fireAction(String command) {
		if (null != listener) {
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
		}
	}
}
