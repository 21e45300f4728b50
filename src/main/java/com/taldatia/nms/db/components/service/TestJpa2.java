/*
 * Times lookups of alarm-related data and prints the duration of each step. main boots the Spring
 * context, records the start time and calls QueryThread's run once for each of total names. Each
 * QueryThread times a managed-element lookup made with two freshly generated DNs, then a port
 * lookup for an alarm built with a fresh source object name. RunThread times two JPQL queries by
 * dn in a read-only context and one plain JDBC query, and uses count, total and t1 to print an
 * overall time when the last run finishes.
 */
package com.taldatia.nms.db.components.service;

import com.taldatia.nms.alarm.service.AlarmQuery;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.util.jdbc.JDBCUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestJpa2 {


    private static Object lock = new Object();
    /**
     * Number of RunThread runs that have finished; main resets it to 0 before starting.
     */
    private static volatile int count = 0;
    /**
     * How many runs main makes, and the value count must reach before the overall time is printed.
     */
    private static int total = 30;
    /**
     * Start time set by main. Inside RunThread.run a local t1 hides it, so only the final message
     * at the end of that method reads this static value.
     */
    private static long t1 = -1;


    public static void main(String[] args) throws Exception {

        String[] location = new String[] {
                "appserver-spring.xml"
        };

        new ClassPathXmlApplicationContext(location);
        t1 = System.currentTimeMillis();
        count = 0;
        for (int i = 0; i< total; i++){
             new QueryThread("Thread" + i).run();
        }

    }
    static class QueryThread extends Thread {
        private String name = null;
        public QueryThread(String name){
            this.name = name;
        }
        public void run() {
            long t1 = System.currentTimeMillis();
            AlarmQuery.getInstance().getMEByNatvieName(SysUtil.nextDN(),SysUtil.nextDN());
            long t2 = System.currentTimeMillis();
            System.out.println(name + " query me spend" + (t2-t1) +"ms");
            Alarminformation alarminformation = new Alarminformation();
            alarminformation.setSourceobjectname(SysUtil.nextDN());
            alarminformation.setEmsDn("abc");
            AlarmQuery.getInstance().getPortByAlarmEvent(alarminformation);
            long t3 = System.currentTimeMillis();
            System.out.println(name + " query port spend" + (t3-t2) +"ms");
        }
    }
    static class RunThread extends Thread {
        private String name = null;
        public RunThread(String name){
            this.name = name;
        }
        public void run() {
            // Both JPQL queries share this read-only context, and the dn compared is the thread's
            // own name.
            JPAContext ctx  = JPAContext.prepareReadOnlyContext();
            long t1 = System.currentTimeMillis();
            try {
                JPAUtil.getInstance().findObjects(ctx, "select c from Curralarm c where c.dn = '" + name +"'");
            } catch (Exception e) {
            }

            long t2 = System.currentTimeMillis();
            System.out.println(name + "spend " + (t2-t1) +"ms");
            try {
                JPAUtil.getInstance().findObjects(ctx, "select c from Managedelement c where c.dn = '" + name +"'");
            } catch (Exception e) {
            }
            long t3 = System.currentTimeMillis();
            System.out.println(name + "managedelement spend " + (t3-t2) +"ms");

            Connection connection = null;
            try {
                connection = JDBCUtil.getConnection("Oracle", "", "nms", "nms");
                PreparedStatement ps = connection.prepareStatement("select c.* from F_status c where c.dn = ?");
                ps.setString(1, name);
                ps.executeQuery();
                connection.close();
            } catch (Exception e) {

            } finally {
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (Exception e) {
                    }
                }
            }
            long t4 = System.currentTimeMillis();
            System.out.println(name + "jdbc spend " + (t4-t3) +"ms");


            // The run that brings count up to total prints the time elapsed since main set the
            // static t1.
            if (++count == total)
                System.out.println("Total spend " + (System.currentTimeMillis() - t1) +"ms");

        }
    }
}
