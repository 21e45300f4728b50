/*
 * Reads every current alarm from a remote managed interface over a JMXMP proxy and passes the
 * whole list to the alarm service in one syncAlarms call, printing the alarm count and the
 * returned result. The same name, ZHIZHEN-TM-TRANS, identifies the source in both calls.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.alarm.service.FaultRemoteIFC;
import com.taldatia.nms.interfaces.adapters.ManagedInterfaceDiscover;
import com.taldatia.nms.interfaces.adapters.ManagedInterfaceMBean;
import com.taldatia.nms.util.NamingUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.List;

public class SyncZHIZHENAlarm {
    public static void main(String[] args) throws Exception {
        ManagedInterfaceMBean mi = (ManagedInterfaceMBean) ManagedInterfaceDiscover.createJmxmpProxy(ManagedInterfaceMBean.class,
                "10.181.130.9","ZHIZHEN-TM-TRANS",22019);
        List<Alarminformation> alarms= mi.readAllCurrentAlarms();
        System.out.println("alarms = " + alarms.size());
        // Looks up any one registered service under nms.alarm.
        FaultRemoteIFC ifc = (FaultRemoteIFC) NamingUtil.getAnyOneService("nms.alarm");
        Object result = ifc.syncAlarms("ZHIZHEN-TM-TRANS", 0,alarms);
        System.out.println("result = " + result);
    }
}
