/*
 * Extends the corba managed-element handler with an active-alarm query for one element. It uses
 * the same holder pattern: a fresh EventList_THolder is filled by the manager and its array is
 * returned. Its static instance() hides the parent's, so callers here get this subclass.
 */
package com.taldatia.nms.corbahuahuan.mgrhandler;

import globaldefs.NameAndStringValue_T;
import globaldefs.ProcessingFailureException;

import managedElementManager.ManagedElementMgr_I;

import notifications.EventList_THolder;
import notifications.PerceivedSeverity_T;

import org.omg.CosNotification.StructuredEvent;

/**
 * The corba/ handler, plus the active alarms of one managed element (this adapter asks the EMS
 * element by element).
 */
public class ManagedElementMgrHandler extends com.taldatia.nms.corba.mgrhandler.ManagedElementMgrHandler {

    private static ManagedElementMgrHandler instance = new ManagedElementMgrHandler();

    public static ManagedElementMgrHandler instance() {
        return instance;
    }

    public StructuredEvent[] retrieveAllActiveAlarms(ManagedElementMgr_I mgr, NameAndStringValue_T[] meName,
            String[] excludeProbCause, PerceivedSeverity_T[] excludeSeverity) throws ProcessingFailureException {
        EventList_THolder list = new EventList_THolder();
        // Both exclusion lists go to the EMS as given, and meName restricts the query to that one
        // element.
        mgr.getAllActiveAlarms(meName, excludeProbCause, excludeSeverity, list);
        return list.value;
    }
}
