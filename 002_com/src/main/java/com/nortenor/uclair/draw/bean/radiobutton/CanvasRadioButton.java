/*
 * Shows a group of mutually exclusive radio buttons on a Swing panel, built from a vector of
 * name-and-script items, and runs a script when a button is clicked. The item vector is the source
 * of truth. Every list change goes through setItemList, which removes the old buttons, creates one
 * button per item in a fresh ButtonGroup, sizes the grid and adds the buttons back. Colors, font
 * and enabled state set on the panel are copied onto each button. A click runs the panel-wide main
 * script if one is set, otherwise the clicked item's own script. State is saved through Javolution
 * XML, readExternal/writeExternal streams and JHotDraw DOM.
 */
package com.nortenor.uclair.draw.bean.radiobutton;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;
import com.nortenor.uclair.draw.object.IRadioButton;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

import javax.script.ScriptException;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class CanvasRadioButton extends JPanel implements HMIDOMStorableBean, ActionListener, IRadioButton {

	private long serializedVersion;
	private static final long serialVersionUID = 1L;

	public static final Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 13);
	/**
	 * Attributes are written before four nested elements, and newInstance reads them back in the
	 * same order (item list, foreground, background, font), so write and newInstance must change
	 * together.
	 */
	static final XMLFormat<CanvasRadioButton> XML = new XMLFormat<CanvasRadioButton>(CanvasRadioButton.class) {
		public CanvasRadioButton newInstance(Class<CanvasRadioButton> cls, InputElement xml)
				throws XMLStreamException {
			CanvasRadioButton theRBtn = new CanvasRadioButton();
			theRBtn.mainScript = xml.getAttribute("mainScript", "");
			// The vertical flag is set directly before setItemList, so the layout built there
			// already uses it; a missing element keeps the constructor default.
			theRBtn.verticalCheckBox = xml.getAttribute("vertical", false);
			Object next = xml.getNext();
			if (null != next) {
				theRBtn.setItemList((Vector) next);
			}
			next = xml.getNext();
			if (null != next) {
				theRBtn.setForeground((Color) next);
			}
			next = xml.getNext();
			if (null != next) {
				theRBtn.setBackground((Color) next);
			}
			next = xml.getNext();
			if (null != next) {
				theRBtn.setFont((Font) next);
			}
			return theRBtn;
		}

		// Empty because newInstance already restores all state.
		public void read(InputElement xml, CanvasRadioButton obj) throws XMLStreamException {
		}

		public void write(CanvasRadioButton theRBtn, OutputElement xml) throws XMLStreamException {
			if (null == theRBtn) {
				return;
			}
			xml.setAttribute("mainScript", theRBtn.mainScript);
			xml.setAttribute("vertical", theRBtn.verticalCheckBox);
			xml.add(theRBtn.listItem);
			xml.add(theRBtn.getForeground());
			xml.add(theRBtn.getBackground());
			xml.add(theRBtn.getFont());
		}
	};

	private ButtonGroup buttonGroup = null;
	/**
	 * Index-aligned with listItem and rebuilt from it on every list change rather than stored.
	 */
	private transient JRadioButton[] canvasRadioButton = null;
	private GridLayout gridLayout = new GridLayout();
	private Vector<NameWithScriptItem> listItem;
	private String mainScript = "";
	private boolean verticalCheckBox = false;
	/**
	 * Used by actionPerformed to evaluate scripts; it has to be set before a button is clicked.
	 */
	private transient EngineManager engineManager;
	private transient SystemResourceManager resourceManager;

	public CanvasRadioButton() {
		initialize();
	}

	private void initialize() {
		this.setSize(300, 200);
		this.setLayout(gridLayout);
		listItem = new Vector<NameWithScriptItem>();
		// Default RB
		verticalCheckBox = true;
		// Starts with one item labelled RadioButton with no script, shown vertical, so a new bean
		// shows one button.
		listItem = new Vector<NameWithScriptItem>();
		listItem.add(new NameWithScriptItem("RadioButton", null));
		// With one item this gives a one-by-one grid before the button is added.
		configLayout();
		createRadioButton(1);
		addRadioButtonToPanel();
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		// The null check covers calls made before any button exists; once buttons are built, each
		// one gets the same color.
		if (canvasRadioButton != null) {
			if (canvasRadioButton.length > 0) {
				for (int i = 0; i < canvasRadioButton.length; i++) {
					canvasRadioButton[i].setBackground(c);
				}
			}
		}
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		if (canvasRadioButton != null) {
			if (canvasRadioButton.length > 0) {
				for (int i = 0; i < canvasRadioButton.length; i++) {
					canvasRadioButton[i].setForeground(c);
				}
			}
		}
	}

	public void setFont(Font font) {
		super.setFont(font);
		if (canvasRadioButton != null) {
			if (canvasRadioButton.length > 0) {
				for (int i = 0; i < canvasRadioButton.length; i++) {
					canvasRadioButton[i].setFont(font);
				}
			}
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (canvasRadioButton != null) {
			if (canvasRadioButton.length > 0) {
				for (int index = 0; index < canvasRadioButton.length; index++) {
					canvasRadioButton[index].setEnabled(enabled);
				}
			}
		}
	}

	/**
	 * Returns the live vector, so a caller that edits it must pass it to setItemList to rebuild
	 * the buttons.
	 */
	public Vector getItemList() {
		return listItem;
	}

	public String getMainScript() {
		return mainScript;
	}

	public void setMainScript(String script) {
		mainScript = script;
	}

	public String getLabel(int index) {
		String retVal = null;
		if (canvasRadioButton != null) {
			// An out-of-range index gives null instead of throwing.
			if (index >= 0 && index < canvasRadioButton.length) {
				retVal = canvasRadioButton[index].getText();
			}
		}
		return retVal;
	}

	public void setLabel(int index, String labelStr) {
		if (canvasRadioButton != null) {
			if (index >= 0 && index < canvasRadioButton.length) {
				canvasRadioButton[index].setText(labelStr);
			}
		}
	}

	public NameWithScriptItem getItem(int index) {
		NameWithScriptItem imageListItem = null;
		// An index at or past the end yields null.
		if (index < listItem.size()) {
			imageListItem = listItem.get(index);
		}
		return imageListItem;
	}

	public void setItemList(Vector item) {
		// Old buttons are removed while the array still refers to them; createRadioButton replaces
		// the array afterwards.
		removeAllComponentFromPanel();
		this.listItem = item;
		// A null list leaves the panel empty and skips the rebuild.
		if (listItem != null) {
			createRadioButton(listItem.size());
			configLayout();
			addRadioButtonToPanel();
		}
	}

	private void configLayout() {
		// False gives one column with a row per item, true gives one row with a column per item;
		// for 3 items, false makes a 3x1 grid and true a 1x3 grid. An empty or null list leaves
		// the grid unchanged.
		if (listItem != null && listItem.size() > 0) {
			if (verticalCheckBox == false) {
				// horizontal
				gridLayout.setRows(listItem.size());
				gridLayout.setColumns(1);
			} else {
				// vertical
				gridLayout.setRows(1);
				gridLayout.setColumns(listItem.size());
			}
		}
	}

	/**
	 * <code>getVertical</code> queries vertical radiobutton layout status
	 * 
	 * @return boolean
	 */
	public boolean getVertical() {
		return verticalCheckBox;
	}

	/**
	 * <code>setVertical</code> sets vertical radiobutton layout status
	 * 
	 * @param vertical
	 *            The vertical to set.
	 */
	public void setVertical(boolean vertical) {
		this.verticalCheckBox = vertical;
		// Only resizes the grid; the buttons are not recreated.
		configLayout();
	}

	/**
	 * <code>createRadioButton</code> method create only configured radio button
	 * Select first btn by default
	 */
	private void createRadioButton(int count) {
		// Zero or fewer gives an empty array and keeps the old ButtonGroup.
		if (count <= 0) {
			canvasRadioButton = new JRadioButton[0];
			return; // create none
		}
		// Every rebuild resets the selection to the first button; setSelected fires no action
		// event, so no script runs for it.
		destroyRadioButton();
		buttonGroup = null;
		// A fresh group keeps the new buttons apart from the discarded ones.
		buttonGroup = new ButtonGroup();
		canvasRadioButton = new JRadioButton[count];
		String btnLabel = null;
		for (int index = 0; index < count; index++) {
			btnLabel = listItem.get(index).getName();
			canvasRadioButton[index] = new JRadioButton(btnLabel);
			canvasRadioButton[index].setFont(getFont());
			canvasRadioButton[index].setBackground(getBackground());
			canvasRadioButton[index].setForeground(getForeground());
			canvasRadioButton[index].setEnabled(isEnabled());
			canvasRadioButton[index].addActionListener(this);
			// Commands are radio0, radio1 and so on by position; actionPerformed matches on label
			// text instead.
			canvasRadioButton[index].setActionCommand("radio" + index);
			buttonGroup.add(canvasRadioButton[index]);
		}
		// default first selected
		canvasRadioButton[0].setSelected(true);
	}

	private void removeAllComponentFromPanel() {
		if (canvasRadioButton != null) {
			if (canvasRadioButton.length > 0) {
				for (int index = 0; index < canvasRadioButton.length; index++) {
					remove(canvasRadioButton[index]);
				}
			}
		}
	}

	private void destroyRadioButton() {
		if (canvasRadioButton != null) {
			for (int index = 0; index < canvasRadioButton.length; index++) {
				canvasRadioButton[index] = null;
			}
			canvasRadioButton = null;
		}
	}

	private void addRadioButtonToPanel() {
		if (canvasRadioButton != null) {
			if (canvasRadioButton.length > 0) {
				for (int index = 0; index < canvasRadioButton.length; index++) {
					add(canvasRadioButton[index]);
				}

			}
		}
		// Forces the panel to be laid out and repainted with its new children.
		updateUI();
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Any other version reads nothing further and leaves the bean as constructed.
		serializedVersion = in.readLong();
		if (serializedVersion == 1) {
			// Values are read in exactly the order writeExternal writes them, and each optional
			// value follows its presence flag.
			setVisible(in.readBoolean());
			setEnabled(in.readBoolean());
			if (in.readBoolean()) {
				setForeground((Color) in.readObject());
			}
			if (in.readBoolean()) {
				setBackground((Color) in.readObject());
			}
			if (in.readBoolean()) {
				setFont((Font) in.readObject());
			}
			if (in.readBoolean()) {
				mainScript = in.readUTF();
			}
			if (in.readBoolean()) {
				// The item list is applied before the flag, and setVertical then resizes the grid
				// for it.
				setItemList((Vector) in.readObject());
			}
			setVertical(in.readBoolean());
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Stream layout: version 1, visible, enabled, then a flag and value for foreground,
		// background, font, main script and item list, then the vertical flag.
		out.writeLong(1L);
		boolean nonNull = false;
		out.writeBoolean(isVisible());
		out.writeBoolean(isEnabled());
		nonNull = null != getForeground();
		out.writeBoolean(nonNull);// set flag
		if (nonNull) {
			out.writeObject(getForeground());
		}

		nonNull = null != getBackground();
		out.writeBoolean(nonNull);// set flag
		if (nonNull) {
			out.writeObject(getBackground());
		}

		nonNull = null != getFont();
		out.writeBoolean(nonNull);// set flag
		if (nonNull) {
			out.writeObject(getFont());
		}

		nonNull = null != mainScript;
		out.writeBoolean(nonNull);
		if (nonNull) {
			// writeUTF throws UTFDataFormatException when the encoded script exceeds 65535 bytes.
			out.writeUTF(mainScript);
		}
		nonNull = null != listItem;
		out.writeBoolean(nonNull);
		if (nonNull) {
			out.writeObject(listItem);
		}
		out.writeBoolean(verticalCheckBox);
	}

	public void setScriptEngineManager(EngineManager scriptEngine) {
		engineManager = scriptEngine;
		if (!Beans.isDesignTime()) {

		}
	}

	public void setSystemResourceManager(SystemResourceManager resManager) {
		this.resourceManager = resManager;
	}

	public void dispose() {
		// Releases references; the list and button methods need them, so this should be the last
		// call on the bean.
		buttonGroup = null;
		canvasRadioButton = null;
		gridLayout = null;
		listItem = null;
		mainScript = null;
		engineManager = null;
		resourceManager = null;
	}

	public void read(DOMInput in) throws IOException {
		// Current values serve as defaults for absent attributes; the flag is set before
		// setItemList so the rebuilt layout uses it.
		mainScript = in.getAttribute("mainScript", mainScript);
		verticalCheckBox = in.getAttribute("vertical", verticalCheckBox);
		in.openElement("listItem");
		setItemList((Vector) in.readObject());
		in.closeElement();
	}

	public void write(DOMOutput out) throws IOException {
		// Uses the same attribute names as the XML format plus one listItem element, which read
		// expects.
		out.addAttribute("mainScript", mainScript);
		out.addAttribute("vertical", verticalCheckBox);
		out.openElement("listItem");
		out.writeObject(listItem);
		out.closeElement();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String theScrpt = null;
		// A non-empty main script overrides every item script; otherwise the first item whose name
		// equals the clicked label supplies it. With no main script and items A (script s1) and B
		// (no script), clicking B finds null and returns.
		if (null == mainScript || mainScript.isEmpty()) {
			for (int index = 0; index < listItem.size(); index++) {
				if (listItem.get(index).getName()
						.equals(((JRadioButton) e.getSource()).getText())) {
					theScrpt = listItem.get(index).getScript();
					break;
				}
			}
		} else {
			theScrpt = mainScript;
		}
		if (null == theScrpt || (theScrpt.trim().length() == 0)) {
			return;
		}
		final String allScript = theScrpt;
		// Evaluation is deferred to a later pass of the event thread; script errors are printed,
		// not thrown.
		SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							engineManager.syncEval(allScript);
						} catch (ScriptException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/*
	 * Public APIs for User define action.
	 */
	public void setBackground(int r, int g, int b) {
		// Each component must be 0 to 255, or Color throws IllegalArgumentException.
		setBackground(new Color(r, g, b));
	}

	public void setForeground(int r, int g, int b) {
		setForeground(new Color(r, g, b));
	}

	public void addItem(String name) {
		// Names stay unique: a name already present is ignored.
		if (null == getItem(name)) {
			NameWithScriptItem itm = new NameWithScriptItem();
			itm.setName(name);
			listItem.addElement(itm);
			// Passing the same vector rebuilds every button from it.
			setItemList(listItem);
		}
	}

	public void changeItem(int index, String name) {
		// Renames the item in place and rebuilds, so the button shows the new label.
		if (index != -1 && name != null) {
			NameWithScriptItem itm = listItem.get(index);
			if (itm != null) {
				itm.setName(name);
				setItemList(listItem);
			}
		}
	}

	public void changeItem(String oldName, String name) {
		if (oldName != null && name != null) {
			// Only the first item with the old name is renamed.
			NameWithScriptItem itm = getItem(oldName);
			if (itm != null) {
				itm.setName(name);
				setItemList(listItem);
			}

		}
	}

	public int getSelectedIndex() {
		// Returns 0 when no button is selected, the same as when the first one is.
		for (int index = 0; index < canvasRadioButton.length; index++) {
			if (canvasRadioButton[index].isSelected()) {
				return index;
			}
		}
		return 0;
	}

	public Object getSelectedItem() {
		for (int index = 0; index < canvasRadioButton.length; index++) {
			if (canvasRadioButton[index].isSelected()) {
				NameWithScriptItem itm = listItem.get(index);
				// Returns the item's string form rather than the item; null when nothing is
				// selected.
				return itm.toString();
			}
		}
		return null;
	}

	public void insertItem(int index, String name) {
		if (null == getItem(name)) {
			NameWithScriptItem itm = new NameWithScriptItem();
			itm.setName(name);
			// The index may equal the size to append at the end.
			listItem.add(index, itm);
			setItemList(listItem);
		}
	}

	public void removeItem(String item) {
		if (item != null) {
			for (int i = 0; i < listItem.size(); i++) {
				NameWithScriptItem itm = listItem.get(i);
				if (itm != null && item.equals(itm.getName())) {
					listItem.removeElementAt(i);
					setItemList(listItem);
				}
			}
		}
	}

	public void removeItem(int index) {
		if (index != -1) {
			NameWithScriptItem itm = listItem.get(index);
			if (itm != null) {
				listItem.removeElementAt(index);
				setItemList(listItem);
			}
		}
	}

	public void setSelectedIndex(int btnNo) {
		if (btnNo != -1) {
			// Indexes past the last button are ignored; the group deselects the previous choice.
			if (canvasRadioButton.length > btnNo) {
				canvasRadioButton[btnNo].setSelected(true);
			}
		}
	}

	public void setSelectedItem(String btnItem) {
		if (btnItem != null) {
			for (int index = 0; index < canvasRadioButton.length; index++) {
				// Matches on the button label, which equals the item name after a rebuild.
				if (btnItem.equals(canvasRadioButton[index].getText())) {
					canvasRadioButton[index].setSelected(true);
				}
			}
		}
	}

	public void addItem(String name, String script) {
		// Null or blank names are rejected here, unlike in addItem(String).
		if (name != null && name.trim().length() != 0) {
			if (null == getItem(name)) {
				NameWithScriptItem itm = new NameWithScriptItem();
				itm.setName(name);
				itm.setScript(script);
				listItem.add(itm);
				setItemList(listItem);
			}
		}
	}

	public void changeItemAction(int index, String script) {
		// Finds the item by the button's label, so the first item with that name gets the script;
		// no rebuild is needed because scripts are read at click time.
		String btnLabel = canvasRadioButton[index].getText();
		if (btnLabel != null) {
			NameWithScriptItem itm = getItem(btnLabel);
			if (itm != null)
				itm.setScript(script);
		}
	}

	public void changeItemAction(String name, String script) {
		if (name != null) {
			NameWithScriptItem itm = getItem(name);
			if (itm != null)
				itm.setScript(script);
		}
	}

	public void insertItem(int index, String name, String script) {
		// The index must lie inside the current list, so this form cannot append; name and script
		// must both be non-null.
		if (listItem.size() > index && index != -1 && name != null && script != null) {
			if (null == getItem(name)) {
				NameWithScriptItem itm = new NameWithScriptItem();
				itm.setName(name);
				itm.setScript(script);
				listItem.insertElementAt(itm, index);
				setItemList(listItem);
			}
		}
	}

	private NameWithScriptItem getItem(String name) {
		if (name != null) {
			for (int index = 0; index < listItem.size(); index++) {
				// The first match by name wins; a null name or no match gives null.
				if (name.equals(listItem.get(index).getName())) {
					return listItem.get(index);
				}
			}
		}
		return null;
	}

	public void clear() {
		// Empties the list and detaches the buttons from the panel without rebuilding the button
		// array.
		listItem.clear();
		removeAllComponentFromPanel();
		this.updateUI();
	}

	public void removeAll() {
		
		// Container.removeAll is routed to clear, so it also empties the item list.
		clear();
	}
}
