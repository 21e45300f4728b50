/*
 * Declares one operation, run, which receives a name string.
 */
package com.taldatia.nms.test.aop;

public interface MyIFC {
    public void run(String name);
}
