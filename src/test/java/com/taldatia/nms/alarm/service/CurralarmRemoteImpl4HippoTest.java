/*
 * Configures the nms.alarm service in local mode entirely through system properties and looks it
 * up through NamingUtil. It then publishes one EMS-down event on the NmsTopic_AlarmEvent topic
 * through SpringContext's JMS support. Finally it polls until the service holds that event as a
 * current alarm and checks the local node alias the alarm was given.
 */
package com.taldatia.nms.alarm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.util.NamingUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.net.ServerSocket;
import java.util.Date;

import org.junit.Test;

/**
 * The current-alarm service in the hippo container (NamingUtil local mode) takes the alarm events
 * of the broker of appserver-spring.xml.
 */
public class CurralarmRemoteImpl4HippoTest {

    @Test
    public void theLocalServiceTakesAlarmEvents() throws Exception {
        // Port 0 makes the system pick a free port. The socket is closed straight after its number
        // is read, so the port is free but not reserved when the broker URL is used.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("NMS_JMS_BROKER_URL", "tcp://127.0.0.1:" + socket.getLocalPort());
        socket.close();
        System.setProperty("nms.db.url", "jdbc:h2:mem:hippoalarm;DB_CLOSE_DELAY=-1;MODE=Oracle");
        System.setProperty("rmdelay", "0");
        System.setProperty("service.local", "true");
        // The class name is followed after ? by semicolon-separated settings. These are the same
        // three settings CurralarmRemoteImplTest passes through setProperties.
        System.setProperty("service.local.1", "com.taldatia.nms.alarm.service.CurralarmRemoteImpl4Hippo"
                + "?CurralarmInterceptorFactory=com.taldatia.nms.alarm.common.DefaultCurralarmInterceptorFactory;hour=3;minute=30");

        FaultRemoteIFC service = (FaultRemoteIFC) NamingUtil.getAnyOneService("nms.alarm");
        assertTrue(service instanceof CurralarmRemoteImpl4Hippo);

        Alarminformation event = new Alarminformation();
        event.setCorrelationId("NMS<>EMS_DOWN<>EMS-1");
        event.setEmsDn("NMS");
        event.setSourceobjectname("EMS-1");
        event.setFieldType(100);
        event.setSeverity(0);
        event.setEmstime(new Date());
        SpringContext.getInstance().getJMSSupport().sendTopicMessage("NmsTopic_AlarmEvent", event);
        // Polls up to 100 times with 100 ms pauses, about 10 seconds, because the event reaches
        // the service asynchronously through the broker. If it never arrives, the next line throws
        // a NullPointerException rather than failing an assertion.
        for (int i = 0; i < 100 && service.readCurralarm("NMS<>EMS_DOWN<>EMS-1") == null; i++)
            Thread.sleep(100);
        assertEquals("551301", service.readCurralarm("NMS<>EMS_DOWN<>EMS-1").getLocalnodealias());
    }
}
