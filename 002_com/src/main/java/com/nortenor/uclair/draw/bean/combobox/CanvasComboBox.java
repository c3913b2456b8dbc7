/*
 * A Swing combo box bean for the drawing canvas that keeps two parallel lists: a model of item
 * names that the component displays, and a vector of NameWithScriptItem holding each name with its
 * script. The item methods update both lists at the same position and refuse duplicate names, so a
 * model index also indexes the vector. When the selection changes, selectedItemChanged runs either
 * the main script or the selected item's script through the engine manager, which must be set
 * beforehand. State is saved three ways (Java externalization, a Javolution XML format and
 * JHotDraw DOM), each with its own fixed field order.
 */
package com.nortenor.uclair.draw.bean.combobox;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;
import com.nortenor.uclair.draw.object.IComboBox;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Color;
import java.awt.Font;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class CanvasComboBox extends JComboBox implements HMIDOMStorableBean, IComboBox{

	/**
	 * Version read by readExternal; only version 1 is understood, and any other version leaves the
	 * bean's properties unchanged.
	 */
	private long serializedVersion;
	private static final long serialVersionUID = 1L;
	/**
	 * Javolution format: newInstance reads the two attributes first, then the nested item list,
	 * foreground, background and font in the order write adds them, so read has nothing left to
	 * do. A null result from getNext leaves that property at its default.
	 */
	static final XMLFormat<CanvasComboBox> XML = new XMLFormat<CanvasComboBox>(CanvasComboBox.class){ 
		public CanvasComboBox newInstance(Class<CanvasComboBox> cls, InputElement xml) throws XMLStreamException {
			CanvasComboBox comboBox = new CanvasComboBox();
            comboBox.setMainScript(xml.getAttribute("mainScript", ""));
            comboBox.setMaximumRowCount(xml.getAttribute("maximumRowCount2", 0));
            Object obj = xml.getNext();
            if(null != obj) {
        		comboBox.setItemList((Vector)obj);
            }
            obj = xml.getNext();
            if(null != obj) {
            	comboBox.setForeground((Color)obj);
            }
            obj = xml.getNext();
            if(null != obj) {
            	comboBox.setBackground((Color)obj);
            }
            obj = xml.getNext();
            if(null != obj) {
            	comboBox.setFont((Font)obj);
            }
            return comboBox;
		}

		public void read(InputElement xml, CanvasComboBox comboBox) throws XMLStreamException {
		}

		public void write(CanvasComboBox comboBox, OutputElement xml) throws XMLStreamException {
			if(null != comboBox) {
				xml.setAttribute("mainScript", comboBox.getMainScript());
				xml.setAttribute("maximumRowCount2", comboBox.getMaximumRowCount());
				xml.add(comboBox.getItemList());
				xml.add(comboBox.getForeground());
				xml.add(comboBox.getBackground());
				xml.add(comboBox.getFont());
			}
		}
	};
    
	/**
	 * Model holding the item names; it is the one installed on the component, and setItemList
	 * replaces it with a freshly filled one.
	 */
	private transient DefaultComboBoxModel listModel = new DefaultComboBoxModel();
    /**
     * Names and scripts, kept in the same order as listModel.
     */
    private Vector<NameWithScriptItem> listItem = new Vector<NameWithScriptItem>();
    private String mainScript = null;
    private transient EngineManager engineManager;
    private transient SystemResourceManager resourceManager;
    
    public CanvasComboBox() {
		super();
		listItem = new Vector<NameWithScriptItem>();
		// Installs listModel as the component's model so that the field and the displayed model
		// are the same object.
		initialize();
	}
	
	private void initialize() {
		super.setModel(listModel);
	}
	
	/**
	 * @return listItem
	 */
	public Vector getItemList() {
		return this.listItem;
	}
	
	/**
	 * @return String
	 */
	public String getMainScript() {
		return this.mainScript;
	}
	
	/**
	 * @param script
	 */
	public void setMainScript(String script) {
		this.mainScript = script;
	}

	
	/**
	 * Returns null for an index at or past the end; callers must pass a non-negative index,
	 * because only the upper bound is checked.
	 */
	public NameWithScriptItem getItem(int index) {
		NameWithScriptItem  item = null;
		if(index < this.listItem.size()) {
			item = this.listItem.get(index); 
		}
		return item;
	}
	
	/**
	 * Linear search that returns the first item whose name equals the argument, or null for a null
	 * or unknown name; names stay unique as long as items come through the add and insert methods.
	 */
	private NameWithScriptItem getItem(String name) {
		
		if(null != name) {
			for(int ii = 0 ; ii < this.listItem.size() ; ii++) {
				if(name.equals(this.listItem.get(ii).getName())) {
					return this.listItem.get(ii);
				}
			}
		}
		return null;
	}
	
	/**
	 * @param listItem
	 */
	public void setItemList(Vector<NameWithScriptItem> listItem){
		this.listItem = listItem;

		// Empties the installed model before any replacement. With a null vector the emptied model
		// stays installed and listItem stays null, which selectedItemChanged tolerates.
		listModel.removeAllElements();
		
		if(null != listItem) {
			// Filled before it is installed, so loading the items selects the first one without
			// running a script.
			listModel = new DefaultComboBoxModel();
			for (int ii = 0, limit = listItem.size() ; ii < limit ; ii++){
				listModel.addElement(listItem.get(ii).getName());
			}
	
			super.setModel(listModel);
		}
	}	
	
	public void readExternal(ObjectInput in)
	   	   throws IOException, ClassNotFoundException {
		// The version 1 layout mirrors writeExternal: two flags, then a presence flag before each
		// nullable value, then the row count.
		serializedVersion = in.readLong();
		
		if(serializedVersion==1){
			this.setVisible(in.readBoolean());
			this.setEnabled(in.readBoolean());
		
			if(in.readBoolean()) {
				this.setForeground((Color)in.readObject());
			}
			if(in.readBoolean()) {
				this.setBackground((Color)in.readObject());
			}
			if(in.readBoolean()) {
				this.setFont((Font)in.readObject());
			}
			if(in.readBoolean()) {
				this.setMainScript(in.readUTF());
			}
			if(in.readBoolean()) {
				this.setItemList((Vector)in.readObject());
			}
			this.setMaximumRowCount(in.readInt());
		}
 	}

 	public void writeExternal(ObjectOutput out) throws IOException {
 		// Fields must be written in exactly the order readExternal reads them; each nullable value
 		// is preceded by a boolean, so a null is written as just false. Example: a null main
 		// script writes false and no UTF string.
 		long version = 1;
		
		out.writeLong(version);
		
		out.writeBoolean(this.isVisible());
		out.writeBoolean(this.isEnabled());
		
		boolean isNotNull = (null != this.getForeground());
		out.writeBoolean(isNotNull);
		if(isNotNull) {
			out.writeObject(this.getForeground());
		}
		isNotNull = (null != this.getBackground());
		out.writeBoolean(isNotNull);
		if(isNotNull) {
			out.writeObject(this.getBackground());
		}
		isNotNull = (null != this.getFont());
		out.writeBoolean(isNotNull);
		if(isNotNull) {
			out.writeObject(this.getFont());
		}
		isNotNull = (null != this.getMainScript());
		out.writeBoolean(isNotNull);
		if(isNotNull) {
			out.writeUTF(this.getMainScript());
		}
		isNotNull = (null != this.getItemList());
		out.writeBoolean(isNotNull);
		if(isNotNull) {
			out.writeObject(this.getItemList());
		}
 		out.writeInt(this.getMaximumRowCount());
        return;
    }

	@Override
	public void setScriptEngineManager(EngineManager engineManager) 
    {
		this.engineManager = engineManager;
        if (!Beans.isDesignTime())
        {
        }
    }

	@Override
	public void setSystemResourceManager(SystemResourceManager rManager){
		this.resourceManager = rManager;
	}
	
	@Override
	public void dispose() 
    {
        // After this the bean must not be used: the model, item list and engine manager are null,
        // so item methods and script runs would fail.
        listModel = null;
        listItem = null;
        mainScript = null;
        engineManager = null;
        resourceManager = null;
    }

	/**
	 * 스크립트 비동기 실행
	 * @param script
	 */
	protected void doItemClicked(String script){
		// Blank or whitespace-only scripts are ignored; otherwise the engine manager must already
		// be set.
		if (null != script && script.trim().length()!=0)
		{
			this.engineManager.asyncEval(script);
		}
	}
	
	/**
	 * 스크립트 비동기 실행
	 * @param script
	 */
	protected void doMainClicked(String script){
		if (null != script && script.trim().length()!=0)
		{	
			this.engineManager.asyncEval(script);
		}
	}
	
	/**
	 * 델리게이트 - 선택시 호출 이벤트
	 */
	protected void selectedItemChanged() {
		super.selectedItemChanged();
		// JComboBox calls this whenever the selected item changes, including when adding the first
		// item selects it.
		int index = this.getSelectedIndex();
		
		if(null != this.listItem){
			String script = null;
			// A non-empty main script takes priority over the item's own script. Example: with
			// main script "m" and item 2 scripted "s", selecting item 2 runs "m"; with no main
			// script it runs "s"; with index -1 nothing runs.
			if ( (null != this.mainScript) && (!mainScript.isEmpty()) ){
				script = this.mainScript;// 스크립트는 최상위 메인 스크립트
			}
			else {
				if(index >= 0 && index < this.listItem.size()) {
					script = this.listItem.get(index).getScript();
					if(null == script || script.isEmpty()){
						script = null;
					}
				}
			}
			
			// An engine manager that was never set shows up here as a NullPointerException, which
			// is caught and printed like any other script failure.
			try {
				if(null != script && script.trim().length()!=0)
				{
					this.engineManager.asyncEval(script);
				}
	        } 
			catch (Exception ex)
	        {
				System.out.println("콤보박스 스크립트 실행 실패.");
				ex.printStackTrace();
	        }
		}
	}

	/**
	 * xml read
	 */
	public void read(DOMInput xml) throws IOException {
		// A missing mainScript attribute keeps the current value, the item list is read from
		// inside the listItem element, and a missing maximumRowCount gives 0.
		this.setMainScript (xml.getAttribute("mainScript", this.mainScript));
		xml.openElement("listItem");
		this.setItemList ((Vector)xml.readObject());
		xml.closeElement();
		this.setMaximumRowCount(xml.getAttribute("maximumRowCount", 0));
	}
	
	/**
	 * xml write
	 */
	public void write(DOMOutput xml)  throws IOException  {
		// Writes the three pieces that read expects: the main script attribute, the item vector
		// inside a listItem element and the maximum row count.
		xml.addAttribute("mainScript", this.mainScript);
		xml.openElement("listItem");
 		xml.writeObject(this.listItem);
		xml.closeElement();
		xml.addAttribute("maximumRowCount", this.getMaximumRowCount());
	}
	
	/**
	 * 배경색 설정
	 * @param R Red
	 * @param G Green
	 * @param B Blue
	 */
	public void setBackground(int R, int G, int B){
		// Each component must be 0–255, or the Color constructor throws IllegalArgumentException.
		Color  color = new Color(R,G,B);
		super.setBackground(color);
	}
	
	/**
	 * 글자색 설정
	 * @param R Red
	 * @param G Green
	 * @param B Blue
	 */
	public void setForeground(int R, int G, int B){
		Color color = new Color(R,G,B);
		super.setForeground(color);
	}
	
	/**
	 * 아이템 추가
	 * @param topic String name
	 */
	public void addItem(String topic){
		// Blank and duplicate names are ignored. The item goes into listItem before the model
		// because adding the first element to an empty model selects it, and selectedItemChanged
		// must then find its entry at that index.
		if (topic != null && topic.trim().length() != 0 && listModel.getIndexOf(topic) == -1){
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(topic);
			listItem.add(item);
			listModel.addElement(topic);
		}
	}
	
	/**
	 * 아이템 변경
	 * @param index int index
	 * @param topic String name
	 */
	public void changeItem(int index, String topic){
		// Does nothing for -1, an out-of-range index, a null name or a name already present; the
		// old name is removed and the new one inserted at the same index, so the position is kept.
		if (index != -1 && topic != null && index < listModel.getSize() && listModel.getIndexOf(topic) == -1){
			if(null != listModel.getElementAt(index)) {
				NameWithScriptItem item = getItem((String)listModel.getElementAt(index));
				if(item!= null){
					item.setName(topic);
					listModel.removeElementAt(index);
					listModel.insertElementAt(topic, index);
				}
			}
		}
	}


	/**
	 * 콤보박스내 아이템 모두 삭제
	 */
	public void removeAllItems(){
		// The superclass clears the model first, then the script list is cleared, so both end
		// empty.
		super.removeAllItems();
		
		if(null != listItem) {
			listItem.clear();
		}
	}
	
	/**
	 * 아이템 변경
	 * @param before	String before
	 * @param after		String after
	 */
	public void changeItem(String before, String after){
		if(before != null && after != null){
			NameWithScriptItem item = this.getItem(before);
			if(item != null){
				// The model position is looked up by the old name, and the rename is skipped if
				// the new name already exists, which keeps names unique.
				int index = listModel.getIndexOf(before);
				if (index != -1 && listModel.getIndexOf(after) == -1){
					listModel.removeElementAt(index);
					listModel.insertElementAt(after, index);
					item.setName(after);
				}
			}
		}
	}
	
	public int getSelectedIndex(){
		return super.getSelectedIndex();
	}
	
	/**
	 * 선택된 아이템 객체
	 */
	public Object getSelectedItem(){
		return super.getSelectedItem();
	}
	
	/**
	 * index 위치 지정 삽입
	 * @param index int index
	 * @param topic	String name
	 */
	public void insertItem(int index, String topic){
		// Accepts an index from 0 to the model size inclusive, so inserting at the size appends;
		// the item is placed at the same index in both lists.
		if (topic != null && topic.length() > 0 && index >= 0 && index <= listModel.getSize() && listModel.getIndexOf(topic) == -1){
			listModel.insertElementAt(topic, index);
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(topic);
			listItem.add(index, item);
		}
	}

	/**
	 * 아이템 삭제
	 * @param topic String name
	 */
	public void removeItem(String topic){
		if (topic != null){
			// Compares each model entry's string form with the name and removes the matching entry
			// from both lists.
			for(int ii = 0; ii < listModel.getSize(); ii ++){
				if(listModel.getElementAt(ii).toString().equals(topic)){
					listModel.removeElementAt(ii);
					listItem.removeElement(getItem(topic));
				}
			}
		}
	}
	
	/**
	 * 아이템 인덱스 삭제
	 * @param index int index
	 */
	public void removeItem(int index){
		if (index != -1){
			// DefaultComboBoxModel returns null for an index out of range, so such an index does
			// nothing here.
			Object obj = listModel.getElementAt(index);
			if(obj != null){
				NameWithScriptItem item = this.getItem(obj.toString());
				if(null != item){
					listModel.removeElementAt(index);
					this.listItem.removeElement(item);
				}
			}
		}
	}
	
	/**
	 * 아이템 Index 선택
	 * @param index int index
	 */
	public void setSelectedIndex(int index){
		// -1 is ignored, so the selection cannot be cleared through this method; other
		// out-of-range values are passed to JComboBox, which rejects them.
		if (index != -1){
			super.setSelectedIndex(index);
		}
	}
	
	/**
	 * 아이템 topic으로  선택
	 * @param topic	String name
	 */
	public void setSelectedItem(String topic){
		if(topic != null){
			// With unique names at most one entry matches; an unknown name leaves the selection
			// unchanged.
			for(int ii = 0; ii < listModel.getSize(); ii++){
				if(listModel.getElementAt(ii).toString().equals(topic)){
					super.setSelectedIndex(ii);
				}
				
			}
		}
	}
	
	/**
	 * Same rules as addItem(String). The script is stored before the model add, so when a first
	 * item becomes selected its script is already in place.
	 */
	public void addItem(String topic, String script){
		if (topic != null && topic.trim().length() != 0 && listModel.getIndexOf(topic) == -1){
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(topic);
			item.setScript(script);
			listItem.add(item);
			listModel.addElement(topic);
		}
	}
	
	public void changeItemAction(int index, String action){
		// An out-of-range index yields null from the model, and the call does nothing.
		String topic  = (String)listModel.getElementAt(index);

		if(null != topic){
			if(topic != null && topic.trim().length() != 0){
				NameWithScriptItem item =  getItem(index);
				if(item != null){
					item.setScript(action);
				}
			}
		}
	}
	
	public void changeItemAction(String topic, String action){
		// The name must not be null, since contains calls equals on it.
		if(this.contains(topic)){
			for (int ii = 0; ii < this.listItem.size() ; ii++){
					NameWithScriptItem item = listItem.get(ii);
					
					if(item.getName().equals(topic)){
						item.setScript(action);
					}
			}
		}
	}
	
	public void insertItem(int index, String topic, String action){
		
		// Unlike insertItem(int, String), the index must be strictly below the model size, so this
		// method cannot append; a null script is also rejected.
		if (listModel.getIndexOf(topic) == -1 && listModel.getSize() > index && index != -1 && topic != null && action != null)
		{
			listModel.insertElementAt(topic, index);
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(topic);
			item.setScript(action);
			this.listItem.add(index, item);
		}
		
	}
	
	public boolean contains(String name){
		// Checks the displayed names, not listItem.
		for(int i = 0;i<listModel.getSize();i++){
			String getName = (String)listModel.getElementAt(i);
			if(name.equals(getName))
				return true;
		}
		return false;
	}
	
	/**
	 * Clears the items only and does not remove child components as Container.removeAll would.
	 */
	public void removeAll() {
		this.removeAllItems();
	}
}
