package com.taldatia.nms.db.components.service;

import java.util.List;

/**
 * Plain queries on a caller's JPASupport.
 */
public class DBUtil {

    private static DBUtil instance = new DBUtil();

    public static DBUtil getInstance() {
        return instance;
    }

    /**
     * A native SQL query; rows of one column come back as values (e.g. String), others as
     * Object[].
     */
    public List querySQL(JPASupport support, String sql) {
        return support.getEntityManager().createNativeQuery(sql).getResultList();
    }

    public List queryAllObjects(JPASupport support, Class cls) throws Exception {
        return JPAUtil.getInstance().findAllObjects(support, cls);
    }
}
