package com.taldatia.nms.interfaces.publics;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The regions (RRegion rows) of the database by dn, each read once on first use.
 */
public class RegionDataCache {
    private static Log logger = LogFactory.getLog(RegionDataCache.class);

    private static RegionDataCache instance = new RegionDataCache();

    private ConcurrentHashMap<String, RRegion> regions = new ConcurrentHashMap<String, RRegion>();

    public static RegionDataCache getInstance() {
        return instance;
    }

    /**
     * The region with this dn, or null when there is none (or the lookup fails).
     */
    public RRegion getRRegion(String dn) {
        if (dn == null)
            return null;
        RRegion region = regions.get(dn);
        if (region == null) {
            try {
                region = JpaClient.getInstance().findObjectByDN(RRegion.class, dn);
            } catch (Exception e) {
                logger.error(e, e);
            }
            if (region != null)
                regions.put(dn, region);
        }
        return region;
    }
}
