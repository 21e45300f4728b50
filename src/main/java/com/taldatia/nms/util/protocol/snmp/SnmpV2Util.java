package com.taldatia.nms.util.protocol.snmp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Reaches one SNMP agent (SNMP4J over UDP): the constructor reads the agent's sysDescr and logs
 * it, and throws when the agent does not answer. The address is "host" (port 161) or
 * "host/port"; version is an SNMP4J version (0 = v1, 1 = v2c).
 */
public class SnmpV2Util {

    private static Log logger = LogFactory.getLog(SnmpV2Util.class);

    private static final OID SYS_DESCR = new OID("1.3.6.1.2.1.1.1.0");

    public SnmpV2Util(String ip, String community, int retries, int version) throws Exception {
        CommunityTarget target = new CommunityTarget();
        target.setAddress(GenericAddress.parse("udp:" + (ip.contains("/") ? ip : ip + "/161")));
        target.setCommunity(new OctetString(community));
        target.setRetries(retries);
        target.setTimeout(2000);
        target.setVersion(version);
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        try {
            snmp.listen();
            PDU pdu = new PDU();
            pdu.setType(PDU.GET);
            pdu.add(new VariableBinding(SYS_DESCR));
            ResponseEvent event = snmp.send(pdu, target);
            if (event.getResponse() == null)
                throw new Exception("no answer from the SNMP agent " + ip);
            if (event.getResponse().getErrorStatus() != PDU.noError)
                throw new Exception("SNMP agent " + ip + ": " + event.getResponse().getErrorStatusText());
            logger.info("SNMP agent " + ip + ": " + event.getResponse().get(0).getVariable());
        } finally {
            snmp.close();
        }
    }
}
