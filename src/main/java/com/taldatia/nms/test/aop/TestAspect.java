/*
 * Declares a class holding a private sendEx method that takes a string.
 */
package com.taldatia.nms.test.aop;

public class TestAspect {
    private void sendEx(String ex) {

    }
}
