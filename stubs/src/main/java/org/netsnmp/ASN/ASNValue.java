/*
 * Stands in for the Net-SNMP Java binding (org.netsnmp, a JNI wrapper of libnetsnmp that no
 * registry serves); written from the callers in CommNetSnmpModule.
 */
package org.netsnmp.ASN;

public abstract class ASNValue {

	public abstract Object toJavaObject();
}
