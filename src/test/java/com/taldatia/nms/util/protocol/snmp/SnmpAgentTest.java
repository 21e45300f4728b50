/*
 * Starts a minimal SNMP4J responder on a free loopback UDP port, points snmp.host at it, and runs
 * SnmpTest's main twice. The first run, while the responder answers, must return normally; the
 * second, after the responder is closed, must throw.
 */
package com.taldatia.nms.util.protocol.snmp;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * SnmpTest reaches the SNMP agent of snmp.host (an SNMP4J responder on loopback here); without an
 * agent it fails.
 */
public class SnmpAgentTest {

    @Test
    public void reachesTheAgentOnlyWhenItAnswers() throws Exception {
        // Port 0 lets the operating system pick the port, which is read back from the transport
        // for snmp.host.
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
        Snmp agent = new Snmp(transport);
        agent.addCommandResponder(new CommandResponder() {
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                // The reply is a copy of the request with every variable replaced by the same
                // string, so any requested OID gets an answer.
                PDU response = (PDU) event.getPDU().clone();
                for (VariableBinding vb : response.getVariableBindings())
                    vb.setVariable(new OctetString("test agent"));
                // The type is switched to RESPONSE so the manager takes this PDU as the reply to
                // its request.
                response.setType(PDU.RESPONSE);
                try {
                    event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                            event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
                            event.getStateReference(), new StatusInformation());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // Marks the event handled so no other responder acts on it.
                event.setProcessed(true);
            }
        });
        agent.listen();
        // snmp.host takes the host/port form that SNMP4J uses for UDP addresses.
        System.setProperty("snmp.host", "127.0.0.1/" + transport.getListenAddress().getPort());
        SnmpTest.main(new String[0]);
        agent.close();
        try {
            // With the agent closed, main must end in an exception for the test to pass; a normal
            // return reaches fail.
            SnmpTest.main(new String[0]);
            fail("no agent answers any more");
        } catch (Exception expected) {
        }
    }
}
