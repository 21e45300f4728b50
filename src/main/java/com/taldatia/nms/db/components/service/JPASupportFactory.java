/*
 * Builds JPASupport instances. The default one is Spring-backed; the others run over a local
 * SQLite or H2 file. The file variants create a c3p0 pool fixed at five connections and pass it to
 * a Spring LocalContainerEntityManagerFactoryBean bound to a named persistence unit. They
 * initialise the bean and wrap its EntityManagerFactory in a JPASupportSpringImpl set for
 * single-thread transactions and for clearing the cache on end. The factory bean and the pool are
 * stored in the wrapper's properties under "Factory" and "Datasource", and releaseSqliteDataSource
 * reads them back to close the pool. Two main methods time alarm reads and bulk inserts.
 */
package com.taldatia.nms.db.components.service;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.util.log.LogUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.List;

import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

public class JPASupportFactory {


    /**
     * The persistence setup of this instance is decided by JPASupportSpringImpl's no-argument
     * constructor.
     */
    public static JPASupport createJPASupport() {
        return new JPASupportSpringImpl();
    }
    public static JPASupport createSqliteJPASupport(String path) {


        ComboPooledDataSource ds = new ComboPooledDataSource();
        try {
            // If the driver class is rejected, the error is only logged and setup continues.
            ds.setDriverClass("org.sqlite.JDBC");
        } catch (PropertyVetoException e) {
            LogUtil.error(JPASupportFactory.class,e,e);
        }
        ds.setJdbcUrl("jdbc:sqlite:"+path);

        // Initial, minimum and maximum are all 5, which keeps the pool at exactly five
        // connections.
        ds.setInitialPoolSize(5);
        ds.setMaxPoolSize(5);
        ds.setMinPoolSize(5);

        LocalContainerEntityManagerFactoryBean factory ;
        factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(ds);        

        // The persistence configuration must define a unit with this name, or the factory cannot
        // be built.
        factory.setPersistenceUnitName("sqlitePU");

        // Outside a Spring container, afterPropertiesSet must be called here because it builds the
        // EntityManagerFactory that getObject returns.
        factory.afterPropertiesSet();
        JPASupportSpringImpl jpaSupportSpring = new JPASupportSpringImpl(factory.getObject());
        jpaSupportSpring.setSingleThreadTx(true);
        jpaSupportSpring.setClearCacheOnEnd(true);
        System.out.println("setClearCacheOnEnd");


        // These key names are what releaseSqliteDataSource and the main methods look up later, so
        // they must stay the same.
        jpaSupportSpring.getProperties().put("Factory",factory);
        jpaSupportSpring.getProperties().put("Datasource",ds);

        return jpaSupportSpring;
    }


    public static JPASupport createH2JPASupport(String path) {


        ComboPooledDataSource ds = new ComboPooledDataSource();
        try {
            ds.setDriverClass("org.h2.Driver");
        } catch (PropertyVetoException e) {
            LogUtil.error(JPASupportFactory.class,e,e);
        }


        // H2 options used: MVCC enables multi-version concurrency, and DB_CLOSE_DELAY=-1 keeps the
        // database open after the last connection closes. MODE=MYSQL turns on MySQL compatibility,
        // LOCK_MODE=0 turns off table locking, and MAX_COMPACT_TIME caps compaction on close at
        // 10000 ms.
        ds.setJdbcUrl("jdbc:h2:file:"+path+";MVCC=TRUE;DB_CLOSE_DELAY=-1;MODE=MYSQL;LOCK_MODE=0;MAX_COMPACT_TIME=10000");

        ds.setInitialPoolSize(5);
        ds.setMaxPoolSize(5);
        ds.setMinPoolSize(5);

        LocalContainerEntityManagerFactoryBean factory ;
        factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(ds);

        // Same setup as the SQLite variant apart from the driver, URL and unit name.
        factory.setPersistenceUnitName("h2PU");

        factory.afterPropertiesSet();
        JPASupportSpringImpl jpaSupportSpring = new JPASupportSpringImpl(factory.getObject());
        jpaSupportSpring.setSingleThreadTx(true);
        jpaSupportSpring.setClearCacheOnEnd(true);
        System.out.println("setClearCacheOnEnd");


        jpaSupportSpring.getProperties().put("Factory",factory);
        jpaSupportSpring.getProperties().put("Datasource",ds);

        return jpaSupportSpring;
    }


    /**
     * Works only on instances made by the SQLite or H2 methods. It casts to JPASupportSpringImpl
     * and needs the "Factory" entry to hold the pool.
     */
    public static void releaseSqliteDataSource(JPASupport jpaSupport){
        LocalContainerEntityManagerFactoryBean factory = (LocalContainerEntityManagerFactoryBean) ((JPASupportSpringImpl) jpaSupport).getProperties().get("Factory");
        ComboPooledDataSource ds = (ComboPooledDataSource) factory.getDataSource();
        ds.close();
        try {
            // Waits one second after closing the pool. An interrupt is printed and the method
            // returns normally.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }



    /**
     * Timing harness: reads every alarm record from an H2 file, then inserts one million new
     * records and prints the elapsed milliseconds for each phase.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(new Date(1371698427351l));
        JPASupport jpaSupportSpring = JPASupportFactory.createH2JPASupport("d:/demo2-h2.db");
        long t = System.currentTimeMillis();
        List allObjects = JPAUtil.getInstance().findAllObjects(jpaSupportSpring, Alarminformation.class);
        System.out.println("allObjects = " + allObjects.size());
        long t4 = System.currentTimeMillis();
        System.out.println("t4 = "+(t4-t)+"ms");


        long t1 = System.currentTimeMillis();
        // One begin/end pair spans every insert. If an insert fails, the loop stops, the exception
        // is printed, and end is still called.
        jpaSupportSpring.begin();

        try{
            for (int i = 0; i < 1000000; i++) {
                Alarminformation alarminformation = new Alarminformation() ;
                alarminformation.setCreateDate(new Date());
                alarminformation.setEventname("张三");
                alarminformation.setDn(SysUtil.nextDN());
                JPAUtil.getInstance().createObject(jpaSupportSpring,-1,alarminformation) ;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        jpaSupportSpring.end();
        // In H2, SHUTDOWN COMPACT closes the database and compacts its file. Here it runs after
        // end and before release.
        JPAUtil.getInstance().querySQL(jpaSupportSpring,"shutdown compact");

        jpaSupportSpring.release();
        long t2 = System.currentTimeMillis();
        long t3 = t2-t1;
        System.out.println("t2 = "+t3+"ms");

        // Reads the stored factory entry back to reach the pool and close it after release.
        LocalContainerEntityManagerFactoryBean factory = (LocalContainerEntityManagerFactoryBean) ((JPASupportSpringImpl) jpaSupportSpring).getProperties().get("Factory");
        ComboPooledDataSource ds = (ComboPooledDataSource) factory.getDataSource();
        ds.close();

        Thread.sleep(200);


    }

    /**
     * SQLite counterpart of main. It times reading every alarm record and then exits the JVM with
     * status 1.
     */
    public static void main2(String[] args) throws Exception {
        System.out.println(new Date(1371698427351l));
        JPASupport jpaSupportSpring = JPASupportFactory.createSqliteJPASupport("d:/demo.db");
        long t = System.currentTimeMillis();
        List allObjects = JPAUtil.getInstance().findAllObjects(jpaSupportSpring, Alarminformation.class);
        System.out.println("allObjects = " + allObjects.size());
        long t4 = System.currentTimeMillis();
        System.out.println("t4 = "+(t4-t)+"ms");
        System.exit(1);

        long t1 = System.currentTimeMillis();
        jpaSupportSpring.begin();

        try{
        for (int i = 0; i < 1000000; i++) {
            Alarminformation alarminformation = new Alarminformation() ;
            alarminformation.setCreateDate(new Date());
            alarminformation.setEventname("张三");
            alarminformation.setDn(SysUtil.nextDN());
            JPAUtil.getInstance().createObject(jpaSupportSpring,-1,alarminformation) ;
        }
        }catch (Exception e){
            e.printStackTrace();
        }

        jpaSupportSpring.end();
        jpaSupportSpring.release();
        long t2 = System.currentTimeMillis();
        long t3 = t2-t1;
        System.out.println("t2 = "+t3+"ms");

        LocalContainerEntityManagerFactoryBean factory = (LocalContainerEntityManagerFactoryBean) ((JPASupportSpringImpl) jpaSupportSpring).getProperties().get("Factory");
        ComboPooledDataSource ds = (ComboPooledDataSource) factory.getDataSource();
        ds.close();

        Thread.sleep(200);


    }



}
