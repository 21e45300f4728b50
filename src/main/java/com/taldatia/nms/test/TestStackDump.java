/*
 * Starts DeadLock1's main, waits two seconds, then prints the thread dump returned by
 * ThreadDumper.dump.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.util.ThreadDumper;

public class TestStackDump {

    public static void main(String[] args) {
        DeadLock1.main(args);
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        System.out.println(ThreadDumper.dump());
    }
}
