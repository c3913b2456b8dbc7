/*
 * Implements IRadioButton with no fields and no items. Every add, insert, change, remove and
 * select call is ignored, and each getter returns a fixed value. So addItem("on") followed by
 * setSelectedItem("on") still leaves getSelectedItem() at null and getSelectedIndex() at 0. The
 * methods keep no state, so the order of calls has no effect.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IRadioButton;

import java.awt.Color;

public class RadioButtonMockup implements IRadioButton {
    @Override
    public void addItem(String itemName) {
        
    }

    @Override
    public void addItem(String itemName, String action) {
        
    }

    @Override
    public void changeItem(int index, String itemName) {
        
    }

    @Override
    public void changeItem(String oldItemName, String itemName) {
        
    }

    @Override
    public int getSelectedIndex() {
        
        // 0 comes back with no item present, so it doesn't mark a missing selection; only the
        // table mockups return -1 for that.
        return 0;
    }

    @Override
    public String getSelectedItem() {
        
        // Null, even though getSelectedIndex claims index 0.
        return null;
    }

    @Override
    public void insertItem(int index, String itemName) {
        
    }

    @Override
    public void removeAll() {
        
    }

    @Override
    public void removeItem(String itemName) {
        
    }

    @Override
    public void removeItem(int index) {
        
    }

    @Override
    public void setSelectedIndex(int index) {
        
    }

    @Override
    public void setSelectedItem(String itemName) {
        
    }

    @Override
    public Color getBackground() {
        return null;
    }

    @Override
    public Color getForeground() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Reads false regardless of setEnabled; together with isVisible below, the button always
        // reports itself disabled and hidden.
        return false;
    }

    @Override   
    public boolean isVisible() {
        return false;
    }

    @Override
    public void setBackground(Color color) {
        
    }

    @Override
    public void setBackground(int red, int green, int blue) {
        
    }

    @Override
    public void setEnabled(boolean enabled) {
        
    }

    @Override
    public void setForeground(Color color) {
        
    }

    @Override
    public void setForeground(int red, int green, int blue) {
        
    }

    @Override
    public void setVisible(boolean visible) {
        
    }

	@Override
	public void changeItemAction(int index, String action) {
		
		
	}

	@Override
	public void changeItemAction(String oldItemName, String action) {
		
		
	}

	/**
	 * Both the index and the action are ignored; any index, even a negative one, is accepted
	 * without an exception.
	 */
	@Override
	public void insertItem(int index, String itemName, String action) {

		
	}
}
