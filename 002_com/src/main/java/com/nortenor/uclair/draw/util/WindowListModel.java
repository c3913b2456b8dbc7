package com.nortenor.uclair.draw.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * List model of window names for {@link WindowSelectDialog}; {@link #sort()} orders the names
 * after entries were appended.
 */
public class WindowListModel extends DefaultListModel<Object> {
	static final long serialVersionUID = 1L;

	/**
	 * Sorts the elements by their text.
	 */
	public void sort() {
		List<Object> elements = new ArrayList<Object>(getSize());
		for (int i = 0; i < getSize(); i++) {
			elements.add(getElementAt(i));
		}
		Collections.sort(elements, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				return String.valueOf(o1).compareTo(String.valueOf(o2));
			}
		});
		removeAllElements();
		for (Object element : elements) {
			addElement(element);
		}
	}
}
