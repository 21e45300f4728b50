/*
 * Prints the given name after a go: prefix to standard output.
 */
package com.taldatia.nms.test.aop.func;

public class MyFunc {
    public void go(String name) {
        System.out.println("go:" + name);
    }
}
