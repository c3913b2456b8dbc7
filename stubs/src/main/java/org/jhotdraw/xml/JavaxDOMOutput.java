/* Stands in for JHotDraw's JavaxDOMOutput; written from the callers in 002_com. */
package org.jhotdraw.xml;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A DOMOutput that builds an org.w3c.dom document. Objects are written as one element each:
 * DOMStorable objects under the name their factory gives, basic values (strings, numbers, booleans,
 * colours, fonts, arrays, enums) as typed elements, and any other serializable object as Base64 of
 * its Java serialization.
 */
public class JavaxDOMOutput implements DOMOutput {
	private final DOMFactory factory;
	private final Document document;
	private final ArrayDeque<Element> stack = new ArrayDeque<Element>();
	private Object prototype;
	private final HashMap<String, Object> prototypes = new HashMap<String, Object>();

	public JavaxDOMOutput(DOMFactory factory) throws IOException {
		this.factory = factory;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
	}

	private Element current() {
		return stack.peek();
	}

	public void openElement(String tagName) {
		Element e = document.createElement(tagName);
		if (stack.isEmpty()) {
			if (document.getDocumentElement() != null) {
				throw new IllegalStateException("document already has a root element");
			}
			document.appendChild(e);
		} else {
			current().appendChild(e);
		}
		stack.push(e);
	}

	public void closeElement() {
		stack.pop();
	}

	public void addText(String text) {
		current().appendChild(document.createTextNode(text));
	}

	public void addAttribute(String name, String value) {
		if (value != null) {
			current().setAttribute(name, value);
		}
	}

	public void addAttribute(String name, int value) {
		current().setAttribute(name, Integer.toString(value));
	}

	public void addAttribute(String name, boolean value) {
		current().setAttribute(name, Boolean.toString(value));
	}

	public void addAttribute(String name, float value) {
		current().setAttribute(name, Float.toString(value));
	}

	public void addAttribute(String name, double value) {
		current().setAttribute(name, Double.toString(value));
	}

	/**
	 * The prototype set with setPrototype, or else a default object of the kind the current element
	 * holds (made once per element name by the factory), or null when the factory makes none.
	 */
	public Object getPrototype() {
		if (prototype != null || factory == null || stack.isEmpty()) {
			return prototype;
		}
		String name = current().getTagName();
		if (!prototypes.containsKey(name)) {
			Object p;
			try {
				p = factory.create(name);
			} catch (RuntimeException e) {
				p = null;
			}
			prototypes.put(name, p);
		}
		return prototypes.get(name);
	}

	/**
	 * In this stub every call writes a new element, even for an object already written; JHotDraw's
	 * JavaxDOMOutput gives each object an id attribute and writes any later occurrence as a ref to
	 * that id, so an object that appears twice is stored once.
	 */
	public void writeObject(Object o) throws IOException {
		if (o == null) {
			openElement("null");
		} else if (o instanceof DOMStorable) {
			DOMStorable s = (DOMStorable) o;
			String name = null;
			if (factory != null) {
				try {
					name = factory.getName(s);
				} catch (IllegalArgumentException e) {
					name = null;
				}
			}
			if (name != null) {
				openElement(name);
			} else {
				openElement("storable");
				addAttribute("class", o.getClass().getName());
			}
			s.write(this);
		} else if (o instanceof String) {
			openElement("string");
			addText((String) o);
		} else if (o instanceof Integer) {
			openElement("int");
			addText(o.toString());
		} else if (o instanceof Long) {
			openElement("long");
			addText(o.toString());
		} else if (o instanceof Double) {
			openElement("double");
			addText(o.toString());
		} else if (o instanceof Float) {
			openElement("float");
			addText(o.toString());
		} else if (o instanceof Boolean) {
			openElement("boolean");
			addText(o.toString());
		} else if (o instanceof Color) {
			openElement("color");
			addAttribute("rgba", Integer.toHexString(((Color) o).getRGB()));
		} else if (o instanceof Font) {
			Font f = (Font) o;
			openElement("font");
			addAttribute("name", f.getName());
			addAttribute("style", f.getStyle());
			addAttribute("size", f.getSize2D());
		} else if (o instanceof double[]) {
			openElement("doubleArray");
			StringBuilder b = new StringBuilder();
			for (double d : (double[]) o) {
				if (b.length() > 0) {
					b.append(' ');
				}
				b.append(d);
			}
			addText(b.toString());
		} else if (o instanceof int[]) {
			openElement("intArray");
			StringBuilder b = new StringBuilder();
			for (int d : (int[]) o) {
				if (b.length() > 0) {
					b.append(' ');
				}
				b.append(d);
			}
			addText(b.toString());
		} else if (o instanceof Enum) {
			Enum<?> e = (Enum<?>) o;
			openElement("enum");
			addAttribute("type", e.getDeclaringClass().getName());
			addText(e.name());
		} else if (o instanceof Serializable) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ObjectOutputStream oout = new ObjectOutputStream(buf);
			oout.writeObject(o);
			oout.close();
			openElement("serialized");
			addText(java.util.Base64.getEncoder().encodeToString(buf.toByteArray()));
		} else {
			throw new IOException("cannot write object of " + o.getClass().getName());
		}
		closeElement();
	}

	/** Writes the document as XML text to the stream. */
	public void save(OutputStream out) throws IOException {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.transform(new DOMSource(document), new StreamResult(out));
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}
}
