/*
 * Describes one popup menu entry as three XML-mapped fields and builds a Swing Action from it on
 * demand. getAction picks the action class from the action type and reads the target to fit it:
 * the window types split it into screen names, the URL type parses it, and the facility and script
 * types pass it through unchanged. The menu name becomes the action's display name.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.uclair.draw.effect.action.IActionType;
import com.nortenor.uclair.draw.effect.action.OpenUrlAction;
import com.nortenor.uclair.draw.effect.action.ScriptExecuteAction;
import com.nortenor.uclair.draw.effect.action.ShowFacilitySummaryAction;
import com.nortenor.uclair.draw.effect.action.WindowAction;
import com.nortenor.uclair.viewer.Viewer;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Touch effect 팝업 메뉴의 한 항목.
 * 메뉴명, 동작 유형({@link IActionType}, -1은 구분선)과 동작 대상(화면명은 ';'로 구분, URL,
 * 시설물 코드 또는 스크립트)을 가진다.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PopupMenuItem implements Serializable {
	static final long serialVersionUID = 1L;

	@XmlAttribute(name = "Name")
	private String menuName = null;
	@XmlAttribute(name = "Type")
	private int actionType = IActionType.ACTION_NONE;
	@XmlElement(name = "Target")
	private String actionTarget = null;

	public PopupMenuItem() {
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getActionTarget() {
		return actionTarget;
	}

	public void setActionTarget(String actionTarget) {
		this.actionTarget = actionTarget;
	}

	/**
	 * 메뉴 항목의 동작을 만든다. 구분선이나 알 수 없는 유형은 null을 반환한다.
	 * @param viewer 동작을 수행할 viewer
	 * @return 메뉴명을 이름으로 하는 Action
	 */
	public Action getAction(Viewer viewer) {
		Action action = null;
		switch (actionType) {
		case IActionType.ACTION_OPEN_WINDOW:
		case IActionType.ACTION_CLOSE_WINDOW:
		case IActionType.ACTION_OPEN_POPUP:
		case IActionType.ACTION_CLOSE_POPUP:
			List<String> names = new ArrayList<String>();
			// A null target gives the window action an empty name list.
			if (null != actionTarget) {
				// Blank pieces are dropped, but the kept names are not trimmed; e.g. "A; ;B"
				// yields "A" and "B", while "A; B" yields "A" and " B".
				for (String name : actionTarget.split(";")) {
					if (name.trim().length() > 0) {
						names.add(name);
					}
				}
			}
			action = new WindowAction(viewer, actionType, names);
			break;
		case IActionType.ACTION_OPEN_URL:
			URL url = null;
			try {
				url = new URL(actionTarget);
			} catch (MalformedURLException e) {
				// OpenUrlAction reports a null URL when it runs.
			}
			action = new OpenUrlAction(viewer, url);
			break;
		case IActionType.ACTION_FACILITY_SUMMARY:
			action = new ShowFacilitySummaryAction(viewer, actionTarget);
			break;
		case IActionType.ACTION_SCRIPT:
			// The script action gets the menu name and the target, and no viewer, unlike the other
			// actions.
			action = new ScriptExecuteAction(menuName, actionTarget);
			break;
		default:
			break;
		}
		// Separators and unknown types leave the action null, so no name is set and the caller
		// receives null.
		if (null != action) {
			action.putValue(Action.NAME, menuName);
		}
		return action;
	}
}
