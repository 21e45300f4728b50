/*
 * Declares a public class in the SNMP package with no fields, methods or behavior.
 */
package com.taldatia.nms.util.protocol.snmp;

public class SnmpTrapTest {
}
