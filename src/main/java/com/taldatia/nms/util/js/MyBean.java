/*
 * Prints a marker line and returns a fixed string, showing the call ran.
 */
package com.taldatia.nms.util.js;

/**
 * 方法中打印出相关日志，用以验证是否真的执行了该java对象的方法
 */
public class MyBean {
    public String say() {
        System.out.println("say!!! from myben");
        return "return from say";
    }
}
