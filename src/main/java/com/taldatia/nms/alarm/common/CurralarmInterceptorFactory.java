/*
 * Supplies the interceptor to use for a given current alarm.
 */
package com.taldatia.nms.alarm.common;

import com.taldatia.nms.valueobject.alarm.Curralarm;

public interface CurralarmInterceptorFactory {

    CurralarmInterceptor createCurralarmInterceptor(Curralarm alarm);
}
