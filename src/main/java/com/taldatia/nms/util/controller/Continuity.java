/*
 * Contract watched by ContinuityMontior: a silence limit in milliseconds, plus die and revive
 * callbacks.
 */
package com.taldatia.nms.util.controller;

public interface Continuity {
    public long getDeadInterval();
    public void die();
    public void revive();
}
