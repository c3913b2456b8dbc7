package com.nortenor.common.util;

import java.beans.Introspector;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.tools.zip.ZipFile;

/**
 * Reads and writes JAXB-annotated beans as XML files, in a folder given by URI or in a project zip
 * file. On reading, the class is the one whose @XmlRootElement name matches the file's root
 * element: the class of the context object, or the type of one of its fields (so a Project
 * context reads any of its configurations).
 */
public final class JAXBHandler {
	private static final Map<Class<?>, JAXBContext> contexts = new HashMap<Class<?>, JAXBContext>();

	private JAXBHandler() {
	}

	/**
	 * Returns null when the file is not there.
	 */
	public static <T> T loadFrom(URI dir, String fileName, Object context) throws Exception {
		InputStream in;
		try {
			in = BeanPersistentHandler.open(dir, fileName);
		} catch (FileNotFoundException e) {
			return null;
		}
		return unmarshal(in, context);
	}

	/**
	 * Returns null when the entry is not there.
	 */
	public static <T> T loadFrom(ZipFile zip, String entryName, Object context) throws Exception {
		InputStream in;
		try {
			in = BeanPersistentHandler.open(zip, entryName);
		} catch (FileNotFoundException e) {
			return null;
		}
		return unmarshal(in, context);
	}

	/**
	 * Writes the bean as formatted XML and returns true; a failure is thrown as a
	 * DataBindingException, for the caller to report.
	 */
	public static boolean saveTo(URI dir, String fileName, Object bean) {
		try {
			Marshaller marshaller = getContext(bean.getClass()).createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(bean, new File(new File(dir), fileName));
			return true;
		} catch (JAXBException e) {
			throw new DataBindingException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T unmarshal(InputStream in, Object context) throws Exception {
		byte[] xml;
		try {
			xml = in.readAllBytes();
		} finally {
			in.close();
		}
		String root = rootElementName(xml);
		Class<?> type = findClass(root, context);
		if (null == type) {
			throw new JAXBException("no class for the root element <" + root + "> from " + context);
		}
		return (T) getContext(type).createUnmarshaller().unmarshal(new ByteArrayInputStream(xml));
	}

	private static String rootElementName(byte[] xml) throws Exception {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		XMLStreamReader reader = factory.createXMLStreamReader(new ByteArrayInputStream(xml));
		try {
			reader.nextTag();
			return reader.getLocalName();
		} finally {
			reader.close();
		}
	}

	private static Class<?> findClass(String root, Object context) {
		if (null == context) {
			return null;
		}
		if (root.equals(xmlRootName(context.getClass()))) {
			return context.getClass();
		}
		for (Class<?> c = context.getClass(); null != c && Object.class != c; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (root.equals(xmlRootName(field.getType()))) {
					return field.getType();
				}
			}
		}
		return null;
	}

	private static String xmlRootName(Class<?> type) {
		XmlRootElement element = type.getAnnotation(XmlRootElement.class);
		if (null == element) {
			return null;
		}
		return "##default".equals(element.name()) ? Introspector.decapitalize(type.getSimpleName()) : element.name();
	}

	private static synchronized JAXBContext getContext(Class<?> type) throws JAXBException {
		JAXBContext context = contexts.get(type);
		if (null == context) {
			context = JAXBContext.newInstance(type);
			contexts.put(type, context);
		}
		return context;
	}
}
