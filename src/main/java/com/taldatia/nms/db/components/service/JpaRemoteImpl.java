/*
 * Adapts the afx container's remote db interface to JpaServerUtil: each method forwards its
 * arguments unchanged to the shared singleton and keeps no state, so no two calls share a
 * transaction.
 */
package com.taldatia.nms.db.components.service;

import com.taldatia.nms.db.api.JpaRemoteIFC;
import com.taldatia.nms.valueobject.BObject;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The db service in the afx container, bound as "nms.db"; each call is a unit of work of
 * JpaServerUtil.
 */
public class JpaRemoteImpl extends DefaultServiceImpl implements JpaRemoteIFC {

    public JpaRemoteImpl() throws RemoteException {
        super();
    }

    public String getJndiNamePrefix() {
        return "nms.db";
    }

    public List findAllObjects(Class cls) throws RemoteException, Exception {
        return JpaServerUtil.getInstance().findAllObjects(cls);
    }

    public Object findObjectById(Class cls, long id) throws RemoteException, Exception {
        return JpaServerUtil.getInstance().findObjectById(cls, id);
    }

    /**
     * Merges, so the returned copy, not obj, carries the stored state such as a newly assigned id.
     */
    public BObject saveObject(long sessionKey, BObject obj) throws RemoteException, Exception {
        return JpaServerUtil.getInstance().saveObject(sessionKey, obj);
    }

    /**
     * Runs with session key -1; an object already gone is skipped without error.
     */
    public void removeObject(BObject obj) throws RemoteException, Exception {
        JpaServerUtil.getInstance().removeObject(obj);
    }

    /**
     * The string is passed to createQuery, so it must be JPQL, not native SQL; returns the
     * affected row count.
     */
    public int executeUpdateSQL(String ql) throws RemoteException, Exception {
        return JpaServerUtil.getInstance().executeUpdateSQL(ql);
    }
}
