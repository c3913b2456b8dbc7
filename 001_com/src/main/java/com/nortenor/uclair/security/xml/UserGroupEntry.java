/*
 * Wraps a list of User objects as JAXB elements named User, giving a user map a form XML can hold.
 */
package com.nortenor.uclair.security.xml;

import com.nortenor.uclair.security.User;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * XML 형태의 UserGroup Table entry를 나타냄
 */
public class UserGroupEntry {
	@XmlElement(name="User")
	List<User> entry;

	public UserGroupEntry(){
		entry = new LinkedList<User>();
	}

}
