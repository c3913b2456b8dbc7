/*
 * Swing panel wrapping a scrollable JList whose displayed names are mirrored, in the same order,
 * by a vector of name-and-script items. Selecting a row runs a script through the engine manager:
 * the panel-wide main script when one is set, otherwise the selected item's own script. Colors and
 * font are forwarded to the inner list once it exists. State is saved three ways, and each must
 * stay in step with its reader: a javolution XML format, versioned Externalizable binary fields,
 * and jhotdraw DOM elements. Item edits reject duplicate names, so a name identifies one entry in
 * both collections.
 */
package com.nortenor.uclair.draw.bean.listbox;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;
import com.nortenor.uclair.draw.object.IListBox;
import com.nortenor.uclair.script.EngineManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

import javax.script.ScriptException;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class CanvasListBox extends JPanel implements HMIDOMStorableBean, ListSelectionListener, IListBox{
	
	/**
	 * Version read by readExternal; only the value 1 is understood, and any other value leaves the
	 * rest of the stream unread.
	 */
	private long serializedVersion;

	private static final long serialVersionUID = 1L;
	
	/**
	 * write emits mainScript as an attribute, then the item vector, foreground, background and
	 * font as nested elements, and newInstance reads them back in that exact order, so both must
	 * change together; read is empty because newInstance restores everything.
	 */
	static final XMLFormat<CanvasListBox> XML = new XMLFormat<CanvasListBox>(CanvasListBox.class) {
		
		@Override
		public CanvasListBox newInstance(Class<CanvasListBox> cls, InputElement xml) throws XMLStreamException {

			CanvasListBox instance = null;
			instance = new CanvasListBox();
			instance.mainScript = xml.getAttribute("mainScript", "");

			// Each getNext consumes the next nested element in write order; a null value keeps the
			// default set by the constructor.
			Object next = xml.getNext();
			if (null != next) {
				instance.setItemList((Vector)next);
			}
			
			Color foreground = (Color)(xml.getNext());
			if (null != foreground) {
				instance.setForeground(foreground);
			}
			
			Color background = (Color)(xml.getNext());
			if (null != background) {
				instance.setBackground(background);
			}
			
			Font font = (Font)(xml.getNext());
			if (null != font) {
				instance.setFont(font);
			}

			return instance;
		}

		@Override
		public void read(InputElement xml, CanvasListBox instance) throws XMLStreamException {
		}

		@Override
		public void write(CanvasListBox instance, OutputElement xml) throws XMLStreamException {
			if (null != instance) {
				xml.setAttribute("mainScript", instance.mainScript);
				xml.add(instance.listItem);
				xml.add(instance.getForeground());
				xml.add(instance.getBackground());
				xml.add(instance.getFont());
			}
		}
	};

	/**
	 * Transient UI parts are not serialized; the no-arg constructor rebuilds them through
	 * initialize before any read method runs.
	 */
	private transient JScrollPane canvasScrollPane = null;

	private transient JList canvasList = null;

	/**
	 * Holds only the displayed names; index i matches listItem index i as long as edits go through
	 * this class's item methods.
	 */
	private transient DefaultListModel listModel = null;

	private transient SystemResourceManager resourceManager;

	private transient EngineManager engineManager;

	/**
	 * Name and script for each entry, parallel to listModel; writeExternal and write store it.
	 */
	private Vector<NameWithScriptItem> listItem;

	/**
	 * When non-empty, this script runs on every selection in place of the selected item's own
	 * script.
	 */
	private String mainScript = "";
	
	public CanvasListBox() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(300, 200);
		this.setLayout(new BorderLayout());
		
		this.listItem = new Vector<NameWithScriptItem>();

		canvasScrollPane = new JScrollPane();
		
		listModel = new DefaultListModel();
		
		canvasList = new JList(listModel);
		canvasList.addListSelectionListener(this);
		
		canvasScrollPane.setViewportView(canvasList);
		this.add(canvasScrollPane, BorderLayout.CENTER);
	}
	
	

	public Vector<NameWithScriptItem> getItemList() {
		return listItem;
	}


	public String getMainScript() {
		return mainScript;
	}

	public void setMainScript(String mainScript) {
		this.mainScript = mainScript;
	}

	/**
	 * Returns null for an index at or past the end; the index must not be negative.
	 */
	public NameWithScriptItem getItem(int index) {
		NameWithScriptItem item = null;
		if (index < listItem.size()) {
			item = listItem.get(index);
		}
		return item;
	}

	/**
	 * Keeps the given vector by reference and rebuilds the model from each item's name; a null
	 * vector leaves the model empty and listItem null.
	 */
	public void setItemList(Vector<NameWithScriptItem> listItem) {
		this.listItem = listItem;

		listModel.removeAllElements();
		
		if (listItem != null) {
			int count = listItem.size();
			for (int i = 0; i < count; i++) {
				NameWithScriptItem data = listItem.get(i);
				listModel.addElement(data.getName());
			}
			canvasList.setModel(listModel);
		}
	}

	@Override
	public void setBackground(Color color) {
		
		// canvasList is null for any call made before initialize has run and after dispose, so the
		// panel's own property is used then; the other color and font accessors follow the same
		// fallback.
		if (null == canvasList) {
			super.setBackground(color);
		} else {
			canvasList.setBackground(color);
		}
	}

	@Override
	public Color getBackground() {
		if (null == canvasList) {
			return super.getBackground();
		} else {
			return canvasList.getBackground();
		}
	}

	@Override
	public void setForeground(Color color) {
		if (null == canvasList) {
			super.setForeground(color);
		} else {
			canvasList.setForeground(color);
		}
	}

	@Override
	public Color getForeground() {
		if (null == canvasList) {
			return super.getForeground();
		} else {
			return canvasList.getForeground();
		}
	}

	@Override
	public void setFont(Font font) {
		if (null == canvasList) {
			super.setFont(font);
		} else {
			canvasList.setFont(font);
		}
	}

	@Override
	public Font getFont() {
		if (null == canvasList) {
			return super.getFont();
		} else {
			return canvasList.getFont();
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reads fields in the exact order writeExternal writes them; each optional value is
		// preceded by its presence flag.
		serializedVersion = in.readLong();
		if (serializedVersion == 1) {
			canvasList.setVisible(in.readBoolean());
			canvasList.setEnabled(in.readBoolean());
			if (in.readBoolean()) {
				canvasList.setForeground((Color)in.readObject());
			}
			if (in.readBoolean()) {
				canvasList.setBackground((Color)in.readObject());
			}
			if (in.readBoolean()) {
				canvasList.setFont((Font)in.readObject());
			}
			// メインスクリプト
			if (in.readBoolean()) {
				mainScript = in.readUTF();
			}
			// アイテム
			if (in.readBoolean()) {
				setItemList((Vector)in.readObject());
			}
		}
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Layout: version, visible, enabled, then a flag and value for foreground, background,
		// font, main script (as UTF) and the item vector; a false flag means the value was null
		// and nothing follows it.
		long version = 1L;
		out.writeLong(version);
		
		boolean prop = false;
		
		out.writeBoolean(canvasList.isVisible());
		out.writeBoolean(canvasList.isEnabled());
		prop = null != canvasList.getForeground();
		out.writeBoolean(prop);
		if (prop) {
			out.writeObject(canvasList.getForeground());
		}
		prop = null != canvasList.getBackground();
		out.writeBoolean(prop);
		if (prop) {
			out.writeObject(canvasList.getBackground());
		}
		prop = null != canvasList.getFont();
		out.writeBoolean(prop);
		if (prop) {
			out.writeObject(canvasList.getFont());
		}
		// メインスクリプト
		prop = null != this.mainScript;
		out.writeBoolean(prop);
		if (prop) {
			out.writeUTF(this.mainScript);
		}
		// アイテム
		prop = null != this.listItem;
		out.writeBoolean(prop);
		if (prop) {
			out.writeObject(this.listItem);
		}
	}

	@Override
	public void setScriptEngineManager(EngineManager scriptEngineManager) {
		this.engineManager = scriptEngineManager;
		
		if (Beans.isDesignTime()) {
		} else {
		}
	}

	@Override
	public void setSystemResourceManager(SystemResourceManager resourceManager) {
		this.resourceManager = resourceManager;
	}
	
	@Override
	public void dispose() {
		// Drops every reference; afterwards the color and font accessors fall back to the panel's
		// own properties.
		canvasScrollPane = null;
		canvasList = null;
		listModel = null;
		resourceManager = null;
		engineManager = null;
		listItem = null;
		mainScript = null;
	}
	
	/**
	 * Queues the script on the engine asynchronously and skips null or blank scripts;
	 * engineManager must be set first.
	 */
	protected void doItemClicked(String script) {
		if (null != script
				&& !script.trim().isEmpty()) {
			engineManager.asyncEval(script);
		}
	}

	protected void doMainClicked(String script) {
		if (null != script
				&& !script.trim().isEmpty()) {
			engineManager.asyncEval(script);
		}
	}

	@Override
	public void read(DOMInput in) throws IOException {
		// Keeps mainScript as an attribute, using the current value when the attribute is absent,
		// and the items inside a listItem element; write produces the same layout.
		mainScript = in.getAttribute("mainScript", mainScript);
		in.openElement("listItem");
			this.setItemList((Vector)in.readObject());
		in.closeElement();
	}

	@Override
	public void write(DOMOutput out) throws IOException {
		out.addAttribute("mainScript", mainScript);
		out.openElement("listItem");
			out.writeObject(this.listItem);
		out.closeElement();
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events arrive while a selection is still changing, so returning early makes
		// each selection run its script once.
		if (e.getValueIsAdjusting())
			return;
		
		// The index is -1 when the selection was cleared; it then fails the range check below, so
		// only a main script can run.
		int index = ((JList)e.getSource()).getSelectedIndex();
		
		// スクリプトを取得
		if (null != listItem) {
			String executeScript = null;
			
			// メインスクリプトが存在していたら、メインスクリプトを実行
			if (null != mainScript
					&& !mainScript.isEmpty()) {
				executeScript = mainScript;
				
			} else {
				// インデックスが範囲内か?
				if (index >= 0 && index < listItem.size()) {
					executeScript = listItem.get(index).getScript();
					// スクリプトが空なら、実行しない
					if (null == executeScript
							|| executeScript.isEmpty()) {
						executeScript = null;
					}
				}
			}
			
			if (null != executeScript
					&& !executeScript.trim().isEmpty()) {
				// 実行スクリプトを確定
				final String finalScript = executeScript;
				// スクリプトを実行
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						try {
							engineManager.syncEval(finalScript);
						} catch (ScriptException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	public void setBackground(int r, int g, int b) {
		canvasList.setBackground(new Color(r, g, b));
	}

	public void setForeground(int r, int g, int b) {
		canvasList.setForeground(new Color(r, g, b));
	}

	/**
	 * Skips null names, blank names and names already present, so each name appears once; the new
	 * item is appended to both collections to keep their indexes aligned.
	 */
	public void addItem(String item) {
		if (item != null
				&& item.trim().length() != 0
				&& listModel.indexOf(item) == -1) {
			
			listModel.addElement(item);
			
			NameWithScriptItem newItem = new NameWithScriptItem();
			newItem.setName(item);
			listItem.add(newItem);
		}
	}

	/**
	 * Finds the item by the name shown at index rather than by position, and renames it in both
	 * collections only when the new name is free or already at that index.
	 */
	public void changeItem(int index, String newItemName) {
		if (index != -1 && newItemName != null
				&& listModel.getSize() > index) {
			if (listModel.getElementAt(index) != null && isFreeNameAt(newItemName, index)) {
				NameWithScriptItem item = getItem((String) listModel.getElementAt(index));
				if (item != null) {
					item.setName(newItemName);
					listModel.removeElementAt(index);
					listModel.insertElementAt(newItemName, index);
				}
			}
		}
	}

	/**
	 * Same rename as the index form, but finds the row from its current name.
	 */
	public void changeItem(String oldItemName, String newItemName) {
		if (oldItemName != null && newItemName != null) {
			NameWithScriptItem item = getItem(oldItemName);

			if (item != null) {
				int index = listModel.indexOf(oldItemName);
				if (index != -1 && isFreeNameAt(newItemName, index)) {
					listModel.removeElementAt(index);
					listModel.insertElementAt(newItemName, index);
					item.setName(newItemName);
				}
			}
		}
	}

	/**
	 * True when newItemName is not in the list or is already the entry at index, so renaming that
	 * entry to it makes no duplicate.
	 */
	private boolean isFreeNameAt(String newItemName, int index) {
		int at = listModel.indexOf(newItemName);
		return at == -1 || at == index;
	}

	public int getSelectedIndex() {
		return canvasList.getSelectedIndex();
	}

	public Object getSelectedItem() {
		return canvasList.getSelectedValue();
	}

	/**
	 * The index must be below the current size, so this form cannot append at the end; the form
	 * that takes an action accepts an index equal to the size.
	 */
	public void insertItem(int index, String newItemName) {
		if (newItemName != null && newItemName.length() > 0
				&& listModel.getSize() > index) {
			if (listModel.indexOf(newItemName) == -1) {
				listModel.insertElementAt(newItemName, index);
				NameWithScriptItem newItem = new NameWithScriptItem();
				newItem.setName(newItemName);
				listItem.add(index, newItem);
			}
		}
	}

	public void removeItem(String itemName) {
		if (itemName != null) {
			// Matches on the row's text; the item removed from listItem is the first one with that
			// name.
			for (int i = 0; i < listModel.getSize(); i++) {
				if (listModel.getElementAt(i).toString().equals(itemName)) {
					NameWithScriptItem item = getItem(itemName.toString());
					if (item != null) {
						listModel.removeElementAt(i);
						listItem.removeElement(item);
					}
				}
			}
		}
	}

	/**
	 * The index must lie within the model; -1 is ignored.
	 */
	public void removeItem(int index) {
		if (index != -1) {
			Object obj = listModel.getElementAt(index);
			if (obj != null) {
				NameWithScriptItem item = getItem(obj.toString());
				if (item != null) {
					listModel.removeElementAt(index);
					listItem.removeElement(item);
				}
			}
		}
	}

	/**
	 * Any selection change made here fires valueChanged, so it can run a script just as a user
	 * click does.
	 */
	public void setSelectedIndex(int index) {
		if (index != -1) {
			canvasList.setSelectedIndex(index);
		}
	}

	public void setSelectedItem(String value) {
		if (value != null) {
			for (int i = 0; i < listModel.getSize(); i++) {
				if (listModel.getElementAt(i).toString().equals(value)) {
					canvasList.setSelectedIndex(i);
				}
			}
		}
	}

	public void addItem(String itemName, String action) {
		if (itemName != null && itemName.trim().length() != 0
				&& listModel.indexOf(itemName) == -1) {
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(itemName);
			item.setScript(action);
			listItem.add(item);
			listModel.addElement(itemName);
		}
	}

	/**
	 * The row text must be non-blank; the script is set on the item at the same position in
	 * listItem.
	 */
	public void changeItemAction(int index, String action) {
		if (listModel.getElementAt(index) != null) {
			String s = (String)listModel.getElementAt(index);
			if (s != null && s.trim().length() != 0) {
				NameWithScriptItem item = getItem(index);
				if (item != null) {
					item.setScript(action);
				}
			}
		}
	}

	/**
	 * Updates every item with exactly that name, but only after the displayed names are found to
	 * contain it.
	 */
	public void changeItemAction(String itemName, String action) {
		if (contains(itemName)) {
			for (int i = 0; i < listItem.size(); i++) {
				NameWithScriptItem item = listItem.get(i);
				if (item.getName().equals(itemName)) {
					item.setScript(action);
				}
			}
		}
	}

	/**
	 * Accepts an index from 0 up to the size, so an index equal to the size appends; a null name
	 * or action is rejected.
	 */
	public void insertItem(int index, String itemName, String action) {
		if (listModel.indexOf(itemName) == -1 && listModel.getSize() >= index
				&& index >= 0 && itemName != null && action != null) {
			listModel.insertElementAt(itemName, index);
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(itemName);
			item.setScript(action);
			listItem.add(index, item);
		}
	}

	/**
	 * itemName must not be null, since equals is called on it.
	 */
	public boolean contains(String itemName) {
		for (int i = 0; i < listModel.getSize(); i++) {
			if (itemName.equals((String) listModel.getElementAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear search that returns the first item with exactly that name, or null.
	 */
	private NameWithScriptItem getItem(String itemName) {
		if (itemName != null) {
			for (int i = 0; i < listItem.size(); i++) {
				if (itemName.equals(listItem.get(i)
						.getName())) {
					return listItem.get(i);
				}
			}
		}
		return null;
	}

	private void clear() {
		// Clears both collections only when both exist, so they stay aligned.
		if (listModel != null) {
			if (listItem != null) {
				listModel.clear();
				listItem.clear();
			}
		}
	}

	/**
	 * Overrides Container.removeAll to empty the items instead of removing child components, so
	 * the scroll pane and list stay in place.
	 */
	@Override
	public void removeAll() {
		clear();
	}
}
