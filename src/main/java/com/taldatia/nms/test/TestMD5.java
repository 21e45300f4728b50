/*
 * Instantiates the JDK's internal sun.security.provider.MD5 class and discards it.
 */
package com.taldatia.nms.test;

import sun.security.provider.MD5;

public  class TestMD5 {

    public static void main(String[] args) {
        new MD5();
    }
}
