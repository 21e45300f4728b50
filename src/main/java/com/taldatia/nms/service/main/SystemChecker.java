/*
 * Standalone watchdog that queries all Ems objects through JpaClient every five minutes and prints
 * the count. On a failure it waits 10 seconds and tries once more. If that also fails, it runs
 * ./restart.sh from the working directory and hands the process to a ProcessReader with a log file
 * named after the current millisecond time. The loop never exits on its own.
 */
package com.taldatia.nms.service.main;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.ProcessReader;
import com.taldatia.nms.valueobject.sys.Ems;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemChecker {


    private Log logger = LogFactory.getLog(getClass());

    public static void main(String[] args) {
        while (true) {
            System.out.println(new Date() + " Start checking..");
            try {
                List allObjects = JpaClient.getInstance().findAllObjects(Ems.class);
                System.out.println(new Date() + " ems size = " + allObjects.size());
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    // An interrupt here is ignored and the retry runs at once.
                    Thread.sleep(10000);
                } catch (InterruptedException e1) {
                }
                // retry once before restarting the server
                try {
                    List allObjects = JpaClient.getInstance().findAllObjects(Ems.class);
                    System.out.println(new Date() + " ems size = " + allObjects.size());
                } catch (Throwable e1) {
                    System.out.println(new Date() + " Try to restart");
                    try {
                        Process pb = Runtime.getRuntime().exec("./restart.sh");
                        // Each restart gets its own file, such as restart.<millis>.log, so earlier
                        // restart logs are not overwritten.
                        ProcessReader reader = new ProcessReader(pb, new File("restart." + System.currentTimeMillis() + ".log"));
                        reader.start();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            try {
                // 5 * 60 * 1000 = 300000 ms; this wait also follows a restart, so the next check
                // comes five minutes after launching it.
                Thread.sleep(5 * 60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
