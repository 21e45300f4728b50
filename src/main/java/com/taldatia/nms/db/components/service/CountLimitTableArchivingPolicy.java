/*
 * Counts the rows of one entity class through JPAUtil and logs how many rows exceed the configured
 * limit.
 */
package com.taldatia.nms.db.components.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.ejb.EntityManagerImpl;

public class CountLimitTableArchivingPolicy {
    private Log logger = LogFactory.getLog(getClass());
    private int rowCountlimit ;
    private Class cls = null;

    public void archive(){
        EntityManagerImpl em = null;
        JPASupport jpaSupport = new JPASupportSpringImpl() ;
        long number = 0;
        try {
            // If counting fails, the error is logged and number stays 0, so the limit check below
            // never passes.
            number = JPAUtil.getInstance().findObjectsCount(jpaSupport,cls,null) ;
        } catch (Exception e) {
            logger.error(e,e);
        }
        logger.info(" row number = "+number) ;
        if(number>rowCountlimit){
            // For example, 1200 rows with a limit of 1000 logs 200 rows to be archived.
            long toBeDeleteRowNumber = number-rowCountlimit ;
            logger.info(toBeDeleteRowNumber+" rows to be archived .");
        }
    }
}
