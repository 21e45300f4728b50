/*
 * Checked exception that carries an id, a state and an error code. The constructors taking only an
 * id, or an id and a cause, look the id up through Stat.getStat and copy its state and error code,
 * while the four-argument constructor stores the given values as they are; setters can overwrite
 * any of the three later.
 */
package com.taldatia.nms.util.stat;

public class NBIException extends Exception {
    protected String id;
    protected String state;
    protected String errorCode;

    public NBIException(String id) {
        set(id );
    }

    public NBIException(String id, Throwable cause) {
        super(cause);
        set(id );
    }

    public NBIException(String id, String state, String errorCode, Throwable cause) {
        super(cause);
        set(id , state, errorCode);
    }

    private void set(String id, String state, String errorCode) {
        this.id = id;
        this.state = state;
        this.errorCode = errorCode;
    }

    private void set(String id) {
        this.id = id;
        Stat stat = Stat.getStat(id);
        this.state = stat.getState();
        this.errorCode = stat.getErrorCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
