/*
 * Implements MyIFC by printing the given name to standard output.
 */
package com.taldatia.nms.test.aop;

public class MyBean implements MyIFC {
    @Override
    public void run(String name) {
        System.out.println("myname is : " + name);
    }
}
