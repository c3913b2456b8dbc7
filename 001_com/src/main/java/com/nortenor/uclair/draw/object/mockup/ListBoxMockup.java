/*
 * Implements IListBox with no fields and no item list. The add, insert, change, remove and select
 * calls change nothing, and each getter returns a fixed value. After addItem("a") and
 * setSelectedIndex(0), getSelectedIndex() still returns 0 and getSelectedItem() returns null. The
 * action-bearing overloads at the end are ignored the same way.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IListBox;

import java.awt.Color;

public class ListBoxMockup implements IListBox {
    @Override
    public void addItem(String itemName) {
        
    }

    @Override
    public void addItem(String itemName, String data) {
        
    }

    @Override
    public void changeItem(int index, String itemName) {
        
    }

    @Override
    public void changeItem(String oldItemName, String itemName) {
        
    }

    @Override
    public int getSelectedIndex() {
        
        // 0 is returned even though no item exists, so the result can't tell "first item selected"
        // from "nothing selected"; the table mockups use -1 for that case instead.
        return 0;
    }

    @Override
    public String getSelectedItem() {
        
        // Null even when getSelectedIndex reports 0, since no item text is stored.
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
        // False for both enabled and visible, whatever setEnabled or setVisible received, so any
        // check on these flags sees the control as disabled and hidden.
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
     * The action string is dropped along with the item; nothing is inserted at any index.
     */
    @Override
    public void insertItem(int index, String itemName, String action) {
        
    }
}
