package com.taldatia.nms.alarm.common;

import com.taldatia.nms.valueobject.alarm.Curralarm;

/**
 * Hands every alarm to the one VendorCurralarmInterceptor (named by the service property
 * CurralarmInterceptorFactory of nms.alarm).
 */
public class DefaultCurralarmInterceptorFactory implements CurralarmInterceptorFactory {
    private static final CurralarmInterceptor interceptor = new VendorCurralarmInterceptor();

    public CurralarmInterceptor createCurralarmInterceptor(Curralarm alarm) {
        return interceptor;
    }
}
