package com.taldatia.nms.interfaces.publics;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.sys.Ems;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The EMSes of the database by dn, each read once on first use.
 */
public class EmsDataCache {
    private static Log logger = LogFactory.getLog(EmsDataCache.class);

    private static EmsDataCache instance = new EmsDataCache();

    private ConcurrentHashMap<String, Ems> emses = new ConcurrentHashMap<String, Ems>();

    public static EmsDataCache getInstance() {
        return instance;
    }

    /**
     * The EMS with this dn, or null when there is none (or the lookup fails).
     */
    public Ems getEMS(String dn) {
        if (dn == null)
            return null;
        Ems ems = emses.get(dn);
        if (ems == null) {
            try {
                ems = JpaClient.getInstance().findObjectByDN(Ems.class, dn);
            } catch (Exception e) {
                logger.error(e, e);
            }
            if (ems != null)
                emses.put(dn, ems);
        }
        return ems;
    }
}
