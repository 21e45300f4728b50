/*
 * Base type whose public no-argument action matches the method ActivityExecutor invokes by name.
 */
package com.taldatia.nms.flow;

public abstract class ActivityTemplate {
    public abstract void action() throws Exception;
}
