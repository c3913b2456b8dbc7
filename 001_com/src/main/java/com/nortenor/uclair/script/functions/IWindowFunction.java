package com.nortenor.uclair.script.functions;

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
import com.nortenor.uclair.security.User;

import javax.swing.JComponent;

/**
 * Component getters look up a component by window path and component name; the touch-action
 * setters take a window name instead.
 */
public interface IWindowFunction extends IFunction {

	public static final String BIND_NAME = "Win";

	public boolean openWindow(String path);

	public boolean closeWindow(String path);

	public boolean closeAllWindows();

	public boolean popupWindow(String path);

	public boolean closePopupWindow(String path);

	public void print();

	public void printToImage();

	public void printToImage(String path);

	/**
	 * Returns a Swing component; Swing requires it to be read and changed on the event dispatch
	 * thread.
	 */
	public JComponent getWindowComponent(String windowPath, String componentName);

	public IButton getButton(String windowPath, String compName);

	public ICheckBox getCheckBox(String windowPath, String compName);

	public IListBox getListBox(String windowPath, String compName);

	public IComboBox getComboBox(String windowPath, String compName);

	public IRadioButton getRadioButton(String windowPath, String compName);

	public ITextBox getTextBox(String windowPath, String compName);

	public ITable getTable(String windowPath, String compName);

	public IStaticTable getStaticTable(String windowPath, String compName);

	public IAlarmTable getAlarmTable(String windowPath, String compName);

	public ThirdPartyBean getThirdPartyBean(String windowPath, String compName);

	public IDrawObject getDrawObject(String windowPath, String compName);

	public IDrawTextObject getDrawTextObject(String windowPath, String compName);

	public IDatePicker getDatePicker(String windowPath, String compName);

	public IRealTrend getRealTrend(String windowPath, String compName);

	public IHistoricalTrend getHistoricalTrend(String windowPath, String compName);

	public boolean isEnableAlarmPopup();

	public void enableAlarmPopup(boolean enable);

	public boolean isEnableAlarmSound();

	public void enableAlarmSound(boolean enable);

	public IGuage getGuage(String windowPath, String compName);

	public IBar getBar(String windowPath, String compName);

	/**
	 * showMessage, showWarning and showError share one shape: the focusable flag first, then the
	 * text.
	 */
	public void showMessage(boolean focusable, String message);

	public void showWarning(boolean focusable, String warning);

	public void showError(boolean focusable, String error);

	public void showNewUrl(String url);

	public void showUrl(String url);

	/**
	 * Succeeded and failed control results are switched independently, each with its own getter
	 * and setter pair.
	 */
	public boolean isShowSucceededControlResult();

	public void setShowSucceededControlResult(boolean isShow);

	public boolean isShowFailedControlResult();

	public void setShowFailedControlResult(boolean isShow);

	/**
	 * 로그인 계정 아이디를 구한다.
	 * 
	 * @return 로그인 계정 아이디 없을 경우 -> null
	 */
	public String getUserId();

	/**
	 * 로그인 계정의 이름을 구한다.
	 * 
	 * @return 로그인 계정 이름 없을 경우 -> null
	 */
	public String getUserName();

	/**
	 * 로그인 계정의 레벨을 구한다. (userLevel: 1~10 / 로그인하지 않은 경우: 99)
	 * 
	 * @return 로그인 계정의 레벨 로그인하지 않은 경우 -> ISecurityConstants.NOT_LOGIN_USER_LEVEL
	 */
	public int getUserLevel();

	/**
	 * 로그인 계정의 정보를 가진 UClair User 객체를 구한다.
	 * 
	 * @return 현재 로그인 계정의 UClair User 객체
	 */
	public User getUser();

	/**
	 * 아이디와 비밀번호가 맞는 프로젝트 사용자로 로그인한다.
	 * 
	 * @return 성공 : true, 실패 : false (로그인 계정은 그대로)
	 */
	public boolean login(String id, String password);

	/**
	 * 로그아웃한다.
	 */
	public void logout();

	/**
	 * 지정된 창위의 컴포넌트의 터치열기액션을 변경한다.
	 * 
	 * @param windowName
	 *            컴포넌트를 포함한 창의 이름
	 * @param componentName
	 *            액션을 변경할 컴포넌트의 이름
	 * @param actionPath
	 *            액션을 변경할 창의 경로
	 * @return 성공 : true, 실패 : false
	 */
	public boolean changeTouchOpenAction(String windowName, String componentName, String actionPath);

	/**
	 * 지정된 창위의 컴포넌트의 터치닫기액션을 변경한다.
	 * 
	 * @param windowName
	 *            컴포넌트를 포함한 창의 이름
	 * @param componentName
	 *            액션을 변경할 컴포넌트의 이름
	 * @param actionPath
	 *            액션을 변경할 창의 경로
	 * @return 성공 : true , 실패 : false
	 */
	public boolean changeTouchCloseAction(String windowName, String componentName, String actionPath);

	/**
	 * 지정된 창위의 컴포넌트의 터치 스크립트 액션을 변경한다.
	 * 
	 * @param windowName
	 *            컴포넌트를 포함한 창의 이름
	 * @param componentName
	 *            액션을 변경할 컴포넌트의 이름
	 * @param actionCode
	 *            액션을 변경할 스크립트 코드
	 * @return 성공 : true , 실패 : false
	 */
	public boolean changeTouchScriptAction(String windowName, String componentName, String actionCode);

	/**
	 * getMultiBar uses the same windowPath and compName lookup as getBar.
	 */
	public IMultiBar getMultiBar(String windowPath, String compName);

}
