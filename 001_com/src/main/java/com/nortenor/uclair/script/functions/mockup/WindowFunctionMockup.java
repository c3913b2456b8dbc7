/*
 * Replaces window and screen functions with console tracing and placeholder objects. Window
 * actions such as opening, closing and printing pass a readable call signature to
 * printFunctionCallMessage and report success. Object getters build a new draw-object mockup on
 * each call and ignore the window and object names. Alarm, touch-action, login and control-result
 * settings are not stored, so their queries keep returning fixed defaults.
 */
package com.nortenor.uclair.script.functions.mockup;

import com.nortenor.uclair.draw.object.IAlarmTable;
import com.nortenor.uclair.draw.object.IBar;
import com.nortenor.uclair.draw.object.IButton;
import com.nortenor.uclair.draw.object.ICheckBox;
import com.nortenor.uclair.draw.object.IComboBox;
import com.nortenor.uclair.draw.object.IDatePicker;
import com.nortenor.uclair.draw.object.IDrawObject;
import com.nortenor.uclair.draw.object.IDrawTextObject;
import com.nortenor.uclair.draw.object.IGuage;
import com.nortenor.uclair.draw.object.IHistoricalTrend;
import com.nortenor.uclair.draw.object.IListBox;
import com.nortenor.uclair.draw.object.IMultiBar;
import com.nortenor.uclair.draw.object.IRadioButton;
import com.nortenor.uclair.draw.object.IRealTrend;
import com.nortenor.uclair.draw.object.IStaticTable;
import com.nortenor.uclair.draw.object.ITable;
import com.nortenor.uclair.draw.object.ITextBox;
import com.nortenor.uclair.draw.object.ThirdPartyBean;
import com.nortenor.uclair.draw.object.mockup.AlarmTableMockup;
import com.nortenor.uclair.draw.object.mockup.BarMockup;
import com.nortenor.uclair.draw.object.mockup.ButtonMockup;
import com.nortenor.uclair.draw.object.mockup.CheckBoxMockup;
import com.nortenor.uclair.draw.object.mockup.ComboBoxMockup;
import com.nortenor.uclair.draw.object.mockup.DatePickerMockup;
import com.nortenor.uclair.draw.object.mockup.DrawObjectMockup;
import com.nortenor.uclair.draw.object.mockup.DrawTextObjectMockup;
import com.nortenor.uclair.draw.object.mockup.GuageMockup;
import com.nortenor.uclair.draw.object.mockup.HistoricalTrendMockup;
import com.nortenor.uclair.draw.object.mockup.ListBoxMockup;
import com.nortenor.uclair.draw.object.mockup.MultiBarMockup;
import com.nortenor.uclair.draw.object.mockup.RadioButtonMockup;
import com.nortenor.uclair.draw.object.mockup.RealTrendMockup;
import com.nortenor.uclair.draw.object.mockup.StaticTableMockup;
import com.nortenor.uclair.draw.object.mockup.TableMockup;
import com.nortenor.uclair.draw.object.mockup.TextBoxMockup;
import com.nortenor.uclair.script.functions.IWindowFunction;
import com.nortenor.uclair.security.User;

import javax.swing.JComponent;

public class WindowFunctionMockup implements IWindowFunction {

	/**
	 * Appends " is called" to the signature text and prints one line, so closeWindow(Main) becomes
	 * "closeWindow(Main) is called".
	 */
	public static void printFunctionCallMessage(String message) {
		System.out.println(message + " is called");
	}

	/**
	 * Reports true without tracking any open windows, so it succeeds even when nothing is open.
	 */
	@Override
	public boolean closeAllWindows() {
		printFunctionCallMessage("closeAllWindows()");
		return true;
	}

	@Override
	public boolean closeWindow(String windowName) {
		printFunctionCallMessage("closeWindow(" + windowName + ")");
		return true;
	}

	/**
	 * The name is only echoed. openWindow and popupWindow return true for any name, even one that
	 * matches no window, and a null name prints as "null".
	 */
	@Override
	public boolean openWindow(String windowName) {
		printFunctionCallMessage("openWindow(" + windowName + ")");
		return true;
	}

	@Override
	public boolean popupWindow(String windowName) {
		printFunctionCallMessage("popupWindow(" + windowName + ")");
		return true;
	}

	@Override
	public void print() {
		printFunctionCallMessage("print()");
	}

	@Override
	public void printToImage() {
		printFunctionCallMessage("printToImage()");
	}

	@Override
	public void printToImage(String filePath) {
		printFunctionCallMessage("printToImage(" + filePath + ")");
	}

	/**
	 * A new AlarmTableMockup is built on every call, so two lookups with the same names return
	 * distinct objects rather than a shared one.
	 */
	@Override
	public IAlarmTable getAlarmTable(String windowName, String objectName) {
		return new AlarmTableMockup();
	}

	@Override
	public IButton getButton(String windowName, String objectName) {
		return new ButtonMockup();
	}

	@Override
	public ICheckBox getCheckBox(String windowName, String objectName) {
		return new CheckBoxMockup();
	}

	@Override
	public IComboBox getComboBox(String windowName, String objectName) {
		return new ComboBoxMockup(); 
	}

	@Override
	public IListBox getListBox(String windowName, String objectName) {
		return new ListBoxMockup();
	}

	@Override
	public IRadioButton getRadioButton(String windowName, String objectName) {
		return new RadioButtonMockup();
	}

	@Override
	public IStaticTable getStaticTable(String windowName, String objectName) {
		return new StaticTableMockup();
	}

	@Override
	public ITable getTable(String windowName, String objectName) {
		return new TableMockup();
	}

	@Override
	public ITextBox getTextBox(String windowName, String objectName) {
		return new TextBoxMockup();
	}

	/**
	 * Unlike the other getters, this returns null, as getWindowComponent does, so a caller that
	 * dereferences the result gets a NullPointerException.
	 */
	@Override
	public ThirdPartyBean getThirdPartyBean(String windowName, String objectName) {
		return null;
	}

	@Override
	public JComponent getWindowComponent(String windowName, String objectName) {
		return null;
	}

	/**
	 * Reports true, but without the trace line that the other window actions print.
	 */
	@Override
	public boolean closePopupWindow(String windowName) {
		return true;
	}

	@Override
	public IDrawObject getDrawObject(String windowName, String objectName) {
		return new DrawObjectMockup();
	}

	@Override
	public IDrawTextObject getDrawTextObject(String windowName, String objectName) {
		return new DrawTextObjectMockup();
	}

	@Override
	public IDatePicker getDatePicker(String windowName, String objectName) {
		return new DatePickerMockup();
	}

	/**
	 * The flag is dropped, so isEnableAlarmPopup stays false even after enableAlarmPopup(true);
	 * enableAlarmSound and isEnableAlarmSound behave the same way.
	 */
	@Override
	public void enableAlarmPopup(boolean enable) {

	}

	@Override
	public void enableAlarmSound(boolean enable) {

	}

	/**
	 * The trend lookups likewise ignore both names and return a new mockup each time.
	 */
	@Override
	public IHistoricalTrend getHistoricalTrend(String windowName, String objectName) {
		return new HistoricalTrendMockup();
	}

	@Override
	public IRealTrend getRealTrend(String windowName, String objectName) {
		return new RealTrendMockup();
	}

	@Override
	public boolean isEnableAlarmPopup() {
		return false;
	}

	@Override
	public boolean isEnableAlarmSound() {
		return false;
	}

	/**
	 * Prints blocking and the message and returns at once, whatever the value of blocking, so no
	 * dialog ever holds up the script.
	 */
	@Override
	public void showMessage(boolean blocking, String msg) {
		System.out.println("showMessage(blocking=" + blocking + ", msg=" + msg);
	}

	/**
	 * Bar and gauge lookups follow the same pattern: a new mockup per call, regardless of the
	 * names passed.
	 */
	@Override
	public IBar getBar(String windowName, String objectName) {
		return new BarMockup();
	}
	
	@Override
	public IGuage getGuage(String windowName, String objectName) {
		return new GuageMockup();
	}

	/**
	 * showError and showWarning print in the same way as showMessage and never block.
	 */
	@Override
	public void showError(boolean blocking, String msg) {
		System.out.println("showError(blocking=" + blocking + ", msg=" + msg);		
	}

	@Override
	public void showWarning(boolean blocking, String msg) {
		System.out.println("showWaring(blocking=" + blocking + ", msg=" + msg);		
	}

	/**
	 * Only echoes the URL; no document is loaded or shown.
	 */
	@Override
	public void showNewUrl(String url) {
		System.out.println("showNewUrl(documentUrl=" + url);		
	}

	@Override
	public void showUrl(String url) {
		System.out.println("showUrl(relativeUrl=" + url);		
	}

	/**
	 * Each touch-action change reports false and does nothing to the named object.
	 */
	@Override
	public boolean changeTouchCloseAction(String windowName, String name,
			String windowPath) {
		return false;
	}

	@Override
	public boolean changeTouchOpenAction(String windowName, String name,
			String windowPath) {
		return false;
	}

	@Override
	public boolean changeTouchScriptAction(String windowName, String name,
			String script) {
		return false;
	}

	/**
	 * No user is ever logged in: getUser, getUserId and getUserName return null, getUserLevel
	 * returns -1, and login fails for any id and password.
	 */
	@Override
	public User getUser() {
		return null;
	}

	@Override
	public boolean login(String id, String password) {
		return false;
	}

	@Override
	public void logout() {
	}

	@Override
	public String getUserId() {
		return null;
	}

	/**
	 * The -1 is unaffected by any login or logout call, since neither of them keeps state.
	 */
	@Override
	public int getUserLevel() {
		return -1;
	}

	@Override
	public String getUserName() {
		return null;
	}

	/**
	 * Both control-result flags read false, and their setters ignore the new value, so a set
	 * followed by a get still yields false.
	 */
	@Override
	public boolean isShowFailedControlResult() {
		return false;
	}

	@Override
	public boolean isShowSucceededControlResult() {
		return false;
	}

	@Override
	public void setShowFailedControlResult(boolean showFlagFail) {
	}

	@Override
	public void setShowSucceededControlResult(boolean showFlagSucceed) {
	}

	/**
	 * Builds a new MultiBarMockup on each call, ignoring both the window name and objectId.
	 */
	@Override
	public IMultiBar getMultiBar(String windowName, String objectId) {
		return new MultiBarMockup();
	}
}
