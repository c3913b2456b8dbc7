/* Stands in for JHotDraw's JavaxDOMInput; written from the callers in 002_com. */
package org.jhotdraw.xml;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** A DOMInput over an org.w3c.dom document, reading what JavaxDOMOutput writes. */
public class JavaxDOMInput implements DOMInput {
	private final DOMFactory factory;
	private final ArrayDeque<Element> stack = new ArrayDeque<Element>();
	private final Document document;

	public JavaxDOMInput(DOMFactory factory, InputStream in) throws IOException {
		this.factory = factory;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setExpandEntityReferences(false);
			document = f.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException(e);
		}
		stack.push(document.getDocumentElement());
	}

	private Element current() {
		return stack.peek();
	}

	private static List<Element> children(Element e, String tagName) {
		ArrayList<Element> list = new ArrayList<Element>();
		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n instanceof Element && (tagName == null || tagName.equals(((Element) n).getTagName()))) {
				list.add((Element) n);
			}
		}
		return list;
	}

	public String getTagName() {
		return current().getTagName();
	}

	public String getAttribute(String name, String defaultValue) {
		return current().hasAttribute(name) ? current().getAttribute(name) : defaultValue;
	}

	public int getAttribute(String name, int defaultValue) {
		String v = getAttribute(name, (String) null);
		return v == null || v.isEmpty() ? defaultValue : Integer.parseInt(v.trim());
	}

	public boolean getAttribute(String name, boolean defaultValue) {
		String v = getAttribute(name, (String) null);
		return v == null || v.isEmpty() ? defaultValue : Boolean.parseBoolean(v.trim());
	}

	public float getAttribute(String name, float defaultValue) {
		String v = getAttribute(name, (String) null);
		return v == null || v.isEmpty() ? defaultValue : Float.parseFloat(v.trim());
	}

	public double getAttribute(String name, double defaultValue) {
		String v = getAttribute(name, (String) null);
		return v == null || v.isEmpty() ? defaultValue : Double.parseDouble(v.trim());
	}

	public String getText() {
		return getText(null);
	}

	public String getText(String defaultValue) {
		StringBuilder b = new StringBuilder();
		boolean any = false;
		NodeList nodes = current().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				b.append(n.getNodeValue());
				any = true;
			}
		}
		return any ? b.toString() : defaultValue;
	}

	public int getElementCount() {
		return children(current(), null).size();
	}

	public int getElementCount(String tagName) {
		return children(current(), tagName).size();
	}

	public void openElement(int index) throws IOException {
		List<Element> list = children(current(), null);
		if (index < 0 || index >= list.size()) {
			throw new IOException("no element " + index + " in <" + getTagName() + ">");
		}
		stack.push(list.get(index));
	}

	public void openElement(String tagName) throws IOException {
		openElement(tagName, 0);
	}

	public void openElement(String tagName, int index) throws IOException {
		List<Element> list = children(current(), tagName);
		if (index < 0 || index >= list.size()) {
			throw new IOException("no element <" + tagName + "> " + index + " in <" + getTagName() + ">");
		}
		stack.push(list.get(index));
	}

	public void closeElement() {
		stack.pop();
	}

	public Object readObject() throws IOException {
		return readObject(0);
	}

	/**
	 * In this stub id and ref attributes are ignored, so each element read gives a new object;
	 * JHotDraw's JavaxDOMInput resolves a ref to the object it read earlier under that id, so
	 * shared objects stay shared.
	 */
	public Object readObject(int index) throws IOException {
		openElement(index);
		try {
			return readCurrent();
		} finally {
			closeElement();
		}
	}

	private Object readCurrent() throws IOException {
		String tag = getTagName();
		String text = getText("");
		switch (tag) {
		case "null":
			return null;
		case "string":
			return text;
		case "int":
			return Integer.valueOf(text.trim());
		case "long":
			return Long.valueOf(text.trim());
		case "double":
			return Double.valueOf(text.trim());
		case "float":
			return Float.valueOf(text.trim());
		case "boolean":
			return Boolean.valueOf(text.trim());
		case "color":
			return new Color((int) Long.parseLong(getAttribute("rgba", "ff000000"), 16), true);
		case "font":
			return new Font(getAttribute("name", "Dialog"), getAttribute("style", 0), 1)
					.deriveFont(getAttribute("size", 12f));
		case "doubleArray": {
			String t = text.trim();
			if (t.isEmpty()) {
				return new double[0];
			}
			String[] parts = t.split("\\s+");
			double[] a = new double[parts.length];
			for (int i = 0; i < a.length; i++) {
				a[i] = Double.parseDouble(parts[i]);
			}
			return a;
		}
		case "intArray": {
			String t = text.trim();
			if (t.isEmpty()) {
				return new int[0];
			}
			String[] parts = t.split("\\s+");
			int[] a = new int[parts.length];
			for (int i = 0; i < a.length; i++) {
				a[i] = Integer.parseInt(parts[i]);
			}
			return a;
		}
		case "enum":
			return readEnum(getAttribute("type", ""), text.trim());
		case "serialized":
			try (ObjectInputStream oin = new ObjectInputStream(
					new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(text)))) {
				return oin.readObject();
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		case "storable":
			return readStorable(createByClassName(getAttribute("class", "")));
		default:
			if (factory == null) {
				throw new IOException("no factory for element <" + tag + ">");
			}
			Object o;
			try {
				o = factory.create(tag);
			} catch (IllegalArgumentException e) {
				throw new IOException(e.getMessage(), e);
			}
			return readStorable(o);
		}
	}

	private Object readStorable(Object o) throws IOException {
		if (o instanceof DOMStorable) {
			((DOMStorable) o).read(this);
		}
		return o;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object readEnum(String type, String name) throws IOException {
		try {
			return Enum.valueOf((Class) Class.forName(type), name);
		} catch (ClassNotFoundException | IllegalArgumentException e) {
			throw new IOException("bad enum " + type + "." + name, e);
		}
	}

	private static Object createByClassName(String name) throws IOException {
		try {
			return Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException("cannot create " + name, e);
		}
	}
}
