package com.taldatia.nms.common;

/**
 * System constants.
 */
public class SysConst {

    /** maintenance levels */
    public static final int PROVINCE = 1;
    public static final int PREFECTURE = 2;

    /** standardized alarm flags: a valid alarm, one suppressed as routine, one suppressed as engineering work */
    public static final int ALARM_VALID = 0;
    public static final int ALARM_REGULAR = 1;
    public static final int ALARM_ENGINEER = 2;
}
