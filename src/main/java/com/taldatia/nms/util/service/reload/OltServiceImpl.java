/*
 * Keeps an in-memory map from id to Managedelement, filled by a JPA query for elements whose
 * devicetype is 1. init and reloadOltService build a fresh map and swap it in through a volatile
 * field. Readers of getOltMgr and getOltMgrList therefore see either the old map or the complete
 * new one. reloadOltService returns the new size, or -1 when the query yields nothing, and in that
 * case the old map stays in place.
 */
package com.taldatia.nms.util.service.reload;

import com.taldatia.hippo.framework.service.DefaultServiceImpl;
import com.taldatia.nms.db.components.service.JPASupportSpringImpl;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OltServiceImpl extends DefaultServiceImpl implements OltServiceIFC {
    private volatile Map<Long, Managedelement> oltServiceMap = new ConcurrentHashMap<Long, Managedelement>();
    private Log logger = LogFactory.getLog(OltServiceImpl.class);

    public OltServiceImpl() throws RemoteException {
        logger.info("OltServiceImpl started");
    }

    @Override
    public String getJndiNamePrefix() {
        // Same name that ReloadServiceImpl passes to its naming lookup.
        return "pon.reload";
    }

    public void init() {
        logger.info("====== load olt service...");
        int result = reloadOltService();
        // -1 means the query returned no elements or failed, so the map keeps its initial empty
        // state.
        if (result == -1) {
            logger.error("xxxxxx load olt service failed!!!");
        } else {
            logger.info("====== load olt service complete:size=" + result);
        }
    }

    @Override
    public Integer reloadOltService() {
        logger.info("====== reload olt service...");
        List<Managedelement> list = getOltService(null, null, null, null, null);
        // An empty result, whether from an error or from no matching rows, keeps the current map
        // instead of replacing it with an empty one.
        if (null == list || list.isEmpty()) {
            logger.error("xxxxxx reload olt service failed!!!");
            return -1;
        }
        Map<Long, Managedelement> tempMap = new HashMap<Long, Managedelement>();
        for (Managedelement olt : list) {
            logger.debug(olt.toString());
            // If two elements share an id, the last one seen wins.
            tempMap.put(olt.getId(), olt);
        }
        // A single reference assignment; the map is fully built before it becomes visible.
        oltServiceMap = tempMap;

        logger.info("====== reload OLT service complete:size=" + oltServiceMap.size());
        return oltServiceMap.size();
    }

    private List<Managedelement> getOltService(Managedelement managedelement, Integer firstResult, Integer maxResult, String sortField, String order) {
        JPASupportSpringImpl jpaSupport = new JPASupportSpringImpl();
        StringBuffer jpql = new StringBuffer();
        HashMap mapValue = new HashMap();
        // The 1=1 prefix lets every condition be appended with a leading "and".
        jpql.append("select o from Managedelement o where 1=1 ");
        jpql.append("and  o.devicetype=:devicetype");
        mapValue.put("devicetype", 1);


        List<Managedelement> list = new ArrayList<Managedelement>();
        try {
            // On any exception the error is logged and the empty list created above is returned,
            // which the caller treats as a failed reload.
            list = JPAUtil.getInstance().findObjects(jpaSupport, jpql.toString(), "o", mapValue, firstResult, maxResult);
        } catch (Exception e) {
            logger.error("xxxxxx ", e);
        }
        return list;
    }

    public Map<Long, Managedelement> getOltServiceMap() {
        return oltServiceMap;
    }

    @Override
    public Managedelement getOltMgr(Long id) {
        return oltServiceMap.get(id);
    }

    @Override
    public List<Managedelement> getOltMgrList() throws RemoteException {
        List<Managedelement> mgrList = null;
        // Returns null, not an empty list, when nothing is cached.
        if (oltServiceMap != null && oltServiceMap.size() > 0) {
            mgrList = new ArrayList<Managedelement>();
            for (Managedelement managedelement : oltServiceMap.values()) {
                if (managedelement != null) {
                    mgrList.add(managedelement);
                }
            }
        }
        return mgrList;
    }
}
