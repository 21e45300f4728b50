/*
 * Loads every XML bean definition in the alarmjmx classpath folder into a Spring context,
 * refreshes it, then fetches and prints the Main bean.
 */
package com.taldatia.nms.corba.alarmjmx;

import org.springframework.context.support.GenericXmlApplicationContext;

public class AlarmMain {
    public void testAlarm() {
        GenericXmlApplicationContext ctx = new GenericXmlApplicationContext();
        ctx.load("classpath:/com/taldatia/nms/corba/alarmjmx/*.xml");
        ctx.refresh();

        Main main = ctx.getBean(Main.class);
        System.out.println(main);
    }
}
