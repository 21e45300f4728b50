/*
 * Inserts 100,000 Log rows inside a single JPASupport transaction, each with a fresh DN from
 * SysUtil.nextDN and the category test. ServerEnv.initServiceEnv runs first, then begin, the
 * inserts, end and release, in that order.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.ServerEnv;
import com.taldatia.nms.valueobject.sys.Log;

public class TestJPAID {


    public static void main(String[] args) throws Exception {
        ServerEnv.initServiceEnv();
        JPASupport jpaSupport = JPASupportFactory.createJPASupport();
        jpaSupport.begin();
        for (int i = 0; i < 100000; i++) {

            Log log = new Log();
            log.setDn(SysUtil.nextDN());
            log.setCategory("test");
            JPAUtil.getInstance().createObject(jpaSupport,-1,log);

        }
        jpaSupport.end();
        jpaSupport.release();
    }

}
