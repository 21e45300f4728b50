/*
 * Two decisions for CurralarmDelayNotifier: whether to queue an event, and whether to report it
 * later.
 */
package com.taldatia.nms.alarm.service.core;

public interface CurralarmDelayNotifierPolicy {
    boolean arbiteCurralarmCreate(CurralarmChangeEvent event);

    boolean arbiteCurralarmRemained(CurralarmChangeEvent event);
}
