package com.taldatia.nms.db.components.service;

import com.taldatia.nms.valueobject.BObject;

import java.util.List;
import java.util.Map;

/**
 * The JPA operations of the db service for callers without a context of their own: each call runs
 * in its own unit of work on the main database (committed at the end, rolled back on failure), so
 * the objects returned are detached.
 */
public class JpaServerUtil {

    private static JpaServerUtil instance = new JpaServerUtil();

    public static JpaServerUtil getInstance() {
        return instance;
    }

    private interface Work {
        Object run(JPASupport support) throws Exception;
    }

    private Object execute(Work work) throws Exception {
        JPASupport support = JPASupportFactory.createJPASupport();
        try {
            support.begin();
            Object result = work.run(support);
            support.end();
            return result;
        } catch (Exception e) {
            support.rollback();
            throw e;
        } finally {
            support.release();
        }
    }

    public Object findObjectById(final Class cls, final long id) throws Exception {
        return execute(s -> JPAUtil.getInstance().findObjectById(s, cls, id));
    }

    public <T> T findObjectByDN(final Class<T> cls, final String dn) throws Exception {
        return (T) execute(s -> JPAUtil.getInstance().findObjectByDn(s, -1L, cls, dn));
    }

    public List findAllObjects(final Class cls) throws Exception {
        return (List) execute(s -> JPAUtil.getInstance().findAllObjects(s, cls));
    }

    public List findObjects(final String ql) throws Exception {
        return (List) execute(s -> JPAUtil.getInstance().findObjects(s, ql));
    }

    public List findObjects(final String ql, final String alias, final Map params, final Integer first, final Integer max) throws Exception {
        return (List) execute(s -> JPAUtil.getInstance().findObjects(s, ql, alias, params, first, max));
    }

    /**
     * Runs a JPQL count query.
     */
    public Long findObjectsCount(final String ql) throws Exception {
        return (Long) execute(s -> ((Number) s.getEntityManager().createQuery(ql).getSingleResult()).longValue());
    }

    public List queryQL(final String ql) throws Exception {
        return (List) execute(s -> JPAUtil.getInstance().queryQL(s, ql));
    }

    /**
     * Runs a native SQL query whose rows are objects of the entity class.
     */
    public List querySql(final String sql, final Class cls) throws Exception {
        return (List) execute(s -> s.getEntityManager().createNativeQuery(sql, cls).getResultList());
    }

    public BObject saveObject(final long sessionKey, final BObject obj) throws Exception {
        return (BObject) execute(s -> JPAUtil.getInstance().saveObject(s, sessionKey, obj));
    }

    public BObject storeObjectByDn(final long sessionKey, final BObject obj) throws Exception {
        return (BObject) execute(s -> JPAUtil.getInstance().storeObjectByDn(s, sessionKey, obj));
    }

    public void removeObject(final BObject obj) throws Exception {
        execute(s -> {
            JPAUtil.getInstance().removeObject(s, -1L, obj);
            return null;
        });
    }

    /**
     * Runs a JPQL update or delete; returns the number of rows.
     */
    public int executeUpdateSQL(final String ql) throws Exception {
        return (Integer) execute(s -> JPAUtil.getInstance().executeQL(s, ql));
    }
}
