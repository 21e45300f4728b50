/*
 * Compares three ways of setting the agent field of Curralarm rows, run in sequence from main
 * after the Spring context loads. The first saves each entity in its own transaction, the second
 * issues one update statement per row, and the third issues updates covering up to 900 ids at a
 * time. Each test reads its rows with a short-lived JPASupport and releases it. It then opens a
 * new JPASupport for every write and prints the elapsed milliseconds.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.net.URL;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestJpa4 {


    public static void testLineUpdate() throws Exception {
        JPASupport support = JPASupportFactory.createJPASupport();
        // The last two arguments, 10 and 20, are paging values passed to findObjects; the other
        // two tests pass 0 and 10000 instead.
        List<Curralarm> alarms = JPAUtil.getInstance().findObjects(support,"select c from Curralarm c order by c.type",null,null,10,20);
        System.out.println("alarm size = " + alarms.size());
        // The read support is released before t1 is taken, so the timing covers only the writes.
        support.release();
        long t1 = System.currentTimeMillis();
        int i=0;
        for (Curralarm alarm : alarms) {
            support = JPASupportFactory.createJPASupport();
            support.begin();
            alarm.setAgent("aaa1");
            JPAUtil.getInstance().saveObject(support,-1,alarm);
            support.end();
            support.release();

        }
        long t2 = System.currentTimeMillis()-t1;
        System.out.println(" spend : "+t2+"ms");
    }
    public static void testSqlUpdate() throws Exception {
        JPASupport support = JPASupportFactory.createJPASupport();
        List<Curralarm> alarms = JPAUtil.getInstance().findObjects(support,"select c from Curralarm c",null,null,0,10000);
        System.out.println("alarm size = " + alarms.size());
        support.release();
        long t1 = System.currentTimeMillis();
        for (Curralarm alarm : alarms) {
            support = JPASupportFactory.createJPASupport();
            support.begin();
            // The statement is built by concatenating the numeric id, so an alarm with id 42
            // yields update Curralarm c set c.agent = 'bbb' where c.id = 42.
            JPAUtil.getInstance().executeQL(support,("update Curralarm c set c.agent = 'bbb' where c.id = "+alarm.getId()));
            support.end();
            support.release();
        }
        long t2 = System.currentTimeMillis();
        System.out.println("testSqlUpdate spend : "+(t2-t1)+"ms");
    }
    public static void testBatchUpdate() throws Exception {
        JPASupport support = JPASupportFactory.createJPASupport();
        List<Curralarm> alarms = JPAUtil.getInstance().findObjects(support,"select c from Curralarm c",null,null,0,10000);
        System.out.println("alarm size = " + alarms.size());
        support.release();
        long t1 = System.currentTimeMillis();
        int cursor = 0;
        while(cursor<alarms.size()){
            // Clamps the batch end to the list size: with 2000 alarms the batches cover indices
            // 0-899, 900-1799 and 1800-1999.
            int max = cursor+900>alarms.size()?alarms.size():cursor+900;
            // The leading -1 lets every real id be prefixed with a comma, and it keeps the in list
            // non-empty without a first-element check.
            StringBuffer ids = new StringBuffer("update Curralarm c set c.agent = 'ccc' where c.id in (-1");
            for (int i1 = cursor; i1 < max; i1++) {
                ids.append(",").append(alarms.get(i1).getId());
            }
            ids.append(")");
            support = JPASupportFactory.createJPASupport();
            support.begin();
            JPAUtil.getInstance().executeQL(support,ids.toString());
            support.end();
            support.release();


            // Moving cursor to max ends the loop once max reaches alarms.size().
            cursor = max;
        }


        support.release();
        long t2 = System.currentTimeMillis()-t1;
        System.out.println("testBatchUpdate spend : "+t2+"ms");
    }

    public static void main(String[] args)  throws Exception{
        // Looks up the JAX-WS provider service file on the classpath and prints its URL, or null
        // when it is absent.
        URL resource = TestJpa4.class.getClassLoader().getResource("META-INF/services/javax.xml.ws.spi.Provider");
        System.out.println("resource = " + resource);
        String[] locations = new String[]{"appserver-spring.xml"};
        ApplicationContext ctx = new ClassPathXmlApplicationContext(locations);

        testLineUpdate();

        testSqlUpdate();

        testBatchUpdate();
    }
}
