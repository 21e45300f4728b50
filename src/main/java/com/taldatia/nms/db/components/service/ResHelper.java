/*
 * Creates a JPASupportSpringImpl given the name resEntityManagerFactory.
 */
package com.taldatia.nms.db.components.service;

public class ResHelper {
    public static JPASupport createJPASupport(){
        JPASupport jpaSupport = new JPASupportSpringImpl("resEntityManagerFactory");
        return jpaSupport;
    }

}
