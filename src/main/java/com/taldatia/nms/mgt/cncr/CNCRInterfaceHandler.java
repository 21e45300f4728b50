/*
 * Describes the CNCR_MSAP interface as a properties map whose only entry, ProcessTaskClass, maps
 * ME and PTP to the CNCR element and port task classes.
 */
package com.taldatia.nms.mgt.cncr;

import com.taldatia.nms.interfaces.api.InterfaceHandler;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CNCRInterfaceHandler implements InterfaceHandler {
    private Log logger = LogFactory.getLog(getClass());

    public String getInterfaceHandleCode() {
        return "CNCR_MSAP";
    }

    public HashMap getPropertiesMap() {
        // A new map is built on every call, so callers never share it and no caller's changes
        // carry over to later calls.
        HashMap map = new HashMap();
        HashMap taskClasses = new HashMap();
        map.put("ProcessTaskClass",taskClasses);
        taskClasses.put("ME",ProcessCNCRMETask.class);
        taskClasses.put("PTP",ProcessCNCRPortTask.class);
        return map;
    }
}
