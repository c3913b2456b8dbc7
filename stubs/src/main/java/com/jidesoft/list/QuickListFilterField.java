/*
 * Stands in for JIDE's commercial com.jidesoft.list.QuickListFilterField; written from the callers.
 */
package com.jidesoft.list;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Text field that filters a list model: its display model holds the elements whose text contains
 * the typed text, ignoring case, and all elements while the field is empty. A list built on the
 * display model shows the filtered elements; {@link DisplayListModel#getActualIndexAt(int)} maps
 * a shown index back to the original model. While empty and unfocused, the field shows its hint.
 */
public class QuickListFilterField extends JTextField {
	private static final long serialVersionUID = 1L;

	private final ListModel<?> listModel;
	private final DisplayListModel displayListModel = new DisplayListModel();
	private String hintText;
	private JList<?> list;

	public QuickListFilterField(ListModel<?> listModel) {
		super();
		this.listModel = listModel;
		listModel.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				displayListModel.filter();
			}

			public void intervalRemoved(ListDataEvent e) {
				displayListModel.filter();
			}

			public void contentsChanged(ListDataEvent e) {
				displayListModel.filter();
			}
		});
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				displayListModel.filter();
			}

			public void removeUpdate(DocumentEvent e) {
				displayListModel.filter();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		displayListModel.filter();
	}

	public DisplayListModel getDisplayListModel() {
		return displayListModel;
	}

	/**
	 * The list that shows the display model; its selection is cleared when the filter changes.
	 */
	public void setList(JList<?> list) {
		this.list = list;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (hintText != null && getText().length() == 0 && !hasFocus()) {
			Insets insets = getInsets();
			g.setColor(Color.GRAY);
			g.drawString(hintText, insets.left + 2, insets.top + g.getFontMetrics().getAscent());
		}
	}

	/**
	 * The filtered view of the original list model.
	 */
	public class DisplayListModel extends AbstractListModel<Object> {
		private static final long serialVersionUID = 1L;

		private final List<Integer> actualIndices = new ArrayList<Integer>();

		public int getSize() {
			return actualIndices.size();
		}

		public Object getElementAt(int index) {
			return listModel.getElementAt(actualIndices.get(index).intValue());
		}

		/**
		 * Index in the original model of the element shown at the given index.
		 */
		public int getActualIndexAt(int index) {
			return actualIndices.get(index).intValue();
		}

		void filter() {
			int oldSize = actualIndices.size();
			actualIndices.clear();
			String text = getText().toLowerCase(Locale.ROOT);
			for (int i = 0; i < listModel.getSize(); i++) {
				Object element = listModel.getElementAt(i);
				if (text.length() == 0 || String.valueOf(element).toLowerCase(Locale.ROOT).contains(text)) {
					actualIndices.add(Integer.valueOf(i));
				}
			}
			if (list != null) {
				list.clearSelection();
			}
			if (oldSize > 0) {
				fireIntervalRemoved(this, 0, oldSize - 1);
			}
			if (!actualIndices.isEmpty()) {
				fireIntervalAdded(this, 0, actualIndices.size() - 1);
			}
		}
	}
}
