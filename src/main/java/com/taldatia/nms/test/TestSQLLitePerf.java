/*
 * Defines a thread that opens a SQLite-backed JPASupport on db/<name>.db and inserts one
 * Alarminformation row with a fresh DN in its own transaction. It then releases the support. main
 * creates no threads.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.log.LogUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

public class TestSQLLitePerf {

    static class TestThread extends Thread{
        private String name;

        /**
         * The first argument becomes the Thread name and the second selects the database file, so
         * two threads can share one file under different thread names.
         */
        TestThread(String name, String name1) {
            super(name);
            this.name = name1;
        }

        public void run() {
            JPASupport sqliteJPASupport = null;
            try {
                sqliteJPASupport = JPASupportFactory.createSqliteJPASupport("db/"+name+".db");

                Alarminformation alarminformation = new Alarminformation();
                alarminformation.setDn(SysUtil.nextDN());
                sqliteJPASupport.begin();
                JPAUtil.getInstance().createObject(sqliteJPASupport, -1, alarminformation);
                sqliteJPASupport.end();
            } catch (Exception e) {
                // Failures are only logged and the thread ends. release() is still called in
                // finally.
                LogUtil.error(getClass(),e,e);
            } finally {
                // The null check covers a failure inside createSqliteJPASupport, where nothing was
                // opened. A failure in release is logged as well, so it cannot escape run.
                if (sqliteJPASupport != null) {
                    try {
                        sqliteJPASupport.release();
                    } catch (Exception e) {
                        LogUtil.error(getClass(),e,e);
                    }
                }
            }
        }
    }

    public static void main(String[] args) {
       
    }


}
