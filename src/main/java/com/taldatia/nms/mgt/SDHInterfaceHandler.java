/*
 * Describes the ZHIZHEN_SDH interface as a properties map holding two eight-entry maps, under
 * ClearSql and ProcessTaskClass. Both maps use the same keys, so each data kind gets both a
 * clearing statement and a task class.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.interfaces.api.InterfaceHandler;

import java.util.HashMap;

public class SDHInterfaceHandler implements InterfaceHandler {
    public String getInterfaceHandleCode() {
        return "ZHIZHEN_SDH";
    }

    private HashMap propertiesMap = null;

    public HashMap getPropertiesMap() {
        // The map is built on the first call and the same instance is returned afterwards, so any
        // change a caller makes to it persists for later callers.
        if (propertiesMap == null) {
            propertiesMap = new HashMap();
            HashMap clearSqlMap = new HashMap();
            clearSqlMap.put("CARD", "truncate table p_card");
            // ME, OLT, ONU and PTP delete only rows whose emsdn is ZHIZHEN-TM-TRANS and whose tag1
            // matches. CARD, SLOT, CIRCUIT and CIRCUIT_ROUTE truncate their whole tables.
            clearSqlMap.put("ME", "delete from p_managedelement where emsdn = 'ZHIZHEN-TM-TRANS' and tag1 = 'SDH'");
            clearSqlMap.put("OLT", "delete from p_managedelement where emsdn = 'ZHIZHEN-TM-TRANS' and tag1 = 'OLT'");
            clearSqlMap.put("ONU", "delete from p_managedelement where emsdn = 'ZHIZHEN-TM-TRANS' and tag1 = 'ONU'");
            clearSqlMap.put("PTP", "delete from p_physicalterminationpoint where emsdn = 'ZHIZHEN-TM-TRANS' and tag1 = 'SDH'");
            clearSqlMap.put("SLOT", "truncate table p_slot");
            clearSqlMap.put("CIRCUIT", "truncate table p_circuit");
            clearSqlMap.put("CIRCUIT_ROUTE", "truncate table p_route");

            HashMap taskMapping = new HashMap();
            taskMapping.put("CARD", ProcessSDHCardTask.class);
            taskMapping.put("ME", ProcessSDHMETask.class);
            taskMapping.put("PTP", ProcessSDHPortTask.class);
            taskMapping.put("SLOT", ProcessSDHSlotTask.class);
            taskMapping.put("CIRCUIT", ProcessSDHCircuitTask.class);
            taskMapping.put("CIRCUIT_ROUTE", ProcessSDHRouteTask.class);
            taskMapping.put("OLT", ProcessOLTPortTask.class);
            taskMapping.put("ONU", ProcessONUPortTask.class);
            propertiesMap.put("ClearSql", clearSqlMap);
            propertiesMap.put("ProcessTaskClass", taskMapping);

        }
        return propertiesMap;
    }

}
