/*
 * Calls MyFunc.go with the name, then prints the name itself.
 */
package com.taldatia.nms.test.aop;

import com.taldatia.nms.test.aop.func.MyFunc;

public class MyBean2 {
    public void run(String name) {
        new MyFunc().go(name);
        System.out.println("myname2 is : " + name);
    }
}
