/*
 * Integration scenarios that publish alarm events to a JMS topic and then check the current-alarm
 * table for the result. Each test takes a fresh identifier from SysUtil.nextDN and first clears
 * any current alarm under it. It then sends a sequence of events from createAlarmEvent, using
 * severity 0 to raise and 5 to clear, and sleeps between steps. A running server with Spring JMS,
 * JPA and the remote nms.alarm service is required, and each test blocks for several minutes.
 */
package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.alarm.service.FaultRemoteIFC;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;

import gxlu.afx.system.common.CommonClientEnvironment;

import java.util.List;

import junit.framework.TestCase;

public class AlarmCoreTester extends TestCase {

    /**
     * Each event gets a new DN from SysUtil.nextLongId, a fixed EMS DN, object type 4 and empty
     * ME, source and description fields; only the name, correlation id and severity vary.
     */
    private Alarminformation createAlarmEvent(String eventName , String correlationId , int severity){
        Alarminformation info = new Alarminformation();
        info.setDn(SysUtil.nextLongId()+"");
        info.setEventname(eventName);
        info.setFieldType(0);
        info.setCorrelationId(correlationId);

        info.setEmsDn("ZHIZHEN-TM-TRANS");

        info.setMenativeemsname("");
        info.setObjecttype(4);
        info.setSourceobjectname("");
        info.setDescription("");

        info.setSeverity(severity);

        return info;

    }

    private void sendEvent(Alarminformation event ) throws Exception {
        // Publishing to a topic returns no reply, so the outcome is only checked after the sleeps
        // that follow.
        SpringContext.getInstance().getSpringJMSSupport().sendTopicMessage("NmsTopic_AlarmEvent",event);

    }


    private void deleteAlarm(String correlationId) throws Exception {
        // The identifier is concatenated into the JPQL string, so it must not contain a single
        // quote.
        List<Curralarm> alarms = JpaClient.getInstance().findObjects("select c from Curralarm c where c.identifier = '" + correlationId + "'");
        if(alarms != null && alarms.size() > 0){
            // Each matching alarm is cleared through the remote fault service, with -1L passed as
            // the first argument.
            for (Curralarm alarm : alarms) {
                ((FaultRemoteIFC)CommonClientEnvironment.getServiceIFC("nms.alarm")).clearCurrAlarm(-1L,alarm);
            }
        }
        // The 5-second pause gives the clears time to take effect before the scenario starts
        // sending.
        Thread.sleep(5000);
    }

    /**
     * Returns the first matching row or null; the tests read null as no current alarm remaining.
     */
    private Curralarm findAnyOneAlarm(String correlationId) throws Exception {
        List<Curralarm> alarms = JpaClient.getInstance().findObjects("select c from Curralarm c where c.identifier = '" + correlationId + "'");
        if(alarms != null && alarms.size() > 0){
            return alarms.get(0);
        }else{
            return null;
        }
    }

    /**
     * alarm第一次产生，生存期较长后再产生并清除，最终消失
     */
    public void testScenario1() throws Exception {
        // The total wait is about 490 seconds: 5 in deleteAlarm, then 240, 5 and 240 between and
        // after the events.
        String correlationId = SysUtil.nextDN();
        deleteAlarm(correlationId);

        Alarminformation event1 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event1);
        Thread.sleep(240000);

        Alarminformation event2 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event2);
        Thread.sleep(5000);

        Alarminformation event3 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event3);
        Thread.sleep(240000);

        assertNull(findAnyOneAlarm(correlationId));

    }

    /**
     * alarm第一次产生，生存期较长后再产生、清除、又产生，最终存在
     */
    public void testScenario2() throws Exception {
        String correlationId = SysUtil.nextDN();
        deleteAlarm(correlationId);

        Alarminformation event1 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event1);
        Thread.sleep(240000);

        Alarminformation event2 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event2);
        Thread.sleep(5000);

        Alarminformation event3 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event3);
        Thread.sleep(5000);

        Alarminformation event4 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event4);
        Thread.sleep(240000);

        assertNotNull(findAnyOneAlarm(correlationId));
    }

    /**
     * Raise, wait 240 seconds, clear, raise and clear again 5 seconds apart, then after a final
     * 240-second wait expect a current alarm to exist.
     */
    public void testScenario22() throws Exception {
        String correlationId = SysUtil.nextDN();
        deleteAlarm(correlationId);

        Alarminformation event1 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event1);
        Thread.sleep(240000);

        Alarminformation event2 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event2);
        Thread.sleep(5000);

        Alarminformation event3 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event3);
        Thread.sleep(5000);

        Alarminformation event4 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event4);
        Thread.sleep(240000);

        assertNotNull(findAnyOneAlarm(correlationId));
    }



    /**
     * alarm第一次产生，生存期较长后清除，又产生
     */
    public void testScenario3() throws Exception {
        String correlationId = SysUtil.nextDN();
        deleteAlarm(correlationId);

        Alarminformation event1 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event1);
        Thread.sleep(240000);

        Alarminformation event2 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event2);
        Thread.sleep(5000);

        Alarminformation event3 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event3);
        Thread.sleep(240000);

        assertNotNull(findAnyOneAlarm(correlationId));
    }

    /**
     * alarm第一次产生，rmdelay时间内清除
     */
    public void testScenario4() throws Exception {
        String correlationId = SysUtil.nextDN();
        deleteAlarm(correlationId);

        Alarminformation event1 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event1);
        Thread.sleep(5000);

        Alarminformation event2 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event2);
        Thread.sleep(240000);

        assertNull(findAnyOneAlarm(correlationId));
    }

    /**
     * alarm第一次清除，rmdelay时间内又产生
     */
    public void testScenario5() throws Exception {

        // Starts with a clear for an identifier that has no raised alarm yet, then raises it 5
        // seconds later.
        String correlationId = SysUtil.nextDN();
        deleteAlarm(correlationId);

        Alarminformation event1 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event1);
        Thread.sleep(5000);

        Alarminformation event2 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event2);
        Thread.sleep(240000);

        assertNotNull(findAnyOneAlarm(correlationId));
    }

    /**
     * alarm第一次产生，rmdelay时间内清除，rmdelay时间内又产生
     */
    public void testScenario6() throws Exception {

        String correlationId = SysUtil.nextDN();
        deleteAlarm(correlationId);

        Alarminformation event1 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event1);
        Thread.sleep(5000);

        Alarminformation event2 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event2);
        Thread.sleep(5000);

        Alarminformation event3 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event3);
        Thread.sleep(240000);

        assertNotNull(findAnyOneAlarm(correlationId));

    }

    /**
     * alarm第一次清除，rmdelay时间内又产生，又清除
     */
    public void testScenario7() throws Exception {

        String correlationId = SysUtil.nextDN();
        deleteAlarm(correlationId);

        Alarminformation event1 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event1);
        Thread.sleep(5000);

        Alarminformation event2 = createAlarmEvent("event1", correlationId, 0);
        sendEvent(event2);
        Thread.sleep(5000);

        Alarminformation event3 = createAlarmEvent("event1", correlationId, 5);
        sendEvent(event3);
        Thread.sleep(240000);

        assertNull(findAnyOneAlarm(correlationId));

    }
}
