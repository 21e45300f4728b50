package com.taldatia.nms.util.protocol.snmp;

public class SnmpTest {
    public static void main(String[] args) throws Exception {

        int version = 0;
        String ipaddress = System.getProperty("snmp.host", "192.168.1.103");
        final String community = "COMMUNITY_PLACEHOLDER";

        // Creates one SnmpV2Util for the host of snmp.host (a fixed address when unset) and the
        // community, then discards it.
        new SnmpV2Util(ipaddress, community, 1, version);

    }

}
