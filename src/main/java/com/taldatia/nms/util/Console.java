package com.taldatia.nms.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Status lines for the operator's console, stamped with the time.
 */
public class Console {

    public static void info(String msg) {
        System.out.println(now() + " " + msg);
    }

    public static void error(String msg) {
        System.err.println(now() + " " + msg);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
