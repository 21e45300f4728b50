/*
 * Management interface that standard MBean naming pairs with Alarm.
 */
package com.taldatia.nms.corba.alarmjmx;

public interface AlarmMBean {
    public void synAlarm(String emsdn);
}
