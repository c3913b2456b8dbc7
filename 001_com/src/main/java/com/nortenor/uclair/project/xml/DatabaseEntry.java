/*
 * JAXB wrapper whose list the database adapter fills, writing one DataBaseList element per
 * database.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.database.Database;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class DatabaseEntry {

	@XmlElement(name = "DataBaseList")
	List<Database> entry = new LinkedList<Database>();
}
