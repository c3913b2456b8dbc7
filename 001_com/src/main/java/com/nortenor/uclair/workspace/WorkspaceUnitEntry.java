/*
 * Holds the list form that JAXB writes in place of the workspace project table.
 */
package com.nortenor.uclair.workspace;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class WorkspaceUnitEntry {

	@XmlElement(name="Project")
	List<WorkspaceUnit> entry = new LinkedList<WorkspaceUnit>();

}
