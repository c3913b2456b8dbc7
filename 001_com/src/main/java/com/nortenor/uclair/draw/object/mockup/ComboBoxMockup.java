/*
 * Combo box with no state: each item edit, insert and remove is dropped, so the list stays empty,
 * and selection reads back as index 0 with a null item.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IComboBox;

import java.awt.Color;

public class ComboBoxMockup implements IComboBox {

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
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setBackground(Color bgColor) {
	}

	@Override
	public void setBackground(int r, int g, int b) {
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void setForeground(Color fgColor) {
	}

	@Override
	public void setForeground(int r, int g, int b) {
	}

	@Override
	public void setVisible(boolean visible) {
	}

	/**
	 * Added items are not stored.
	 */
	@Override
	public void addItem(String item) {
	}

	@Override
	public void changeItem(int index, String newItem) {
	}

	@Override
	public void changeItem(String oldItem, String newItem) {
	}

	@Override
	public int getSelectedIndex() {
		// Returns 0 even though no item was ever stored.
		return 0;
	}

	/**
	 * Narrows the contract's Object return type to String, which Java allows for overrides; the
	 * value is null.
	 */
	@Override
	public String getSelectedItem() {
		return null;
	}

	@Override
	public void removeItem(String item) {
	}

	@Override
	public void removeItem(int index) {
	}

	@Override
	public void setSelectedIndex(int index) {
	}

	@Override
	public void setSelectedItem(String item) {
	}

	@Override
	public void insertItem(int index, String item) {
	}

	/**
	 * Clearing has nothing to clear.
	 */
	@Override
	public void removeAll() {
	}

	@Override
	public void addItem(String label, String value) {
	}

	/**
	 * The action string is discarded, so no action prefix is read or run.
	 */
	@Override
	public void changeItemAction(int index, String newActions) {
	}

	@Override
	public void changeItemAction(String label, String newActions) {
	}

	/**
	 * Label and value are both dropped.
	 */
	@Override
	public void insertItem(int index, String label, String value) {
	}

}
