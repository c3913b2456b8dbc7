/*
 * Stands in for JIDE's commercial com.jidesoft.combobox.DateChooserPanel; written from the callers.
 */
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;

/**
 * Month calendar for choosing a date, with an optional time of day. A day click chooses that
 * day, or, while an OK button is shown, only marks it until OK. Today and None choose the current
 * date and no date.
 */
public class DateChooserPanel extends PopupPanel {
	private static final long serialVersionUID = 1L;

	private final DateModel model;
	private final Locale locale;
	private final boolean showWeekNumbers;
	private boolean showOKButton;
	private boolean timeDisplayed;

	/** The month shown. */
	private final Calendar view;
	/** The day marked, with the time of the value handed in. */
	private final Calendar marked;

	private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
	private final JButton[] dayButtons = new JButton[42];
	private final JLabel[] weekLabels = new JLabel[6];
	private final JSpinner timeSpinner = new JSpinner(new SpinnerDateModel());
	private final JButton todayButton = new JButton("Today");
	private final JButton noneButton = new JButton("None");
	private final JButton okButton = new JButton("OK");

	public DateChooserPanel(DateModel model, boolean showTodayButton, boolean showNoneButton,
			boolean showWeekNumbers, Locale locale) {
		super();
		this.model = model == null ? new DateModel() : model;
		this.locale = locale == null ? Locale.getDefault() : locale;
		this.showWeekNumbers = showWeekNumbers;
		view = Calendar.getInstance(this.model.getTimeZone(), this.locale);
		marked = (Calendar) view.clone();
		setLayout(new BorderLayout(0, 4));
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		add(createMonthBar(), BorderLayout.NORTH);
		add(createDayGrid(), BorderLayout.CENTER);
		add(createButtonBar(), BorderLayout.SOUTH);
		todayButton.setVisible(showTodayButton);
		noneButton.setVisible(showNoneButton);
		setTimeFormat("HH:mm:ss");
		setTimeDisplayed(false);
		setShowOKButton(false);
		showMonth();
	}

	private JPanel createMonthBar() {
		JButton previous = new JButton("<");
		JButton next = new JButton(">");
		previous.setMargin(new Insets(0, 4, 0, 4));
		next.setMargin(new Insets(0, 4, 0, 4));
		previous.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				view.add(Calendar.MONTH, -1);
				showMonth();
			}
		});
		next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				view.add(Calendar.MONTH, 1);
				showMonth();
			}
		});
		JPanel bar = new JPanel(new BorderLayout());
		bar.add(previous, BorderLayout.WEST);
		bar.add(monthLabel, BorderLayout.CENTER);
		bar.add(next, BorderLayout.EAST);
		return bar;
	}

	private JPanel createDayGrid() {
		int columns = showWeekNumbers ? 8 : 7;
		JPanel grid = new JPanel(new GridLayout(7, columns, 1, 1));
		if (showWeekNumbers) {
			grid.add(new JLabel(""));
		}
		String[] names = new DateFormatSymbols(locale).getShortWeekdays();
		int first = view.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++) {
			grid.add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
		}
		for (int i = 0; i < dayButtons.length; i++) {
			if (showWeekNumbers && i % 7 == 0) {
				weekLabels[i / 7] = new JLabel("", SwingConstants.CENTER);
				weekLabels[i / 7].setForeground(Color.GRAY);
				grid.add(weekLabels[i / 7]);
			}
			final JButton button = new JButton();
			button.setMargin(new Insets(1, 1, 1, 1));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dayClicked(Integer.parseInt(button.getText()));
				}
			});
			dayButtons[i] = button;
			grid.add(button);
		}
		return grid;
	}

	private JPanel createButtonBar() {
		todayButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSelectedObject(new Date());
			}
		});
		noneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSelectedObject(null);
			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSelectedObject(getMarkedDate());
			}
		});
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 0));
		bar.add(timeSpinner);
		bar.add(todayButton);
		bar.add(noneButton);
		bar.add(okButton);
		return bar;
	}

	/** Shows the month of {@link #view}, with the marked day selected. */
	private void showMonth() {
		SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy", locale);
		title.setTimeZone(model.getTimeZone());
		monthLabel.setText(title.format(view.getTime()));
		Calendar day = (Calendar) view.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < dayButtons.length; i++) {
			int dayOfMonth = i - lead + 1;
			boolean inMonth = dayOfMonth >= 1 && dayOfMonth <= days;
			dayButtons[i].setVisible(inMonth);
			dayButtons[i].setText(inMonth ? String.valueOf(dayOfMonth) : "0");
			dayButtons[i].setSelected(inMonth && isMarked(dayOfMonth));
			dayButtons[i].setFont(dayButtons[i].getFont().deriveFont(inMonth && isMarked(dayOfMonth) ? Font.BOLD : Font.PLAIN));
		}
		if (showWeekNumbers) {
			for (int row = 0; row < weekLabels.length; row++) {
				int dayOfMonth = Math.max(1, Math.min(days, row * 7 - lead + 1));
				day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				boolean used = row * 7 - lead + 1 <= days;
				weekLabels[row].setText(used ? String.valueOf(day.get(Calendar.WEEK_OF_YEAR)) : "");
			}
		}
	}

	private boolean isMarked(int dayOfMonth) {
		return marked.get(Calendar.YEAR) == view.get(Calendar.YEAR)
				&& marked.get(Calendar.MONTH) == view.get(Calendar.MONTH)
				&& marked.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
	}

	private void dayClicked(int dayOfMonth) {
		marked.set(view.get(Calendar.YEAR), view.get(Calendar.MONTH), dayOfMonth);
		if (showOKButton) {
			showMonth();
		} else {
			setSelectedObject(getMarkedDate());
		}
	}

	/** The marked day, at the time in the time field while it is shown. */
	private Date getMarkedDate() {
		Calendar result = (Calendar) marked.clone();
		if (timeDisplayed) {
			Calendar time = Calendar.getInstance(model.getTimeZone(), locale);
			time.setTime((Date) timeSpinner.getValue());
			result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
			result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
			result.set(Calendar.SECOND, time.get(Calendar.SECOND));
		}
		return result.getTime();
	}

	/**
	 * Marks the given date and shows its month; null marks today.
	 */
	@Override
	public void setSelectedObject(Object selectedObject) {
		Date date = selectedObject instanceof Date ? (Date) selectedObject : new Date();
		marked.setTime(date);
		view.setTime(date);
		timeSpinner.setValue(date);
		showMonth();
		super.setSelectedObject(selectedObject);
	}

	/** Pattern of the time field, such as "HH:mm:ss". */
	void setTimeFormat(String pattern) {
		timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, pattern));
	}

	public void setTimeDisplayed(boolean timeDisplayed) {
		this.timeDisplayed = timeDisplayed;
		timeSpinner.setVisible(timeDisplayed);
	}

	public void setShowOKButton(boolean showOKButton) {
		this.showOKButton = showOKButton;
		okButton.setVisible(showOKButton);
	}

	public void setShowNoneButton(boolean showNoneButton) {
		noneButton.setVisible(showNoneButton);
	}
}
