/*
 * Keeps the several buttons and menu items that stand for one drawing tool selected together, and
 * switches back to the default selection tool after each use of a tool. addToolUI files a control
 * under a tool ID, tags it with that ID as a client property and listens to its item events.
 * itemStateChanged then selects every other control with the same ID. As a ToolListener, toolDone
 * selects the default button and menu item set beforehand, and one shared instance comes from
 * getHandler.
 */
package com.nortenor.uclair.draw.tool;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import org.jhotdraw.draw.ToolEvent;
import org.jhotdraw.draw.ToolListener;

public class SelectableToolHandler implements ToolListener, ItemListener {
	public static final String TOOL_ID = "ToolId";
	
	/**
	 * Created on the first getHandler call and reused after that.
	 */
	private static SelectableToolHandler handler = null;

	/**
	 * 선택모드 도구표시
	 */
	private GraphicToolMenuItem defaultToolMenuItem;
	private GraphicToolButton defaultToolButton;
	
	/**
	 * Maps each tool ID to every button or menu item registered for it.
	 */
	private Hashtable<String, Set<AbstractButton>> toolUITable = new Hashtable<String, Set<AbstractButton>>();
	
	public static SelectableToolHandler getHandler() {
		if (null == handler) {
			handler = new SelectableToolHandler();	
		}
		
		return handler;
	}
	
	public GraphicToolButton getDefaultToolButton() {
		return defaultToolButton;
	}
	
	public void setDefaultToolButton(GraphicToolButton defaultToolButton) {
		this.defaultToolButton = defaultToolButton;
	}
	
	public GraphicToolMenuItem getDefaultMenuItem() {
		return defaultToolMenuItem;
	}
	
	public void setDefaultMenuItem(GraphicToolMenuItem defaultToolMenuItem) {
		this.defaultToolMenuItem = defaultToolMenuItem;
	}
	
	public void addToolUI(String toolId, AbstractButton toolBtn) {
		Set<AbstractButton> toolSet = toolUITable.get(toolId);
		if (null == toolSet) {
			toolSet = new HashSet<AbstractButton>();
			toolUITable.put(toolId, toolSet);
		}
		// HashSet.add returns false for a control already under this ID, so it is not tagged or
		// given the listener twice.
		if (toolSet.add(toolBtn)) {
			toolBtn.putClientProperty(TOOL_ID, toolId);
			toolBtn.addItemListener(this);
		}
	}

	@Override
	/**
	 * 도구의 하나의 실행이 종료되면 다시 선택 상태로 변환
	 */
	public void toolDone(ToolEvent evt) {
		if (null != defaultToolButton) {
			defaultToolButton.select();
		}
		if(null != defaultToolMenuItem) {
			defaultToolMenuItem.select();
		}
	}
	@Override
	public void toolStarted(ToolEvent evt) {
		
	}
	@Override
	public void areaInvalidated(ToolEvent evt) {
		
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		// Only selection is mirrored; deselection events are ignored. Selecting a button that is
		// already selected raises no new item event in Swing's default button model, so the
		// mirroring stops after one round.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// 선택된 버튼에 의해 다른 버튼의 ID 가 얻어진다.
			String toolId = (String)((JComponent)e.getSource()).getClientProperty(TOOL_ID);
			if (null != toolId) {
				Set<AbstractButton> toolSet = toolUITable.get(toolId);
				if (null != toolSet) {
					AbstractButton toolButton;
					Iterator<AbstractButton> btnItr = toolSet.iterator();
					while (btnItr.hasNext()) {
						toolButton = btnItr.next();
						if (toolButton != source) {
							toolButton.setSelected(true);
						}
					}
				}
			}
		}
	}
}
