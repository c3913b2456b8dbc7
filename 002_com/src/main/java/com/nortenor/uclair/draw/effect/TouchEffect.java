/*
 * Defines the touch behaviour attached to an HMIFigure: left-button mouse events become one of
 * four touch codes, and for each action bit set in operationMode whose configured touch code
 * matches, the effect opens screens, closes screens, shows a tag control dialog or runs a script.
 * A right click shows a popup menu when the POPUP_MENU bit is set. Actions run on a
 * ThreadPoolManager task and go through the static viewer, which setViewer must supply first; tag
 * control also needs setLinkTags to have resolved tagKey into controlTag. Settings persist through
 * JAXB field annotations and through a versioned writeExternal/readExternal layout, after which
 * readResolve rebuilds the split screen-name lists.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.effect.action.IActionType;
import com.nortenor.uclair.draw.effect.controlui.ControlDialog;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.ScriptRunnableTask;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.util.TagFields;
import com.nortenor.uclair.threads.ThreadPoolManager;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jhotdraw.draw.AttributeKeys;

/**
 * {@link HMIFigure}에 부여되는 터치이벤트를 정의한다.
 * 
 */
@XmlRootElement(name = "Touch")
@XmlAccessorType(XmlAccessType.FIELD)
public class TouchEffect implements Effect, MouseListener {
	/**
	 * Stream class version; the externalized field layout is versioned separately by
	 * externalizeVersion.
	 */
	static final long serialVersionUID = 2L;
	/**
	 * Default pulse width; the pulse confirmation text reports pulseInterval in milliseconds, and
	 * the value goes unchanged to viewer.pulseOnControl or pulseOffControl.
	 */
	public static final int DEFAULT_PULSE_INTERVAL = 3000;

	/**
	 * Control dialog codes 1 to 8, stored in controlDialogType. Codes 4, 5, 7 and 8 are handled in
	 * showControlDialog with a yes/no confirmation; every other code opens a ControlDialog.
	 */
	public static final int DEFAULT_DIGITAL_CONTROL = 1;
	public static final int DEFAULT_ANALOG_CONTROL = 2;
	public static final int DEFAULT_STRING_CONTROL = 3;
	public static final int AUTO_DIGITAL_ON_CONTROL = 4;
	public static final int AUTO_DIGITAL_OFF_CONTROL = 5;
	public static final int DEFAULT_PULSE_CONTROL = 6;
	public static final int AUTO_DIGITAL_PULSE_ON_CONTROL = 7;
	public static final int AUTO_DIGITAL_PULSE_OFF_CONTROL = 8;
	/**
	 * Eight labels, listed in the same order as the eight dialog codes above.
	 */
	public static final String[] DIALOG_TYPE = new String[] { "디지털 기본창", "아날로그 기본창", "문자 기본창", "ON 제어", "OFF 제어", 
		"펄스 제어창", "ON펄스 제어", "OFF펄스 제어" };

	/**
	 * Layout version written first by writeExternal; readExternal reads popup items only from
	 * version 2, pulseInterval from 3 and the tag field from 4.
	 */
	private static final int externalizeVersion = 4;
	/**
	 * Both messages take the tag key through the %1s placeholder.
	 */
	private static final String FAIL_MSG = "%1s의 제어에 실패했습니다. 서버와 연결되있지 않습니다.";
	private static final String NOT_EXIST_TAG = "%1s : 존재하지 않는 태그입니다. 제어창을 열 수 없습니다.";

	// Effect 수행자
	private static Viewer viewer = null;

	// 마우스 이벤트 동작
	public static final int SCREEN_OPEN = 0x01;	// 화면 열기 
	/**
	 * Operation mode flags are distinct bits, so they can be OR-ed into operationMode; for example
	 * 0x05 enables screen open and tag control together.
	 */
	public static final int SCREEN_CLOSE = 0x02;	// 화면 닫기
	public static final int TAG_CONTROL = 0x04;	// 태그 제어
	public static final int SCRIPT_EXECUTE = 0x08;	// 스크립트 실행
	public static final int POPUP_MENU = 0x10;	// 팝업메뉴
	// 터치 방식
	public static final int PRESS = 501;
	/**
	 * CLICK, PRESS and RELEASE equal the AWT MOUSE_CLICKED, MOUSE_PRESSED and MOUSE_RELEASED event
	 * ids; DOUBLE_CLICK uses 10, which none of them share.
	 */
	public static final int RELEASE = 502;
	public static final int CLICK = 500;
	public static final int DOUBLE_CLICK = 10;
	
	/**
	 * Bit set of the mode flags above; 0 disables every action, and executeTouchEffect tests each
	 * bit separately.
	 */
	@XmlAttribute(name = "Mode")
	private int operationMode = 0x00;
	
	/**
	 * Screen names joined with ';', for example "Main;Alarm;"; readResolve splits this string into
	 * openScreenNameList.
	 */
	@XmlElement(name = "OpenWindow")
	private String openScreenName = null;

	@XmlElement(name = "CloseWindow")
	private String closeScreenName = null;

	/**
	 * Held only in memory: neither JAXB nor writeExternal stores these bounds, yet equals compares
	 * them.
	 */
	@XmlTransient
	private int controlMinValue = 0;

	@XmlTransient
	private int controlMaxValue = 0;

	/**
	 * Key looked up by setLinkTags to fill controlTag; changeLinkTag rewrites it.
	 */
	@XmlElement(name = "ControlTag")
	private String tagKey;

	/**
	 * When true, showControlDialog picks the dialog kind from the data type of tagField instead of
	 * using controlDialogType.
	 */
	@XmlElement(name = "UseTagField", required = false)
	private boolean useTagField;
	@XmlElement(name = "TagField", required = false)
	private int tagField;

	/**
	 * One of the dialog codes 1 to 8; writeExternal stores it only when tagKey is non-null.
	 */
	@XmlElement(name = "ControlDialogType")
	private int controlDialogType = 0;

	// 스크립트 실행
	@XmlElement(name = "Script", required = false)
	private String script = null;

	// 팝업 메뉴
	@XmlElement(name = "PopupMenu", required = false)
	private LinkedList<PopupMenuItem> popupItems = null;
	
	// 발생 이벤트 종류
	@XmlAttribute(name = "OpenMouse", required = false)
	private int openTouchType = CLICK;
	/**
	 * Each action has its own trigger, and all four default to CLICK; setTouchType accepts only
	 * the four touch codes.
	 */
	@XmlAttribute(name = "CloseMouse", required = false)
	private int closeTouchType = CLICK;
	@XmlAttribute(name = "ControlMouse", required = false)
	private int controlTouchType = CLICK;
	@XmlAttribute(name = "ScriptMouse", required = false)
	private int scriptExecuteTouchType = CLICK;

	// 계장제어시 펄스 동작 간격
	@XmlAttribute(name = "PulseInterval", required = false)
	private int pulseInterval = DEFAULT_PULSE_INTERVAL;

	// 작업레벨 관련
	@XmlTransient
	private int openOperationLevel = 10;

	@XmlTransient
	private int closeOperationLevel = 10;

	@XmlTransient
	private int tagControlLevel = 10;

	@XmlTransient
	private int scriptExecuteLevel = 10;
	
	@XmlTransient
	private int popupMenuLevel = 10;
	
	@XmlTransient
	private boolean isUseOpenOperationLevelCheck = false;

	@XmlTransient
	private boolean isUseCloseOperationLevelCheck = false;

	@XmlTransient
	private boolean isUseTagControlLevelCheck = false;

	@XmlTransient
	private boolean isUseScriptExecuteLevelCheck = false;

	/**
	 * Derived from openScreenName and closeScreenName by readResolve; the setters below keep the
	 * list and the joined string in step.
	 */
	private transient List<String> openScreenNameList;
	private transient List<String> closeScreenNameList;
	/**
	 * Built on first use by showPopup from popupItems.
	 */
	private transient JPopupMenu popupMenu;
	/**
	 * Resolved by setLinkTags; while it is null a tag control touch shows the NOT_EXIST_TAG
	 * message instead of a dialog.
	 */
	private transient Tag controlTag = null;
	private transient HMIFigure figure = null;
	/**
	 * Compiled script task cached across touches; setScript drops it when the text changes.
	 */
	private transient ScriptRunnableTask scriptTask = null;
	/**
	 * Recreated as false each time readResolve runs.
	 */
	private transient AtomicBoolean proceedMouseClick;

	/**
	 * The constructor goes through readResolve so that a new instance already has non-null name
	 * lists; setOpenScreenNameList and setCloseScreenNameList call clear() on them and need that.
	 */
	private void initialize() {
		readResolve();
	}

	/**
	 * Maps each PopupMenuItem to a menu entry through the static viewer: ACTION_NONE items become
	 * separators, and items whose action is null are logged and left out. A null or empty item
	 * list leaves popupMenu null, so showPopup then shows nothing.
	 */
	private void createPopupMenu(){
		if( null != popupItems && !popupItems.isEmpty() ){
			popupMenu = new JPopupMenu();
			Action action;
			for(PopupMenuItem item : popupItems ){
				if( item.getActionType() == IActionType.ACTION_NONE){
					popupMenu.addSeparator();
					continue;
				}
				action = item.getAction(viewer);
				if( null != action ){
					popupMenu.add(action);
				} else {
					System.out.println(item.getMenuName() + "은 유효하지 않습니다.");
				}
			}
		} else {
			popupMenu = null;
		}
	}
	/**
	 * Called by Java serialization after reading and by the constructor. It splits each stored
	 * name string on ';' and drops blank tokens. For "Main; ;Alarm;" the tokens are "Main", " ",
	 * "Alarm", giving [Main, Alarm]. Kept names are not trimmed, so " Alarm" keeps its space.
	 * Returning this keeps the deserialized instance itself.
	 */
	Object readResolve() {
		// 화면 이름은 ;으로 구분된다.
		openScreenNameList = new ArrayList<String>();
		closeScreenNameList = new ArrayList<String>();
		if (null != openScreenName) {
			String[] tokens = openScreenName.split(";");
			for (String name : tokens) {
				if (name.trim().length() > 0)
					openScreenNameList.add(name);
			}
		}

		if (null != closeScreenName) {
			String[] tokens = closeScreenName.split(";");
			for (String name : tokens) {
				if (name.trim().length() > 0)
					closeScreenNameList.add(name);
			}
		}
		proceedMouseClick = new AtomicBoolean(false);
		return this;
	}
	
	/**
	 * Shows a permission-denied notice over the top-level UI component.
	 */
	private void showAuthenticateFailMessage() {
		JOptionPane.showMessageDialog(SystemResourceManager.getInstance().getTopUI(),
				"<html><body>현재 사용자는 권한이 없습니다.<br>권한있는 사용자로 로그인해 주십시요</body></html>");
	}

	/**
	 * Runs inside the thread pool task from executeTouchEffect. The on and off codes ask for
	 * confirmation and then send a control value through viewer. The pulse codes send a pulse of
	 * pulseInterval instead. Each of these shows FAIL_MSG when viewer reports false. Every other
	 * code opens a ControlDialog.
	 */
	private void showControlDialog() {

		Component context = SystemResourceManager.getInstance().getTopUI();
		if (null != controlTag) {
			//간접 참조일 경우 실제 제어 태그명을 보여준다.
			String indirectTagKey = controlTag.getIndirectTagKey();
			switch (getControlDialogType()) {
			case AUTO_DIGITAL_ON_CONTROL:
				int option = JOptionPane.showConfirmDialog(context, 
					indirectTagKey + "의 값을 ON(1)으로 제어하시겠습니까?",
					"제어 확인창", JOptionPane.YES_NO_OPTION);
				// JOptionPane.OK_OPTION and YES_OPTION share the value 0, so this matches the Yes
				// button of the YES_NO dialog.
				if (option == JOptionPane.OK_OPTION) {
					if(!viewer.control(indirectTagKey, true)) {
						JOptionPane.showMessageDialog(context, String.format(FAIL_MSG, indirectTagKey));
					}
				}
				break;
			case AUTO_DIGITAL_OFF_CONTROL:
				option = JOptionPane.showConfirmDialog(context, 
					indirectTagKey + "의 값을 OFF(0)로 제어하시겠습니까?",
					"제어 확인창", JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.OK_OPTION) {
					if (!viewer.control(indirectTagKey, false)) {
						JOptionPane.showMessageDialog(context, String.format(FAIL_MSG, indirectTagKey));
					}
				}
				break;
			case AUTO_DIGITAL_PULSE_ON_CONTROL:
				option = JOptionPane.showConfirmDialog(context,
					indirectTagKey + "의 값을 " + pulseInterval + "밀리초 ON펄스로 제어하시겠습니까?", 
					"제어 확인창", JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.OK_OPTION) {
					if (!viewer.pulseOnControl(indirectTagKey, pulseInterval)) {
						JOptionPane.showMessageDialog(context, String.format(FAIL_MSG, indirectTagKey));
					}
				}
				break;
			case AUTO_DIGITAL_PULSE_OFF_CONTROL:
				option = JOptionPane.showConfirmDialog(context,
					indirectTagKey + "의 값을 " + pulseInterval + "밀리초 OFF펄스로 제어하시겠습니까?", 
					"제어 확인창", JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.OK_OPTION) {
					if (!viewer.pulseOffControl(indirectTagKey, pulseInterval)) {
						JOptionPane.showMessageDialog(context, String.format(FAIL_MSG, indirectTagKey));
					}
				}
				break;
			default:
				ControlDialog controlDialog = null;
				if (useTagField) {
					// 태그 필드의 데이터 형식에 따라 제어창 종류를 정한다.
					switch (TagFields.getFieldDataType(controlTag, getTagField())) {
					case -1:
						System.out.println(ITagConstants.FIELD_NAMES[getTagField()] + "의 데이터 형식이 NULL입니다.");
						controlDialog = new ControlDialog(viewer, controlTag, figure, getControlDialogType(), getTagField());
						break;
					case 0:
						controlDialog = new ControlDialog(viewer, controlTag, figure, DEFAULT_DIGITAL_CONTROL, getTagField());
						break;
					case 1:
					case 2:
						controlDialog = new ControlDialog(viewer, controlTag, figure, DEFAULT_ANALOG_CONTROL, getTagField());
						break;
					case 3:
						controlDialog = new ControlDialog(viewer, controlTag, figure, DEFAULT_STRING_CONTROL, getTagField());
						break;
					}

				} else {
					// Without a tag field, the configured code is passed through as is, including
					// 1, 2, 3 and 6.
					controlDialog = new ControlDialog(viewer, controlTag, figure, getControlDialogType());
				}

				if (null != controlDialog)
					controlDialog.setVisible(true);
				break;
			}

		} else {
			JOptionPane.showMessageDialog(context, String.format(NOT_EXIST_TAG, this.tagKey));
		}

	}

	/**
	 * Builds the script task on the first run and reuses it afterwards. The task name is the
	 * figure ID plus " TouchEffect", or "Unknown TouchEffect" without a figure. A null or empty
	 * script creates nothing, and a task reporting hasError is never submitted. Evaluation is
	 * asynchronous through EngineManager.
	 */
	private void executeScript(){
		if( null == scriptTask && null != script && !script.isEmpty() ){
			if( null != figure ){
				scriptTask = new ScriptRunnableTask(AttributeKeys.ID.get(figure) + " TouchEffect", script, false);
			} else {
				scriptTask = new ScriptRunnableTask("Unknown TouchEffect", script, false);
			}
		}
		if (null != scriptTask && !scriptTask.hasError()) {
			// 입력값으로 스크립트 수행
			EngineManager.getInstance().asyncEval(scriptTask);
		}
	}

	/**
	 * Shared by every instance. Until it is set, executeTouchEffect returns at once;
	 * createPopupMenu also reads it when it builds the actions.
	 */
	public static void setViewer(Viewer pViewer) {
		viewer = pViewer;
	}

	public TouchEffect() {
		initialize();
	}

	/**
	 * TouchEffect의 고유 유형식별자를 반환한다.
	 */
	public int getType() {
		return TOUCH_IDX;
	}

	@Override
	public boolean containsLinkTag(String key) {
		// Matches tagKey whatever the operation mode; getLinkTags, unlike this, also requires the
		// TAG_CONTROL bit.
		return StringUtils.equals(key, tagKey);
	}

	/**
	 * Returns null rather than an empty set when tag control is off or no key is set.
	 */
	public Set<String> getLinkTags() {
		Set<String> tags = null;
		if ((operationMode & TAG_CONTROL) != 0 && null != tagKey) {
			tags = new HashSet<String>(1);
			tags.add(tagKey);
		}
		return tags;
	}

	/**
	 * Renames only the key; controlTag still points at the old tag until setLinkTags runs again.
	 */
	public boolean changeLinkTag(String srcTag, String dstTag) {
		boolean isChanged = false;
		if (StringUtils.equals(tagKey, srcTag)) {
			setTagKey(dstTag);
			isChanged = true;
		}
		return isChanged;
	}
	
	/**
	 * With a null tagKey, controlTag keeps its previous value; a key missing from the map sets it
	 * to null. The result tells whether a control tag is now resolved.
	 */
	public boolean setLinkTags(Map<String, Tag> tags) {
		if (null != tagKey) {
			controlTag = tags.get(tagKey);
		}

		return null != controlTag;
	}

	public List<String> getOpenScreenNameList() {
		return openScreenNameList;
	}

	/**
	 * Copies the given names into the internal list and rebuilds the joined string with a trailing
	 * separator: [A, B] becomes "A;B;", and readResolve's split ignores the trailing ';'. A null
	 * or empty list stores null.
	 */
	public void setOpenScreenNameList(List<String> openScreenNameList) {
		this.openScreenNameList.clear();
		if (null != openScreenNameList && openScreenNameList.size() > 0) {
			this.openScreenNameList.addAll(openScreenNameList);
		}
		if (this.openScreenNameList.size() == 0) {
			setOpenScreenName(null);
		} else {
			String prefix = "";
			for (String screenName : this.openScreenNameList) {
				prefix += screenName;
				prefix += ";";
			}
			setOpenScreenName(prefix);
		}
	}

	public List<String> getCloseScreenNameList() {
		return closeScreenNameList;
	}

	public void setCloseScreenNameList(List<String> closeScreenNameList) {
		this.closeScreenNameList.clear();
		if (null != closeScreenNameList && closeScreenNameList.size() > 0) {
			this.closeScreenNameList.addAll(closeScreenNameList);
		}
		if (this.closeScreenNameList.size() == 0) {
			setCloseScreenName(null);
		} else {
			String prefix = "";
			for (String screenName : this.closeScreenNameList) {
				prefix += screenName;
				prefix += ";";
			}
			setCloseScreenName(prefix);
		}
	}
	/**
	 * Returns 0 for POPUP_MENU or any style that is not one of the four action flags.
	 */
	public int getTouchType(int styleType){
		int retValue = 0;
		switch(styleType){
		case SCREEN_OPEN:
			retValue = this.openTouchType;
			break;
		case SCREEN_CLOSE:
			retValue = this.closeTouchType;
			break;
		case TAG_CONTROL:
			retValue = this.controlTouchType;
			break;
		case SCRIPT_EXECUTE:
			retValue = this.scriptExecuteTouchType;
			break;
		}
		return retValue;
	}
	/**
	 * Touch codes other than CLICK, DOUBLE_CLICK, PRESS and RELEASE, and unknown styles, leave the
	 * settings unchanged.
	 */
	public void setTouchType( int styleType, int touchType){
		switch(styleType){
		case SCREEN_OPEN:
			if(this.openTouchType != touchType ){
				switch(touchType){
				case CLICK:
				case DOUBLE_CLICK:
				case PRESS:
				case RELEASE:
					this.openTouchType = touchType;
				}
			}
			break;
		case SCREEN_CLOSE:
			if(closeTouchType != touchType ){
				switch(touchType){
				case CLICK:
				case DOUBLE_CLICK:
				case PRESS:
				case RELEASE:
					closeTouchType = touchType;
				}
			}
			break;
		case TAG_CONTROL:
			if(controlTouchType != touchType ){
				switch(touchType){
				case CLICK:
				case DOUBLE_CLICK:
				case PRESS:
				case RELEASE:
					controlTouchType = touchType;
				}
			}
			break;
		case SCRIPT_EXECUTE:
			if(scriptExecuteTouchType != touchType ){
				switch(touchType){
				case CLICK:
				case DOUBLE_CLICK:
				case PRESS:
				case RELEASE:
					scriptExecuteTouchType = touchType;
				}
			}
			break;
		}
	}

	public String getTagKey() {
		return tagKey;
	}

	public void setTagKey(String tagKey) {
		this.tagKey = tagKey;
	}

	public int getTagControlLevel() {
		return tagControlLevel;
	}

	/**
	 * Values outside 0 to 10 are ignored and the previous level stays.
	 */
	public void setTagControlLevel(int tagControlLevel) {
		if (0 <= tagControlLevel && tagControlLevel <= 10)
			this.tagControlLevel = tagControlLevel;
	}

	public boolean isUseTagField() {
		return useTagField;
	}

	public void setUseTagField(boolean useTagField) {
		this.useTagField = useTagField;
	}

	public int getTagField() {
		return tagField;
	}

	public void setTagField(int tagField) {
		this.tagField = tagField;
	}

	public int getControlDialogType() {
		return controlDialogType;
	}

	public void setControlDialogType(int controlDialogType) {
		this.controlDialogType = controlDialogType;
	}

	public int getOperationMode() {
		return operationMode;
	}

	public void setOperationMode(int operationMode) {
		this.operationMode = operationMode;
	}

	public String getOpenScreenName() {
		return openScreenName;
	}

	public void setOpenScreenName(String openScreenName) {
		this.openScreenName = openScreenName;
	}

	public String getCloseScreenName() {
		return closeScreenName;
	}

	public void setCloseScreenName(String closeScreenName) {
		this.closeScreenName = closeScreenName;
	}

	public int getControlMinValue() {
		return controlMinValue;
	}

	public void setControlMinValue(int controlMinValue) {
		this.controlMinValue = controlMinValue;
	}

	public int getControlMaxValue() {
		return controlMaxValue;
	}

	public void setControlMaxValue(int controlMaxValue) {
		this.controlMaxValue = controlMaxValue;
	}

	public int getOpenOperationLevel() {
		return openOperationLevel;
	}

	public void setOpenOperationLevel(int openOperationLevel) {
		if (0 <= openOperationLevel && openOperationLevel <= 10)
			this.openOperationLevel = openOperationLevel;
	}

	public int getCloseOperationLevel() {
		return closeOperationLevel;
	}

	public void setCloseOperationLevel(int closeOperationLevel) {
		if (0 <= closeOperationLevel && closeOperationLevel <= 10)
			this.closeOperationLevel = closeOperationLevel;
	}

	public boolean isUseOpenOperationLevelCheck() {
		return isUseOpenOperationLevelCheck;
	}

	public void setUseOpenOperationLevelCheck(boolean isUseOpenOperationLevelCheck) {
		this.isUseOpenOperationLevelCheck = isUseOpenOperationLevelCheck;
	}

	public boolean isUseCloseOperationLevelCheck() {
		return isUseCloseOperationLevelCheck;
	}

	public void setUseCloseOperationLevelCheck(boolean isUseCloseOperationLevelCheck) {
		this.isUseCloseOperationLevelCheck = isUseCloseOperationLevelCheck;
	}

	public boolean isUseTagControlLevelCheck() {
		return isUseTagControlLevelCheck;
	}

	public void setUseTagControlLevelCheck(boolean isUseTagControlLevelCheck) {
		this.isUseTagControlLevelCheck = isUseTagControlLevelCheck;
	}

	public boolean isUseScriptExecuteLevelCheck() {
		return isUseScriptExecuteLevelCheck;
	}

	public void setUseScriptExecuteLevelCheck(boolean isUseScriptExecuteLevelCheck) {
		this.isUseScriptExecuteLevelCheck = isUseScriptExecuteLevelCheck;
	}

	public int getPulseInterval() {
		return pulseInterval;
	}

	public void setPulseInterval(int pulseInterval) {
		this.pulseInterval = pulseInterval;
	}

	public String getScript() {
		return script;
	}

	/**
	 * Dropping the cached task makes the next executeScript compile the new text.
	 */
	public void setScript(String script) {
		if( !StringUtils.equals(this.script, script) ){
			this.script = script;
			if( null != scriptTask ){
				scriptTask = null;
			}
		}
	}

	public LinkedList<PopupMenuItem> getPopupItems() {
		return popupItems;
	}

	/**
	 * Copies into this object's own LinkedList; a null or empty argument stores null, so
	 * writeExternal then writes a false flag and no list.
	 */
	public void setPopupItems(List<PopupMenuItem> items) {
		if(null == items || items.isEmpty()){
			this.popupItems = null;
		} else {
			if( null == popupItems ){
				popupItems = new LinkedList<>();
			}
			this.popupItems.clear();
			this.popupItems.addAll(items);
		}
	}

	/**
	 * False while no figure is attached, including after dispose.
	 */
	public boolean isTarget(Point2D.Double pt) {
		boolean isTarget = false;
		if (null != figure) {
			isTarget = figure.contains(pt);
		}
		return isTarget;
	}

	@Override
	public void doEffect() {
	}

	@Override
	public void release() {
		

	}

	/**
	 * Only detaches the figure; the tag, script task and popup menu remain.
	 */
	@Override
	public void dispose() {
		figure = null;
	}

	/**
	 * Overload taking an Effect, not Object.equals; the argument must be a TouchEffect or the cast
	 * throws ClassCastException. Every difference found sets the result false; useTagField and
	 * tagField are not compared.
	 */
	@Override
	public boolean equals(Effect advEffect) {
		// null 오브젝트이면 false
		if (advEffect == null)
			return false;
		TouchEffect touchEffect = (TouchEffect) advEffect;

		// 오브젝트가 완전히 같으면 true, 참조형 변수(포인터) 값이 같으면 true
		boolean preReturnValue = true;

		if (preReturnValue) {
			if (operationMode != touchEffect.operationMode) {
				preReturnValue = false;
			}
			// 터치 방식이 변경된 경우
			if (openTouchType != touchEffect.openTouchType) {
				preReturnValue = false;
			}
			if (closeTouchType != touchEffect.closeTouchType) {
				preReturnValue = false;
			}
			if (controlTouchType != touchEffect.controlTouchType) {
				preReturnValue = false;
			}
			if (scriptExecuteTouchType != touchEffect.scriptExecuteTouchType) {
				preReturnValue = false;
			}
			// 열 screen이 변경된 경우
			if (!StringUtils.equals(openScreenName, touchEffect.openScreenName)) {
				preReturnValue = false;
			}

			// 닫을 screen이 변경된 경우
			if (!StringUtils.equals(closeScreenName, touchEffect.closeScreenName)) {
				preReturnValue = false;
			}

			// 제어 최소값이 변경된 경우
			if (controlMinValue != touchEffect.controlMinValue)
				preReturnValue = false;

			// 제어 최대값이 변경된 경우
			if (controlMaxValue != touchEffect.controlMaxValue)
				preReturnValue = false;

			// 화면 열기 작업 레벨이 변경된 경우
			if (openOperationLevel != touchEffect.openOperationLevel)
				preReturnValue = false;

			// 화면 닫기 작업 레벨이 변경된 경우
			if (closeOperationLevel != touchEffect.closeOperationLevel)
				preReturnValue = false;

			// 태그 제어 레벨이 변경된 경우
			if (tagControlLevel != touchEffect.tagControlLevel)
				preReturnValue = false;

			// 컨트롤 다이얼로그 타입이 변경된 경우
			if (controlDialogType != touchEffect.controlDialogType)
				preReturnValue = false;

			// 스크립트 실행 레벨이 변경된 경우
			if (scriptExecuteLevel != touchEffect.scriptExecuteLevel)
				preReturnValue = false;

			// 스크립트가 변경된 경우
			if (!StringUtils.equals(script, touchEffect.script))
				preReturnValue = false;

			// 태그키값이 변경된 경우
			if (!StringUtils.equals(tagKey, touchEffect.tagKey))
				preReturnValue = false;

			if( !Objects.equals(popupItems, touchEffect.popupItems) ){
				preReturnValue = false;
			}
			
			// pulseInterval counts only when all other fields match and the dialog code is one of
			// the two pulse codes; for other codes two effects differing only in pulse width are
			// equal.
			if (preReturnValue) {
				if (controlDialogType == AUTO_DIGITAL_PULSE_ON_CONTROL || controlDialogType == AUTO_DIGITAL_PULSE_OFF_CONTROL) {
					// 펄스 시간이 변경된 경우
					if (pulseInterval != touchEffect.pulseInterval) {
						preReturnValue = false;
					}
				}
			}
		}

		return preReturnValue;
	}

	/**
	 * TouchEffect의 오브젝트 복사본 생성을 위해 사용한다. 깊은 복사기능이 구현되있다.
	 */
	public Object clone() {
		Object clonedObject = null;

		ByteArrayOutputStream bos = new ByteArrayOutputStream(200);
		ObjectOutput oo;
		try {
			oo = new ObjectOutputStream(bos);
			oo.writeObject(this);
			oo.close();
		} catch (IOException e) {
			System.err.println("Class not found: " + e);
		}
		ByteArrayInputStream in = new ByteArrayInputStream(bos.toByteArray());
		try {
			clonedObject = new ObjectInputStream(in).readObject();
		} catch (IOException e) {
			System.err.println(e.toString());
		} catch (ClassNotFoundException e) {
			System.err.println("Class not found: " + e);
		}

		return clonedObject;

	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		// Reads in exactly the order writeExternal writes. Each optional string is preceded by a
		// presence flag, and controlDialogType is read only together with tagKey. Fields missing
		// from older versions keep their constructor defaults, such as pulseInterval 3000.
		int inputVersion = input.readInt();

		operationMode = input.readInt();
		if (input.readBoolean()) {
			openScreenName = input.readUTF();
		}

		if (input.readBoolean()) {
			closeScreenName = input.readUTF();
		}

		if (input.readBoolean()) {
			tagKey = input.readUTF();
			controlDialogType = input.readInt();
		}

		if (input.readBoolean()) {
			script = input.readUTF();
		}
		// Version 1 streams carry no popup flag at all, so reading it unconditionally would shift
		// every later value.
		if (inputVersion >= 2) {
			if (input.readBoolean()) {
				popupItems = (LinkedList<PopupMenuItem>)input.readObject();
			}
		}
		
		openTouchType = input.readInt();
		closeTouchType = input.readInt();
		controlTouchType = input.readInt();
		scriptExecuteTouchType = input.readInt();
		if (inputVersion >= 3) {
			pulseInterval = input.readInt();
		}

		// tagField is present only when useTagField is true; older streams switch tag-field
		// selection off.
		if (inputVersion >= 4) {
			useTagField = input.readBoolean();
			if (useTagField) {
				tagField = input.readInt();
			}
		} else {
			useTagField = false;
		}
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		// Always writes the current version, so this layout must match the newest branch of
		// readExternal; a new field needs a version increase and a gated read there.
		output.writeInt(externalizeVersion);

		output.writeInt(operationMode);

		output.writeBoolean(null != openScreenName);
		if (null != openScreenName)
			output.writeUTF(openScreenName);

		output.writeBoolean(null != closeScreenName);
		if (null != closeScreenName)
			output.writeUTF(closeScreenName);

		output.writeBoolean(null != tagKey);
		if (null != tagKey) {
			output.writeUTF(tagKey);
			output.writeInt(controlDialogType);
		}

		output.writeBoolean(null != script);
		if (null != script)
			output.writeUTF(script);

		output.writeBoolean(null != popupItems);
		if (null != popupItems){
			output.writeObject(popupItems);
		}
		
		output.writeInt(openTouchType);
		output.writeInt(closeTouchType);
		output.writeInt(controlTouchType);
		output.writeInt(scriptExecuteTouchType);
		
		output.writeInt(pulseInterval);

		output.writeBoolean(useTagField);
		if (useTagField) {
			output.writeInt(tagField);
		}
	}

	@Override
	public HMIFigure getFigure() {
		return figure;
	}

	@Override
	public void setFigure(HMIFigure figure) {
		this.figure = figure;
	}
	
	/**
	 * Submits one pool task that checks each action in turn: open, close, control, script. All
	 * actions whose bit is set and whose touch code equals touchType fire. For example, with mode
	 * 0x03 and both triggers CLICK, one click opens the listed screens and then queues the closes.
	 */
	public void executeTouchEffect(final int touchType){
		if (null == viewer) {// Viewer가 설정되지 않은 경우에는 동작하지 않는다.
			return;
		} 
		ThreadPoolManager.getInstance().add(new Runnable(){
			public void run() {
				//화면열기
				if ((operationMode & SCREEN_OPEN) != 0 && openTouchType == touchType) {
					for (String screenName : openScreenNameList) {
						viewer.openWindow(screenName);
					}
				}
				
				//화면닫기
				if ((operationMode & SCREEN_CLOSE) != 0 && closeTouchType == touchType) {
					// Closing runs as a separate pool task, so it may finish after or alongside
					// the control and script steps that follow.
					ThreadPoolManager.getInstance().add(new Runnable(){
						public void run() {
							for (String screenName : closeScreenNameList) {
								viewer.closeWindow(screenName);
							}
						}
					});
				}
				
				//태그값 제어
				if ((operationMode & TAG_CONTROL) != 0 && controlTouchType == touchType) {
					showControlDialog();
				}
				
				//스크립트 실행
				if ((operationMode & SCRIPT_EXECUTE) != 0 && scriptExecuteTouchType == touchType) {
					executeScript();
				}
			}
		});
	}
	
	/**
	 * Builds the menu lazily; once built, it is reused and popupItems are not read again.
	 */
	public void showPopup( MouseEvent event ){
		if( null == popupMenu ){
			createPopupMenu();
		}
		if( null != popupMenu ){
			popupMenu.show(event.getComponent(), event.getX(), event.getY());
		}
	}
	
	@Override
	public void mousePressed(MouseEvent event) {
		// Only the left button triggers touch codes. One click produces PRESS, then RELEASE, then
		// CLICK, so actions bound to different codes can all fire from a single click.
		switch( event.getButton() ){
		case MouseEvent.BUTTON1://left Click
			executeTouchEffect(PRESS);
			break;
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		switch( event.getButton() ){
		case MouseEvent.BUTTON1://left Click
			executeTouchEffect(RELEASE);
			break;
		}
	}

	@Override
	public void mouseClicked(final MouseEvent event) {
		// AWT sends a count of 1 and then 2 for a double click, so a double click fires CLICK
		// before DOUBLE_CLICK; counts above 2 fire nothing.
		int clickCount = event.getClickCount();
		switch( event.getButton() ){
		case MouseEvent.BUTTON1://left Click
			if( clickCount == 1){
				executeTouchEffect(CLICK);
			} else if( clickCount == 2){
				executeTouchEffect(DOUBLE_CLICK);
			}
			break;
		// The right button shows the popup only when the POPUP_MENU bit is set in operationMode.
		case MouseEvent.BUTTON3:
			if( (operationMode & POPUP_MENU) != 0 ){
				showPopup(event);
			}
			break;
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

}
