/*
 * The WORK_TYPE constants name the int codes 0 to 3; prepareBeforeOperation returns an int and may
 * throw, and prepareCurralarmChangeEvent receives the change event.
 */
package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.valueobject.alarm.Curralarm;

public interface CurralarmWriteWork {
    public static final int WORK_TYPE_NONE = 0 ;
    public static final int WORK_TYPE_DELETE = 1 ;
    public static final int WORK_TYPE_UPDATE = 2 ;
    public static final int WORK_TYPE_INVALID = 3 ;

    int prepareBeforeOperation(Curralarm alarm) throws Exception;
    void prepareCurralarmChangeEvent(CurralarmChangeEvent event);
}
