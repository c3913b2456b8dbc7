/*
 * Stands in for the Net-SNMP Java binding (org.netsnmp, a JNI wrapper of libnetsnmp that no
 * registry serves); written from the callers in CommNetSnmpModule.
 * The binding resolves names through the local MIB; this stand-in takes numeric OIDs only
 * and reports any other text as not found.
 */
package org.netsnmp;

public class DefaultOID extends OID {

	public DefaultOID(String objectId) throws MIBItemNotFound {
		super(objectId);
		if (!objectId.matches("\\.?[0-9]+(\\.[0-9]+)*")) {
			throw new MIBItemNotFound(objectId);
		}
	}
}
