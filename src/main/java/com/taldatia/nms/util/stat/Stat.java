package com.taldatia.nms.util.stat;

import java.util.concurrent.ConcurrentHashMap;

/**
 * State and error code that belong to an NBI error id. The tree holds no catalogue of them, so an
 * id without an entry gets one with both values null.
 */
public class Stat {

    private static final ConcurrentHashMap<String, Stat> stats = new ConcurrentHashMap<String, Stat>();

    private final String state;

    private final String errorCode;

    private Stat(String state, String errorCode) {
        this.state = state;
        this.errorCode = errorCode;
    }

    public static Stat getStat(String id) {
        Stat stat = stats.get(id);
        return stat != null ? stat : new Stat(null, null);
    }

    public String getState() {
        return state;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
