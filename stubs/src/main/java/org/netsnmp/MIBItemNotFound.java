/*
 * Stands in for the Net-SNMP Java binding (org.netsnmp, a JNI wrapper of libnetsnmp that no
 * registry serves); written from the callers in CommNetSnmpModule.
 */
package org.netsnmp;

public class MIBItemNotFound extends Exception {
	private static final long serialVersionUID = 1L;

	public MIBItemNotFound(String name) {
		super(name);
	}
}
