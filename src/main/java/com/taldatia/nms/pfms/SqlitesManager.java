/*
 * Caches one JPASupport per SQLite file name in a HashMap and creates it through JPASupportFactory
 * on first request. Later requests for the same name get the cached instance.
 */
package com.taldatia.nms.pfms;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;

import java.io.FileNotFoundException;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SqlitesManager {

    private Log logger = LogFactory.getLog(this.getClass());
    private HashMap<String,JPASupport> map = new HashMap<String, JPASupport>();
    public SqlitesManager() {
    }

    /**
     * Synchronized, so the lookup and put on the shared map run as one step with respect to the
     * other synchronized method.
     */
    public synchronized JPASupport getSqliteJpaSupport(String fileUrl) throws FileNotFoundException {
        JPASupport jpaSupport = map.get(fileUrl);
        if(jpaSupport != null)
            return jpaSupport;
        jpaSupport = JPASupportFactory.createSqliteJPASupport(fileUrl);
        map.put(fileUrl,jpaSupport);
        return jpaSupport;
    }
    /**
     * When the lookup throws FileNotFoundException, the file name is logged at info level and
     * creation is tried again through createSqliteJpaSupport.
     */
    public synchronized JPASupport getOrCreateSqliteJpaSupport(String fileUrl){
        try {
            return getSqliteJpaSupport(fileUrl);
        } catch (FileNotFoundException e) {
            logger.info("create db "+fileUrl);
            return createSqliteJpaSupport(fileUrl);
        }
    }
    /**
     * Puts the new instance under fileUrl, replacing any instance already cached for that name.
     */
    public JPASupport createSqliteJpaSupport(String fileUrl){
        JPASupport jpaSupport = JPASupportFactory.createSqliteJPASupport(fileUrl);
        map.put(fileUrl,jpaSupport);
        return jpaSupport;
    }
}
