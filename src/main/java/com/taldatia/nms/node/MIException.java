/*
 * Checked exception carrying a report key, a readable message and a recover flag; ManagedInstance
 * sends it as the payload of its exception messages.
 */
package com.taldatia.nms.node;

public class MIException extends Exception {

    /**
     * Identifies the kind of problem, for example STARTUP_FAIL or NO_HEARTBEAT.
     */
    private String key = null;
    private String info = null;
    /**
     * True when the report announces that the condition named by key has cleared rather than
     * occurred.
     */
    private boolean recover = false;


    public MIException(String key, String info, boolean recover) {
        this.key = key;
        this.info = info;
        this.recover = recover;
    }

    public MIException(String s, String key, String info, boolean recover) {
        super(s);
        this.key = key;
        this.info = info;
        this.recover = recover;
    }

    public MIException(String s, Throwable throwable, String key, String info, boolean recover) {
        super(s, throwable);
        this.key = key;
        this.info = info;
        this.recover = recover;
    }

    /**
     * The cause may be null, as when heartbeat loss is reported.
     */
    public MIException(Throwable throwable, String key, String info, boolean recover) {
        super(throwable);
        this.key = key;
        this.info = info;
        this.recover = recover;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isRecover() {
        return recover;
    }

    public void setRecover(boolean recover) {
        this.recover = recover;
    }
}
