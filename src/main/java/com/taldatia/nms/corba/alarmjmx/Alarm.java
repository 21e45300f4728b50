/*
 * JMX bean whose synAlarm only logs the DN it receives; Main registers it.
 */
package com.taldatia.nms.corba.alarmjmx;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Alarm implements AlarmMBean {
    Log logger = LogFactory.getLog(getClass());
    @Override
    public void synAlarm(String emsdn) {
        logger.info("emsdn :" + emsdn );
    }
}
