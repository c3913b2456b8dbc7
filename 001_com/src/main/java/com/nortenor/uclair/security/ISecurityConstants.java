/*
 * Shared constants for user security: certification level bounds and the property names used in
 * the change events that User and UserGroup fire.
 */
package com.nortenor.uclair.security;

public interface ISecurityConstants {
	/**
	 * A smaller number is a higher level, with 1 the highest and 10 the lowest; User.canMonitoring
	 * passes when the user's number is at or below the required one.
	 */
	public static final int MAX_CERTIFICATION_LEVEL 	= 1;
	public static final int MIN_CERTIFICATION_LEVEL 	= 10;
	public static final int DEFAULT_CERTIFICATION_LEVEL	= MIN_CERTIFICATION_LEVEL;
	/**
	 * Lies outside 1..10, so canMonitoring treats a requirement of 99 as unrestricted.
	 */
	public static final int NOT_LOGIN_USER_LEVEL		= 99;

	public static final String DEFAULT_NODE				= "Project";
	public static final String PROP_NAME				= "name";
	public static final String PROP_ID					= "id";
	public static final String PROP_PASSWORD			= "password";
	public static final String PROP_LEVEL				= "certifiedLevel";
	public static final String PROP_PART				= "part";
	public static final String PROP_JOB					= "job";
	public static final String PROP_NODE				= "node";
	public static final String PROP_GLOBAL_ACCESS		= "global access";

	/**
	 * UserGroup fires the child added, child removed and group updated names to its own listeners.
	 */
	public static final String PROP_CHILD_ADDED			= "user added";
	public static final String PROP_CHILD_REMOVED		= "user removed";
	public static final String PROP_CHILD_UPDATED		= "user updated";

	public static final String PROP_GROUP_ADDED 		= "user group added";
	public static final String PROP_GROUP_REMOVED		= "user group removed";
	public static final String PROP_GROUP_UPDATED		= "user group updated";
}
