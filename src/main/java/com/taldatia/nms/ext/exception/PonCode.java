/*
 * Error codes whose getNumber returns a fixed number: SERVICE_TIMEOUT gives 1, SERVICE_IOEXCEPTION
 * gives 2.
 */
package com.taldatia.nms.ext.exception;

public enum PonCode implements ErrorCode {
    SERVICE_TIMEOUT(1),

    SERVICE_IOEXCEPTION(2);

    private final int number;

    private PonCode(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}
