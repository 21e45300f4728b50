package com.taldatia.nms.util.protocol.snmp;

public class SnmpTest {
    public static void main(String[] args) throws Exception {

        int version = 0;
        String ipaddress = "192.168.1.103";
        final String community = "COMMUNITY_PLACEHOLDER";

        // Creates one SnmpV2Util for a fixed host and community, then discards it.
        new SnmpV2Util(ipaddress, community, 1, version);

    }

}
