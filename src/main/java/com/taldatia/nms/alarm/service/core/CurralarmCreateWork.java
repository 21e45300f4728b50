/*
 * Single hook that receives a CurralarmChangeEvent to prepare; implementations decide its
 * contents.
 */
package com.taldatia.nms.alarm.service.core;

public interface CurralarmCreateWork {
    void prepareCurralarmChangeEvent(CurralarmChangeEvent event);

}
