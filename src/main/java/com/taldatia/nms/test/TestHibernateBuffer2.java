/*
 * Loads the appserver-spring.xml Spring context, then creates 100,000 Managedelement records on a
 * single JPASupport between one begin and one end call.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.physical.Managedelement;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestHibernateBuffer2 {
public static void main(String[] args) throws Exception {
    new ClassPathXmlApplicationContext(new String[]{"appserver-spring.xml"});
    JPASupport jpaSupport = JPASupportFactory.createJPASupport();

    jpaSupport.begin();
    for ( int i = 0; i < 100000; i++ ) {
        Managedelement me = new Managedelement();
        // Each record gets its DN from SysUtil.nextDN; no other field is set.
        me.setDn(SysUtil.nextDN());
        JPAUtil.getInstance().createObject(jpaSupport, -1,me);
    }
    jpaSupport.end();
    System.out.println("finish");

    }
}
