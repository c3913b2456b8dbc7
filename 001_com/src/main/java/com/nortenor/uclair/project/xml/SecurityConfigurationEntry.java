/*
 * JAXB wrapper holding user groups, each written or read as a UserGroup element by the security
 * adapter.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.security.UserGroup;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class SecurityConfigurationEntry {
	@XmlElement(name = "UserGroup")
	List<UserGroup> entry = new LinkedList<UserGroup>();
}
