package com.taldatia.nms.db.components.service;

import com.taldatia.nms.common.CommonUtil;
import com.taldatia.nms.common.DatePeriod;
import com.taldatia.nms.valueobject.BObject;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.hibernate.Hibernate;

/**
 * The JPA operations every part of the server uses, each on the JPASupport (or JPAContext) the
 * caller holds. A write joins the caller's running transaction; when none runs (a read-only
 * context) it runs in a transaction of its own. The session key names the caller's session and does
 * not change the work.
 *
 * A query may hold the placeholder $Where: it is replaced by " and alias.field = :field" for each
 * entry of the parameter map (a DatePeriod value gives "alias.field >= :field_start and
 * alias.field <= :field_end"). Without $Where the map entries are bound as named parameters.
 */
public class JPAUtil {
    public static final String WHERE_PLACEHOLDER = "$Where";

    private static JPAUtil instance = new JPAUtil();

    public static JPAUtil getInstance() {
        return instance;
    }

    private interface Work {
        Object run(EntityManager em) throws Exception;
    }

    private Object write(JPASupport support, Work work) throws Exception {
        EntityManager em = support.getEntityManager();
        EntityTransaction tx = em.getTransaction();
        boolean own = !tx.isActive();
        if (own)
            tx.begin();
        try {
            Object result = work.run(em);
            if (own)
                tx.commit();
            return result;
        } catch (Exception e) {
            if (own && tx.isActive())
                tx.rollback();
            throw e;
        }
    }

    /**
     * Inserts a new object; createDate is set when empty.
     */
    public BObject createObject(JPASupport support, long sessionKey, final BObject obj) throws Exception {
        return (BObject) write(support, em -> {
            if (obj.getCreateDate() == null)
                obj.setCreateDate(new Date());
            em.persist(obj);
            return obj;
        });
    }

    /**
     * Inserts the object when it has no id, else updates it; returns the stored copy.
     */
    public BObject saveObject(JPASupport support, long sessionKey, final BObject obj) throws Exception {
        return (BObject) write(support, em -> {
            stamp(obj);
            return em.merge(obj);
        });
    }

    /**
     * Updates an object that is already stored; returns the stored copy.
     */
    public BObject storeObject(JPASupport support, long sessionKey, final BObject obj) throws Exception {
        return (BObject) write(support, em -> {
            obj.setUpdateDate(new Date());
            return em.merge(obj);
        });
    }

    /**
     * Updates the stored object of the same class and dn, or inserts the object when there is none.
     */
    public BObject storeObjectByDn(JPASupport support, long sessionKey, final BObject obj) throws Exception {
        return (BObject) write(support, em -> {
            BObject old = (BObject) findObjectByDn(support, sessionKey, Hibernate.getClass(obj), obj.getDn());
            if (old != null) {
                obj.setId(old.getId());
                if (obj.getCreateDate() == null)
                    obj.setCreateDate(old.getCreateDate());
            }
            stamp(obj);
            return em.merge(obj);
        });
    }

    private void stamp(BObject obj) {
        Date now = new Date();
        if (obj.getCreateDate() == null)
            obj.setCreateDate(now);
        if (obj.getId() != null)
            obj.setUpdateDate(now);
    }

    public void removeObject(JPASupport support, long sessionKey, final BObject obj) throws Exception {
        write(support, em -> {
            Object stored = em.contains(obj) ? obj : em.find(Hibernate.getClass(obj), obj.getId());
            if (stored != null)
                em.remove(stored);
            return null;
        });
    }

    public void deleteObject(JPASupport support, long sessionKey, BObject obj) throws Exception {
        removeObject(support, sessionKey, obj);
    }

    /**
     * Reads the stored state of the object (by class and id); null when it is gone.
     */
    public BObject loadObject(JPASupport support, BObject obj) throws Exception {
        return obj.getId() == null ? null : (BObject) support.getEntityManager().find(Hibernate.getClass(obj), obj.getId());
    }

    public Object findObjectById(JPASupport support, Class cls, Long id) throws Exception {
        return support.getEntityManager().find(cls, id);
    }

    /**
     * The first object of the class with this dn, or null.
     */
    public Object findObjectByDn(JPASupport support, long sessionKey, Class cls, String dn) throws Exception {
        List l = support.getEntityManager().createQuery("select c from " + cls.getName() + " c where c.dn = :dn")
                .setParameter("dn", dn).setMaxResults(1).getResultList();
        return l.isEmpty() ? null : l.get(0);
    }

    public List findAllObjects(JPASupport support, Class cls) throws Exception {
        return support.getEntityManager().createQuery("select c from " + cls.getName() + " c").getResultList();
    }

    public List findObjects(JPASupport support, String ql) throws Exception {
        return support.getEntityManager().createQuery(ql).getResultList();
    }

    /**
     * A page of the query's results: first and max may be null (no limit).
     */
    public List findObjects(JPASupport support, String ql, String alias, Map params, Integer first, Integer max) throws Exception {
        Query query = createQuery(support.getEntityManager(), ql, alias, params);
        if (first != null)
            query.setFirstResult(first);
        if (max != null)
            query.setMaxResults(max);
        return query.getResultList();
    }

    /**
     * Objects of the example's class whose field equals the example's value of that field (exact),
     * or contains it (not exact).
     */
    public List findObjects(JPASupport support, BObject example, boolean exact, String field) throws Exception {
        Object value = CommonUtil.getInstance().getFiledValue(example, field);
        String ql = "select c from " + Hibernate.getClass(example).getName() + " c where c." + field;
        if (value == null)
            return findObjects(support, ql + " is null");
        Query query = support.getEntityManager().createQuery(ql + (exact ? " = :v" : " like :v"));
        query.setParameter("v", exact ? value : "%" + value + "%");
        return query.getResultList();
    }

    /**
     * Number of objects of the class that match the parameter map (see the class comment).
     */
    public long findObjectsCount(JPASupport support, Class cls, Map params) throws Exception {
        String ql = "select count(c) from " + cls.getName() + " c where (1=1) " + WHERE_PLACEHOLDER;
        return ((Number) createQuery(support.getEntityManager(), ql, "c", params).getSingleResult()).longValue();
    }

    /**
     * Objects of cls joined to obj through the map entity mapClass: mapKeys[0] is the map's field
     * holding obj's dn, mapKeys[1] the field holding the dn of the cls object.
     */
    public List findObjectsByMapTable(JPASupport support, Class cls, BObject obj, Class mapClass, String[] mapKeys) throws Exception {
        String ql = "select c from " + cls.getName() + " c, " + mapClass.getName() + " m where m." + mapKeys[0]
                + " = :dn and m." + mapKeys[1] + " = c.dn";
        return support.getEntityManager().createQuery(ql).setParameter("dn", obj.getDn()).getResultList();
    }

    /**
     * Runs a JPQL update or delete; returns the number of rows.
     */
    public int executeQL(JPASupport support, final String ql) throws Exception {
        return (Integer) write(support, em -> em.createQuery(ql).executeUpdate());
    }

    public int executeQL(JPASupport support, final String ql, final String alias, final Map params) throws Exception {
        return (Integer) write(support, em -> createQuery(em, ql, alias, params).executeUpdate());
    }

    /**
     * A JPQL query whose rows are values (e.g. one column).
     */
    public List queryQL(JPASupport support, String ql) throws Exception {
        return support.getEntityManager().createQuery(ql).getResultList();
    }

    /**
     * A native SQL query; rows of one column come back as values, others as Object[].
     */
    public List querySQL(JPASupport support, String sql) throws Exception {
        return support.getEntityManager().createNativeQuery(sql).getResultList();
    }

    private Query createQuery(EntityManager em, String ql, String alias, Map params) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        if (ql.contains(WHERE_PLACEHOLDER)) {
            StringBuilder where = new StringBuilder();
            String prefix = alias == null ? "" : alias + ".";
            if (params != null) {
                for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry e = (Map.Entry) it.next();
                    String field = String.valueOf(e.getKey());
                    String name = field.replace('.', '_');
                    if (e.getValue() instanceof DatePeriod) {
                        DatePeriod period = (DatePeriod) e.getValue();
                        if (period.getStartDate() != null) {
                            where.append(" and ").append(prefix).append(field).append(" >= :").append(name).append("_start");
                            values.put(name + "_start", period.getStartDate());
                        }
                        if (period.getEndDate() != null) {
                            where.append(" and ").append(prefix).append(field).append(" <= :").append(name).append("_end");
                            values.put(name + "_end", period.getEndDate());
                        }
                    } else {
                        where.append(" and ").append(prefix).append(field).append(" = :").append(name);
                        values.put(name, e.getValue());
                    }
                }
            }
            ql = ql.replace(WHERE_PLACEHOLDER, where.toString());
        } else if (params != null) {
            values.putAll(params);
        }
        Query query = em.createQuery(ql);
        for (Map.Entry<String, Object> e : values.entrySet())
            query.setParameter(e.getKey(), e.getValue());
        return query;
    }
}
