/*
 * Wraps a date combo box in a panel that it fills, and listens for the popup's OK, cancel and
 * day-table commands. The popup is built anew on each opening from the current info and date; OK
 * or a day click copies the popup's date into the combo and drops the popup reference. A
 * DatePickerInfo holds colours, font and format pattern; load applies it to the combo, and both
 * binary and DOM saving first copy the combo's current colours and font back into it. Colour,
 * font, enabled and visible setters pass through to the combo.
 */
package com.nortenor.uclair.draw.bean.datepicker;

import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTimeTrendToolBarPanel;
import com.nortenor.uclair.draw.object.IDatePicker;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class DatePicker extends JPanel implements ActionListener, IDatePicker, HMIDOMStorableBean {
	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Assigned by createPopupComponent and cleared in performedOK, so performedOK needs a popup
	 * created since the last commit.
	 */
	private DatePopupPanel popupPanel = null;

	private DatePickerInfo info = null;

	/**
	 * Each popup gets this panel as its action listener, the current info and the combo's current
	 * date, with year buttons shown.
	 */
	private DateComboBox dateComboBox = new DateComboBox() {
		public PopupPanel createPopupComponent() {
			popupPanel = new DatePopupPanel(DatePicker.this);
			popupPanel.setInfo(info);
			popupPanel.setShowYearButtons(true);			
			popupPanel.setDateTime(dateComboBox.getDate());
			return popupPanel;
		}
	};

	/**
	 * デフォルトコンストラクタ
	 */
	public DatePicker() {
		super();
		// Created before initialize so a popup built later receives a non-null info unless dispose
		// or setDatePickerInfo(null) clears it.
		info = new DatePickerInfo();
		initialize();
	}

	/**
	 * 初期化
	 */
	private void initialize() {
		// c lets the combo fill the panel's single grid cell in both directions.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0d;
        c.weighty = 1.0d;
        c.gridy = 0;

        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = 0;
        c1.gridy = 0;
        
        this.setSize(300, 200);
        this.setLayout(new GridBagLayout());
        this.add(dateComboBox, c);
        // The default pattern carries time down to seconds, matching setTimeDisplayed(true) below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateComboBox.setFormat(format);
        Calendar calendar = Calendar.getInstance();
        dateComboBox.setDate(calendar.getTime());
        dateComboBox.setCalendar(calendar);
        dateComboBox.setTimeDisplayed(true);
	}

	/**
	 * A null command is ignored; OK and a click in the day table both commit, while cancel only
	 * hides the popup and leaves the combo's date as it was.
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		String cmd = actionEvent.getActionCommand();
		if (null == cmd) {
			return;
		}
		if (StringUtils.equals(cmd, DatePopupPanel.OK_BUTTON)) {
			performedOK();
		} else if (StringUtils.equals(cmd, DatePopupPanel.CANCEL_BUTTON)) {
			dateComboBox.setPopupVisible(false);
		} else if (StringUtils.equals(cmd, DatePopupPanel.DAY_TABLE)) {
			performedOK();
		}
	}

	/**
	 * OKボタンを押した際の処理
	 */
	private void performedOK() {
		// The date is read before the popup reference is cleared; the next opening builds a fresh
		// popup.
		dateComboBox.setDate(popupPanel.getDateTime());
		dateComboBox.setPopupVisible(false);
		popupPanel = null;
	}

	/**
	 * A blank pattern is ignored. The pattern is applied in place to the combo's existing format,
	 * and the date is then reset to now in the default time zone, so any date set earlier is lost.
	 */
	public void setFormat(String format) {
		if (null == format || format.trim().length() == 0) {
			return;
		}
		SimpleDateFormat simpleDateFormat = null;
		if (null == dateComboBox.getFormat()) {
			simpleDateFormat = new SimpleDateFormat();
		} else {
			simpleDateFormat = (SimpleDateFormat)dateComboBox.getFormat();
		}
		simpleDateFormat.applyPattern(format);
		dateComboBox.setFormat(simpleDateFormat);
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		dateComboBox.setDate(date);
		dateComboBox.getDateModel().setTimeZone(calendar.getTimeZone());
		calendar = null;
		simpleDateFormat = null;
	}

	public Calendar getDateTime() {
		return dateComboBox.getCalendar();
	}

	/**
	 * Formats the current date with the combo's own display format.
	 */
	public String getDateTimeString() {
		SimpleDateFormat format = (SimpleDateFormat) dateComboBox.getFormat();
		return format.format(dateComboBox.getDate());
	}

	/**
	 * Returns null for a blank pattern or when the combo has no date; the combo's display format
	 * is left untouched.
	 */
	public String getDateTimeString(String pattern) {
		if (null == pattern || pattern.trim().length() == 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date date = dateComboBox.getDate();
		if (null != date) {
			return format.format(date);
		} else {
			return null;
		}
		
	}

	/**
	 * A null calendar is ignored; time display is forced on so the time part stays visible.
	 */
	public void setDateTime(Calendar calendar) {
		if (null == calendar) {
			return;
		}
		if (!dateComboBox.isTimeDisplayed()) {
			dateComboBox.setTimeDisplayed(true);
		}		
		dateComboBox.setDate(calendar.getTime());
	}

	public void setDateTime(String datetimeString, String pattern) {
		if (null == datetimeString || datetimeString.trim().length() == 0) {
			return;
		}
		if (null == pattern || pattern.trim().length() == 0) {
			return;
		}
		if (!dateComboBox.isTimeDisplayed()) {
			dateComboBox.setTimeDisplayed(true);
		}		
		// The pattern is applied to the combo's own format object, so a successful parse also
		// changes the display: pattern "HH:mm" with "08:30" leaves the combo showing HH:mm. A
		// ParseException restores the old pattern and keeps the date.
		SimpleDateFormat format = (SimpleDateFormat) dateComboBox.getFormat();
		String oldPattern = format.toPattern();
		try {
			format.applyPattern(pattern);
			Date date = format.parse(datetimeString);
			if (null != date) {
				dateComboBox.setFormat(format);
				dateComboBox.setDate(date);
			}
		} catch (ParseException pe) {
			pe.printStackTrace();
			format.applyPattern(oldPattern);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * These int overloads colour only the combo, not the panel, unlike the Color overloads below.
	 */
	public void setBackground(int r, int g, int b) {
		dateComboBox.setBackground(new Color(r, g, b));
	}
	
	public void setForeground(int r, int g, int b) {
		dateComboBox.setForeground(new Color(r, g, b));
	}

	/**
	 * 背景色を指定
	 * @param background 背景色
	 */
	public void setBackground(Color background) {
		// This can run during superclass construction, before dateComboBox is assigned, hence the
		// guard. A null colour reaches the panel but the combo gets white.
		super.setBackground(background);
		if (null == dateComboBox) {
			return;
		}
		if (null == background) {
			background = Color.WHITE;
		}
		dateComboBox.setBackground(background);
	}

	/**
	 * 前景色を指定
	 * @param foreground 前景色
	 */
	public void setForeground(Color foreground) {
		super.setForeground(foreground);
		if (null == dateComboBox) {
			return;
		}
		// A null colour becomes black on the combo.
		if (null == foreground) {
			foreground = Color.BLACK;
		}
		dateComboBox.setForeground(foreground);
	}

	/**
	 * フォントを指定
	 * @param font フォント
	 */
	public void setFont(Font font) {
		// A null font is passed to the panel while the combo keeps its current font.
		super.setFont(font);
		if (null == dateComboBox) {
			return;
		}
		if (null == font) {
			return;
		}
		dateComboBox.setFont(font);
	}
	
	/**
	 * 編集制御を設定
	 * @param enabled 編集可否
	 */
	public void setEnabled(boolean enabled){
		// Enabled and visible are mirrored to the combo; the getters below read only the panel's
		// own state.
		super.setEnabled(enabled);
		this.dateComboBox.setEnabled(enabled);
	};
	
	/**
	 * 表示制御を設定
	 * @param visible 表示可否
	 */
	public void setVisible(boolean visible){
		super.setVisible(visible);
		this.dateComboBox.setVisible(visible);
	};
	
	/**
	 * 編集可否取得
	 */
	public boolean isEnabled(){
		return super.isEnabled();
	};
	
	/**
	 * 表示可否取得
	 */
	public boolean isVisible(){
		return super.isVisible();
	};

	/**
	 * 読込み処理
	 */
	public void load() {
		// Applying the format through setFormat also resets the date to now.
		if (null == info) {
			return;
		}
		dateComboBox.setForeground(info.getForeColor());
		dateComboBox.setBackground(info.getBackColor());
		dateComboBox.setFont(info.getFont());
		setFormat(info.getFormat());
	}

	/**
	 * 開放処理
	 */
	public void dispose() {

		// Must be the last call; later calls that touch the combo find it null.
		info = null;
		dateComboBox = null;
	}
	
	/**
	 * スクリプトエンジンマネージャーを格納します。
	 * @param engineManager 
	 */
	public void setScriptEngineManager(EngineManager engineManager){
		//処理なし
	}

	/**
	 * システムリソース管理を設定します。
	 * @param systemResourceManager 
	 */
	public void setSystemResourceManager(SystemResourceManager systemResourceManager){
		//処理なし
	}

	/**
	 * シリアルバージョン<br>
	 */
	private long serializedVersion = 0;

	/**
	 * {@inheritDoc}
	 */
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		// Version 1 layout: a long version, a presence flag, then the info object. Any other
		// version is skipped and current state kept.
		serializedVersion = input.readLong();
		if (serializedVersion != 1) {
			return;
		}
		boolean flag = false;
		flag = input.readBoolean();
		if (flag) {
			info = (DatePickerInfo) input.readObject();
			load();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void writeExternal(ObjectOutput output) throws IOException {
		// Must stay in step with readExternal's layout.
		output.writeLong(1);
		
		boolean writeObject = false;
		writeObject = info != null;
	
		output.writeBoolean(writeObject);
		if (writeObject) {
			// Colours and font are refreshed from the combo so the saved info matches what is
			// shown; the format pattern is saved as held in info.
			info.setForeColor(dateComboBox.getForeground());
			info.setBackColor(dateComboBox.getBackground());
			info.setFont(dateComboBox.getFont());
			output.writeObject(info);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void read(DOMInput in) throws IOException {
		// The DOM form is one "info" element holding the info object, applied at once through
		// setDatePickerInfo.
		in.openElement("info");
		setDatePickerInfo((DatePickerInfo) in.readObject());
		in.closeElement();
	}

	/**
	 * {@inheritDoc}
	 */
	public void write(DOMOutput out) throws IOException {
		// Same refresh as writeExternal, but with no null check, so info must be set before
		// writing.
		info.setForeColor(dateComboBox.getForeground());
		info.setBackColor(dateComboBox.getBackground());
		info.setFont(dateComboBox.getFont());
		out.openElement("info");
		out.writeObject(info);
		out.closeElement();
	}
	
	/**
	 * 日付情報設定
	 * @param info 日付情報
	 */
	public void setDatePickerInfo(DatePickerInfo info) {
		// Replaces info and applies it immediately; a null info makes load do nothing.
		this.info = info;
		this.load();
	}

	/**
	 * 日付情報取得
	 * @return 日付情報
	 */
	public DatePickerInfo getDatePickerInfo() {
		return info;
	}

	public void setDate(Date date) {
		if (null == date) {
			return;
		}
		if (!dateComboBox.isTimeDisplayed()) {
			dateComboBox.setTimeDisplayed(true);
		}		
		dateComboBox.setDate(date);
	}
	
	/**
	 * Listeners attach to the combo, so item events for date changes come from the combo rather
	 * than this panel.
	 */
	public void addItemListener(HistoryTimeTrendToolBarPanel historyTimeTrendToolBarPanel) {
		dateComboBox.addItemListener(historyTimeTrendToolBarPanel);
	}
	
	public Date getDate() {
		return dateComboBox.getDate();
	}
	
	public void removeItemListener(HistoryTimeTrendToolBarPanel historyTimeTrendToolBarPanel) {
		dateComboBox.removeItemListener(historyTimeTrendToolBarPanel);
	}
}
