package com.taldatia.nms.db.components.client;

import com.taldatia.nms.db.components.service.JpaServerUtil;
import com.taldatia.nms.valueobject.BObject;

import java.util.List;
import java.util.Map;

/**
 * The database access of clients, tools and services. It works in-process on the main database
 * (unit "smartodn", the same one the server uses); each call is a unit of work of its own, so the
 * objects returned are detached.
 */
public class JpaClient {

    private static JpaClient instance = new JpaClient();

    public static JpaClient getInstance() {
        return instance;
    }

    public List findObjects(String ql) throws Exception {
        return JpaServerUtil.getInstance().findObjects(ql);
    }

    /**
     * See JPAUtil for alias and params ($Where); first and max may be null.
     */
    public List findObjects(String ql, String alias, Map params, Integer first, Integer max) throws Exception {
        return JpaServerUtil.getInstance().findObjects(ql, alias, params, first, max);
    }

    public List findAllObjects(Class cls) throws Exception {
        return JpaServerUtil.getInstance().findAllObjects(cls);
    }

    public <T> T findObjectByDN(Class<T> cls, String dn) throws Exception {
        return JpaServerUtil.getInstance().findObjectByDN(cls, dn);
    }

    public Object findObjectById(Class cls, long id) throws Exception {
        return JpaServerUtil.getInstance().findObjectById(cls, id);
    }

    /**
     * Runs a JPQL count query.
     */
    public Long findObjectsCount(String ql) throws Exception {
        return JpaServerUtil.getInstance().findObjectsCount(ql);
    }

    /**
     * Runs a native SQL query whose rows are objects of the entity class.
     */
    public List querySql(String sql, Class cls) throws Exception {
        return JpaServerUtil.getInstance().querySql(sql, cls);
    }

    public BObject saveObject(long sessionKey, BObject obj) throws Exception {
        return JpaServerUtil.getInstance().saveObject(sessionKey, obj);
    }

    public BObject storeObjectByDn(long sessionKey, BObject obj) throws Exception {
        return JpaServerUtil.getInstance().storeObjectByDn(sessionKey, obj);
    }

    public void removeObject(BObject obj) throws Exception {
        JpaServerUtil.getInstance().removeObject(obj);
    }

    /**
     * Runs a JPQL update or delete; returns the number of rows.
     */
    public int executeUpdateSQL(String ql) throws Exception {
        return JpaServerUtil.getInstance().executeUpdateSQL(ql);
    }
}
