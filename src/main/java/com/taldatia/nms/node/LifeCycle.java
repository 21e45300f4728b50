/*
 * Start, stop, liveness and reboot contract implemented by managed instances.
 */
package com.taldatia.nms.node;

public interface LifeCycle {

    public void startup() throws  Throwable;
    public void shutdown()  ;

    public boolean isAlive() throws  Exception;

    public void rebootSystem() throws  Exception;

    public void unboot() throws  Exception;

}
