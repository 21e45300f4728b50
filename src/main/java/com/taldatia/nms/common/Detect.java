package com.taldatia.nms.common;

public class Detect {

    /**
     * True when the text is not null and not blank.
     */
    public static boolean notEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }
}
