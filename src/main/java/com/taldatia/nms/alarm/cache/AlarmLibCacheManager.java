/*
 * Keeps an in-memory map from alarm name to problem cause, built from every VendorAlarmLib row by
 * initCache and read by getProblemCause through the single shared instance. Until initCache
 * succeeds the map is empty and every lookup returns null. A reload fills a new map and only then
 * replaces the field, so the old map stays in use while loading runs.
 */
package com.taldatia.nms.alarm.cache;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.alarm.VendorAlarmLib;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The alarm library (VendorAlarmLib rows, imported per vendor by mgt/export) held in memory: the
 * problem cause of each alarm name.
 */
public class AlarmLibCacheManager {
    private static AlarmLibCacheManager instance = new AlarmLibCacheManager();

    private Log logger = LogFactory.getLog(getClass());

    private ConcurrentHashMap<String, String> problemCauses = new ConcurrentHashMap<String, String>();

    public static AlarmLibCacheManager getInstance() {
        return instance;
    }

    public void initCache() {
        try {
            List list = JpaClient.getInstance().findAllObjects(VendorAlarmLib.class);
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
            for (Object o : list) {
                VendorAlarmLib lib = (VendorAlarmLib) o;
                // Rows without a name or a cause are skipped because ConcurrentHashMap rejects
                // null keys and values; for a repeated alarm name the last row read wins.
                if (lib.getAlarmName() != null && lib.getProblemCause() != null)
                    map.put(lib.getAlarmName(), lib.getProblemCause());
            }
            problemCauses = map;
            logger.info("Alarm library loaded: " + map.size() + " alarm names");
        } catch (Exception e) {
            // On failure the previous map is kept, since the field is replaced only after the loop
            // finishes.
            logger.error(e, e);
        }
    }

    /**
     * The problem cause of the alarm name, or null.
     */
    public String getProblemCause(String alarmName) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return alarmName == null ? null : problemCauses.get(alarmName);
    }
}
