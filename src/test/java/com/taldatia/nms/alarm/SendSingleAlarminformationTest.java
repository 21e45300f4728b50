/*
 * Builds one alarm from sendalarm.properties with emstime pinned as a system property, and checks
 * its correlation id, object name, severity 1 and emission hour. It then sets eventtype to
 * alarmCleared, builds again, and expects the same correlation id with severity 5.
 */
package com.taldatia.nms.alarm;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.Calendar;

import org.junit.Test;

/**
 * The alarm of sendalarm.properties (a system property of the same name wins): a raise, and the
 * clear of the same correlation id.
 */
public class SendSingleAlarminformationTest {

    @Test
    public void raisesAndClearsTheAlarmOfTheProperties() {
        // Pinning the time makes the hour check repeatable. Only HOUR_OF_DAY is compared, read
        // back through a Calendar in the default time zone.
        System.setProperty("emstime", "2024-01-01 13:30:00");
        // The properties must be loaded before the first createAlarminformation call, which reads
        // them.
        SysProperty.load("sendalarm.properties", "utf-8");
        Alarminformation raise = SendSingleAlarminformation.createAlarminformation();
        assertEquals("ZHIZHEN-TM-TRANS<>R_LOS<>槽位:2 端口:1", raise.getCorrelationId());
        assertEquals("card-2<>port-1", raise.getObjectname());
        assertEquals(1, raise.getSeverity());
        Calendar emstime = Calendar.getInstance();
        emstime.setTime(raise.getEmstime());
        assertEquals(13, emstime.get(Calendar.HOUR_OF_DAY));

        // Set only after the raise has been built and never removed afterwards, so it stays set
        // for every later test in the same JVM.
        System.setProperty("eventtype", "alarmCleared");
        Alarminformation clear = SendSingleAlarminformation.createAlarminformation();
        assertEquals(raise.getCorrelationId(), clear.getCorrelationId());
        assertEquals(5, clear.getSeverity());
    }
}
