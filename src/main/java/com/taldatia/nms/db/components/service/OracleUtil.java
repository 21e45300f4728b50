package com.taldatia.nms.db.components.service;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

/**
 * Native SQL statements on the main database.
 */
public class OracleUtil {

    /**
     * Runs a native update/delete statement; it joins the support's running transaction, or
     * commits on its own when none runs. Returns the number of rows.
     */
    public static int executeNativeSql(JPASupport support, String sql) throws Exception {
        EntityManager em = support.getEntityManager();
        EntityTransaction tx = em.getTransaction();
        boolean own = !tx.isActive();
        if (own)
            tx.begin();
        try {
            int rows = em.createNativeQuery(sql).executeUpdate();
            if (own)
                tx.commit();
            return rows;
        } catch (Exception e) {
            if (own && tx.isActive())
                tx.rollback();
            throw e;
        }
    }
}
