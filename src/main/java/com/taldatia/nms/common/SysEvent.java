/*
 * Pairs an event name with an integer state in private fields.
 */
package com.taldatia.nms.common;

public class SysEvent {

    private String name;
    private int state;

}
