/*
 * Supplies the table's cell editor by reusing one EffectGroupEditorPanel for every row. When
 * editing starts, it sets the panel's tag-type filter from that row's tag key and loads the cell
 * text. Both constructors register this editor with the panel so the panel can end editing once a
 * tag is picked.
 */
package com.nortenor.uclair.draw.action.ui;

import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class EffectGroupCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;
	
	EffectGroupEditorPanel panel;
	
	private List<String> tagKeyList;

	public EffectGroupCellEditor(EffectGroupEditorPanel panel) {
		this.panel = panel;
		this.panel.setEffectGroupCellEditor(this);
	}
	
	public EffectGroupCellEditor(EffectGroupEditorPanel panel, List<String> list) {
		this.panel = panel;
		this.tagKeyList = list;
		this.panel.setEffectGroupCellEditor(this);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The list is held by reference, so later refills are seen here; a row past its end, or no
		// list, keeps the panel's previous type.
		if(null != tagKeyList && tagKeyList.size() > row) {
			int tagType = TagListWindowDialog.getTagType(tagKeyList.get(row));
			panel.setType(tagType);
		}
		panel.setTextFieldString(String.valueOf(value));
		return panel;
	}

	@Override
	public Object getCellEditorValue() {
		return panel.getTextFieldString();
	}

	public void itemStateChanged(ItemEvent e) {
		super.fireEditingStopped();
	}

}
