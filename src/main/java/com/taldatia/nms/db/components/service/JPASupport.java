/*
 * Session wrapper around a JPA EntityManager. In this code's use, begin is called first, then work
 * is done, then end, then release.
 */
package com.taldatia.nms.db.components.service;

import javax.persistence.EntityManager;

public interface JPASupport {
    public void addReturnObjects(Object ins);
    public EntityManager getEntityManager();
    public void begin() throws Exception;
    public void end() throws Exception;
    public void rollback();
    public void release();
    
}
