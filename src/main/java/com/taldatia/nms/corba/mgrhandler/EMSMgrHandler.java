package com.taldatia.nms.corba.mgrhandler;

import emsMgr.EMSMgr_I;

import globaldefs.ProcessingFailureException;

import notifications.EventList_THolder;
import notifications.PerceivedSeverity_T;

import org.omg.CosNotification.StructuredEvent;

/**
 * Calls on the EMS's EMSMgr_I: the active alarms of the whole EMS, less the excluded probable
 * causes and severities.
 */
public class EMSMgrHandler {

    private static EMSMgrHandler instance = new EMSMgrHandler();

    public static EMSMgrHandler instance() {
        return instance;
    }

    public StructuredEvent[] retrieveAllActiveAlarms(EMSMgr_I mgr, String[] excludeProbCause,
            PerceivedSeverity_T[] excludeSeverity) throws ProcessingFailureException {
        EventList_THolder list = new EventList_THolder();
        mgr.getAllActiveAlarms(excludeProbCause, excludeSeverity, list);
        return list.value;
    }
}
