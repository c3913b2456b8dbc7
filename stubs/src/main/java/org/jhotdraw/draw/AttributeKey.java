/* Stands in for JHotDraw's AttributeKey; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * A typed key of a figure attribute. Keys are compared by identity; each has a name (getKey) under
 * which AttributeKeys.supportedAttributeMap finds it again, so attributes stored by name map back.
 */
public class AttributeKey<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String key;
	private final Class<T> clazz;
	private final T defaultValue;
	private final boolean isNullValueAllowed;

	public AttributeKey(String key, Class<T> clazz, T defaultValue, boolean isNullValueAllowed) {
		this.key = key;
		this.clazz = clazz;
		this.defaultValue = defaultValue;
		this.isNullValueAllowed = isNullValueAllowed;
	}

	/** The name of the key. */
	public String getKey() {
		return key;
	}

	public T getDefaultValue() {
		return defaultValue;
	}

	/** Gets the value of this attribute from the figure. */
	@SuppressWarnings("unchecked")
	public T get(Figure f) {
		return (T) f.getAttribute(this);
	}

	/** Sets the value on the figure, notifying its listeners. */
	public void set(Figure f, T value) {
		f.setAttribute(this, value);
	}

	/** Sets the value on the figure without notifying listeners. */
	public void basicSet(Figure f, T value) {
		f.basicSetAttribute(this, value);
	}

	/** Whether the value may be stored under this key. */
	public boolean isAssignable(Object value) {
		if (value == null) {
			return isNullValueAllowed;
		}
		return clazz == null || clazz.isInstance(value);
	}

	public String toString() {
		return key;
	}

	/** A key read from a stream is replaced by the registered key of the same name. */
	protected Object readResolve() throws ObjectStreamException {
		AttributeKey<?> k = AttributeKeys.supportedAttributeMap.get(key);
		return k != null ? k : this;
	}
}
