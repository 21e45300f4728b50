/*
 * Declares two operations: fooA, which takes a string, and barA, which takes nothing.
 */
package com.taldatia.nms.test.aop;

public interface AService {
    public void fooA(String value);
    public void barA();
}
