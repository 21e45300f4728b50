/*
 * Inserts Curralarm rows into an SQLite-backed JPA store through one shared JPASupport, wrapping
 * each insert in its own begin and end and printing the index of any insert that takes more than
 * 100 ms. main boots the Spring context, runs one HisAlarm query with trailing arguments 0 and 100
 * and prints how many objects it returned, runs Run, then sleeps.
 */
package com.taldatia.nms.db.components.service;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.util.List;

import javax.persistence.GenerationType;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestJPA3 {


    static class Run implements Runnable{


        public void run() {
            long start = System.currentTimeMillis();
            // One support for abc.db serves all 100000 inserts; it is released after the loop,
            // whether the loop finishes or the outer catch fires.
            JPASupport support = JPASupportFactory.createSqliteJPASupport("abc.db");
            try {
                for (int i = 0; i< 100000; i++){
                    long t1 = System.currentTimeMillis();

                    Curralarm alarm = new Curralarm();
                    alarm.setAlarmstatus(1);
                    alarm.setDn(SysUtil.nextDN());
                    try {
                        support.begin();
                        JPAUtil.getInstance().createObject(support, -1L, alarm);
                        support.end();
                    } catch(Exception e){

                        e.printStackTrace();
                    }
                    long t = System.currentTimeMillis() - t1;
                    if (t > 100)
                    System.out.println(i + ": spend : " + t + " ms");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            support.release();
            long tt2 = System.currentTimeMillis() - start;
            System.out.println("total spend : " + tt2 + " ms");
        }
    }


    public static void main(String[] args) throws Exception {
        System.out.println(GenerationType.TABLE);
        String[] ss = new String[]{"appserver-spring.xml"};
        new ClassPathXmlApplicationContext(ss);
        List objects = JpaServerUtil.getInstance().findObjects("select c from com.taldatia.nms.valueobject.alarm.HisAlarm c where (1 = 1)  order by c.lastoccurrence desc", null,null,0,100);

        System.out.println("objects = " + objects.size());



        for (int i=0;i<1;i++){

            new Thread(new Run()).run();
        }



        // 10,000,000 ms is 10,000 seconds, or about 2.8 hours, during which the JVM stays alive.
        Thread.sleep(10000000);
    }
}
