package com.nortenor.uclair.draw.effect.ui;

import java.awt.Component;
import java.util.BitSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * ListSelectionModel which can have registered disabled cells.
 */
@SuppressWarnings("serial")
public class DisableableListSelectionModel extends DefaultListSelectionModel{
	/**
	 * One bit per list index. BitSet grows past 32 as needed, and unset bits mean enabled.
	 */
	private BitSet disabled = new BitSet(32);


	/**
	 * Draws disabled rows grayed out. It only takes effect once a list installs it from
	 * getCellRenderer().
	 */
	private ListCellRenderer renderer = new DefaultListCellRenderer(){
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setEnabled(! isDisabled(index));
			return this;
		}
	};


	public DisableableListSelectionModel(){
		// Calls the superclass directly, because the override below only validates and never
		// forwards the mode.
		super.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}


	/**
	 * Register a disabled cell.
	 */
	public void setDisabled(int index, boolean disable){
		if (index >= 0){
			disabled.set(index, disable);
		}
	}


	/**
	 * Check whether the cell is disabled.
	 */
	public boolean isDisabled(int index){
		// A negative index counts as disabled, so a -1 selection request is ignored.
		return (index < 0) ? true : disabled.get(index);
	}


	/**
	 * Delegates to the superclass.
	 */
	public void addSelectionInterval(int index0, int index1){
		super.addSelectionInterval(index0, index1);
	}


	/**
	 * Delegates to the superclass.
	 */
	public void insertIndexInterval(int index, int length, boolean before){
		super.insertIndexInterval(index, length, before);
	}


	/**
	 * Delegates to the superclass.
	 */
	public void removeIndexInterval(int index0, int index1){
		super.removeIndexInterval(index0, index1);
	}


	/**
	 * Delegates to the superclass.
	 */
	public void setLeadSelectionIndex(int index){
		super.setLeadSelectionIndex(index);
	}


	/**
	 * If the selected cell is not disabled, a new selection is created.
	 */
	public void setSelectionInterval(int index0, int index1){
		// Only index1 is checked. In single selection mode it is the only index the superclass
		// selects.
		if (! isDisabled(index1)){
			super.setSelectionInterval(index0, index1);
		}
	}


	/**
	 * Overridden to force single selection mode.
	 */
	public void setSelectionMode(int selectionMode){
		// A valid mode is accepted but not passed on, so the mode stays as set in the constructor.
		if (selectionMode != ListSelectionModel.SINGLE_SELECTION){
			throw new IllegalArgumentException("Only SINGLE_SELECTION allowed");
		}
	}


	/**
	 * Gets a ListCellRenderer which visualizes disabled state.
	 */
	public ListCellRenderer getCellRenderer(){
		return renderer;
	}


}
