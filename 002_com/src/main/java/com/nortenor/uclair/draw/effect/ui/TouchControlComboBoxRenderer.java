/*
 * Renders combo items through BasicComboBoxRenderer. On the first call it gives the list a
 * DisableableListSelectionModel and that model's cell renderer, then marks the fixed indices in
 * disable as disabled; later calls only delegate.
 */
package com.nortenor.uclair.draw.effect.ui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class TouchControlComboBoxRenderer extends BasicComboBoxRenderer {

	private DisableableListSelectionModel model = null;
	// 사용하지 않는 itemStateListener Class Index
	private int[] disable = {0, 1, 2, 3, 5, 6 , 15, 16, 17, 18, 19, 20, 21, 22, 25,
			31, 33, 38, 42, 46, 50, 54};
	
	public TouchControlComboBoxRenderer() {
		super();
	}
	
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		if(null == model){
			model = new DisableableListSelectionModel();
			list.setSelectionModel(model);
			list.setCellRenderer(model.getCellRenderer());
			initDisableItem();
		}
		return super.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
	}
	
	private void initDisableItem(){
		try {
			for(int i=0;i<disable.length;i++){
				model.setDisabled(disable[i],true);
			}
		} catch (Exception e) {
			// The first index that throws stops the loop, so the indices after it are never
			// marked.
			System.out.println("TouchControlComboBoxRenderer - error");
		}
	}

}
