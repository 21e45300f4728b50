package com.taldatia.nms.ext.exception;

/**
 * 异常代号
 *
 * An error code representing errors happened in one service,
 * every service using their own Enum components to represent related
 * error information.
 */
public interface ErrorCode {

    /**
     * The const number of corresponding error information.
     *
     * @return const number
     */
    int getNumber();
   
}
