/*
 * JUnit test that starts a Spring context and then saves one RRegion through JPAUtil inside a
 * JPAContext. The context is ended on success, rolled back with the exception rethrown on failure,
 * and released in every case.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestRRegion {
    String[] locations = new String[] { "appserver-spring.xml" };
    ApplicationContext appctx ;

    @Before
    public void setUpBeforeClass() throws Exception {
        appctx = new ClassPathXmlApplicationContext(locations);
    }

    @After
    public void tearDownAfterClass() throws Exception {
    }

    @Test
    public void test_O_Room() throws Exception{
        JPAContext context = JPAContext.prepareContext();
        RRegion reg = new RRegion();
        reg.setDn("昆明市");
        reg.setName("昆明市");
        reg.setParentRegionDn("云南");
        try{
            // The -1L argument is passed as given, and its meaning lies inside saveObject.
            JPAUtil.getInstance().saveObject(context, -1L, reg);
            context.end();
        }catch(Exception ex ){
            context.rollback();
            throw ex;
        }finally{
            // The finally block releases the context whether end ran or the rollback path was
            // taken.
            context.release();
        }
    }
}
