/* Stands in for JHotDraw's DefaultDOMFactory; written from the callers in 002_com. */
package org.jhotdraw.xml;

import java.util.HashMap;

/** A DOMFactory that creates registered classes through their no-argument constructors. */
public class DefaultDOMFactory implements DOMFactory {
	private final HashMap<String, Class<?>> nameToClass = new HashMap<String, Class<?>>();
	private final HashMap<Class<?>, String> classToName = new HashMap<Class<?>, String>();

	public void register(String name, Class<?> c) {
		nameToClass.put(name, c);
		classToName.put(c, name);
	}

	public Object create(String name) {
		Class<?> c = nameToClass.get(name);
		if (c == null) {
			throw new IllegalArgumentException("no class registered for element '" + name + "'");
		}
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot create '" + name + "'", e);
		}
	}

	public String getName(DOMStorable o) {
		String name = classToName.get(o.getClass());
		if (name == null) {
			throw new IllegalArgumentException("no element name registered for " + o.getClass().getName());
		}
		return name;
	}
}
