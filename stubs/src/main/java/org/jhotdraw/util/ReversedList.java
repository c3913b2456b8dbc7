/* Stands in for JHotDraw's ReversedList; written from the callers in 002_com. */
package org.jhotdraw.util;

import java.util.AbstractList;
import java.util.List;

/** A read-only view of a list in reverse order. */
public class ReversedList<T> extends AbstractList<T> {
	private final List<T> list;

	public ReversedList(List<T> list) {
		this.list = list;
	}

	public T get(int index) {
		return list.get(list.size() - 1 - index);
	}

	public int size() {
		return list.size();
	}
}
