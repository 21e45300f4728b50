package com.taldatia.nms.alarm.service;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Finds the resources an alarm event names. Null when there is none (or the lookup fails).
 */
public class AlarmQuery {
    private static AlarmQuery instance = new AlarmQuery();

    private Log logger = LogFactory.getLog(getClass());

    public static AlarmQuery getInstance() {
        return instance;
    }

    /**
     * The managed element of the EMS with this native EMS name (the event's menativeemsname).
     */
    public Managedelement getMEByNatvieName(String emsdn, String nativeName) {
        if (emsdn == null || nativeName == null)
            return null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("emsdn", emsdn);
        params.put("name", nativeName);
        return (Managedelement) first("select m from Managedelement m where m.emsdn = :emsdn and m.nativeemsname = :name", params);
    }

    /**
     * The port the event names: its objectname is "card id" + DN_SEPERATOR + "port id", the port id
     * being the port's native EMS name in the event's EMS. Where no port has that name, the port
     * id with the "name:" of each "name:value-" pair dropped: the CORBA adapters write it as such
     * pairs, and without the names it is the port id of their inventory files. The
     * Physicalterminationpoint (SDH loader) when there is one, else the PORT equipment (MSAP loaders).
     */
    public BObject getPortByAlarmEvent(Alarminformation info) {
        if (info.getEmsDn() == null || info.getObjectname() == null)
            return null;
        String[] ids = info.getObjectname().split(SysUtil.DN_SEPERATOR);
        String id = ids[ids.length - 1], bare = id.replaceAll("(^|-)\\w+:", "$1");
        BObject port = getPortByNativeName(info.getEmsDn(), id);
        return port != null || bare.equals(id) ? port : getPortByNativeName(info.getEmsDn(), bare);
    }

    private BObject getPortByNativeName(String emsdn, String name) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("emsdn", emsdn);
        params.put("name", name);
        Object port = first("select p from Physicalterminationpoint p where p.emsdn = :emsdn and p.nativeemsname = :name", params);
        params.put("type", "PORT");
        return (BObject) (port != null ? port : first("select e from Equipment e where e.emsdn = :emsdn and e.nativeemsname = :name and e.equipmenttype = :type", params));
    }

    private Object first(String ql, Map<String, Object> params) {
        try {
            List list = JpaClient.getInstance().findObjects(ql, null, params, null, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }
    }
}
