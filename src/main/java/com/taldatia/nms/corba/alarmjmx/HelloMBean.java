/*
 * Management interface that standard MBean naming pairs with Hello.
 */
package com.taldatia.nms.corba.alarmjmx;

public interface HelloMBean {
    public  String sayHello(String name);
}
