/*
 * Contract for a stateful filter that takes an alarm, an event producer and a raw parameter map,
 * returning nothing.
 */
package com.taldatia.nms.alarm.api;

import com.taldatia.nms.alarm.service.timefilter.AlarmEventProducer;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.Map;

/**
 * <p>描述: <b>有状态告警过滤器</b></p>
 */
public interface AlarmEventFilter {


    void alarmFilterProcessor(Alarminformation info, AlarmEventProducer producer, Map params);
}
