/*
 * Stands in for the Net-SNMP Java binding (org.netsnmp, a JNI wrapper of libnetsnmp that no
 * registry serves); written from the callers in CommNetSnmpModule.
 */
package org.netsnmp;

public class NetSNMP {
	public static final int SNMPv1 = 0;
	public static final int SNMPv2c = 1;
	public static final int SNMPv3 = 3;

	public static final OID usmNoAuthOID = new OID(".1.3.6.1.6.3.10.1.1.1");
	public static final OID usmMD5AuthOID = new OID(".1.3.6.1.6.3.10.1.1.2");
	public static final OID usmSHAAuthOID = new OID(".1.3.6.1.6.3.10.1.1.3");
	public static final OID usmNoPrivOID = new OID(".1.3.6.1.6.3.10.1.2.1");
	public static final OID usmDESPrivOID = new OID(".1.3.6.1.6.3.10.1.2.2");
}
