/*
 * Standard MBean that returns its argument prefixed with "HELLO ".
 */
package com.taldatia.nms.corba.alarmjmx;

public class Hello implements HelloMBean {
    @Override
    public String sayHello(String name) {
        return "HELLO " + name;
    }
}
