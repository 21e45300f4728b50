/*
 * Stores PFMData records in SQLite databases, one file per year and device, named
 * year.deviceId.db. Both add methods get that file's JPASupport from a SqlitesManager, which
 * caches them by file name. They then create the records between begin and end, and on any
 * exception they log it and roll back. A main method writes and reads Curralarm objects in an
 * in-memory SQLite database.
 */
package com.taldatia.nms.pfms;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.pfms.PFMData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PFMDataWarehouseSqliteImpl extends PFMDataWarehouse {

    private Log logger = LogFactory.getLog(this.getClass());
    private SqlitesManager sqlitesManager = new SqlitesManager();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public PFMDataWarehouseSqliteImpl() {
    }

    @Override
    public void addPmData(PFMData data) {
        Date timestamp = data.getTimestamp();
        String dayString = dateFormat.format(timestamp);

        // The pattern yyyy-MM-dd puts the four-digit year first, so characters 0 to 3 are the year
        // string.
        String year = dayString.substring(0,4);
        Long deviceId = data.getDeviceId();
        // For device 7 this gives the year string followed by .7.db. A null deviceId concatenates
        // as the text null.
        String fileName = year+"."+deviceId+".db";

        JPASupport sqliteJpaSupport = sqlitesManager.getOrCreateSqliteJpaSupport(fileName);
        try {
            sqliteJpaSupport.begin();
            JPAUtil.getInstance().createObject(sqliteJpaSupport,-1L,data);
            sqliteJpaSupport.end();
        } catch (Exception e) {
            logger.error(e,e);
            // The exception is not rethrown, so the caller gets no sign that the record was not
            // stored.
            sqliteJpaSupport.rollback();
        }
    }

    @Override
    public void addPmDatas(String year, Long deviceId, List<PFMData> datas) {
        // Same naming as addPmData, but the year and device come from the caller. Every record in
        // the list goes to this one file, whatever its own timestamp or deviceId.
        String fileName = year+"."+deviceId+".db";
        JPASupport sqliteJpaSupport = sqlitesManager.getOrCreateSqliteJpaSupport(fileName);
        try {
            // All records share one begin/end span; an exception at any record rolls the batch
            // back and is only logged.
            sqliteJpaSupport.begin();
            for (PFMData data : datas) {
                JPAUtil.getInstance().createObject(sqliteJpaSupport,-1L,data);
            }
            sqliteJpaSupport.end();
        } catch (Exception e) {
            logger.error(e,e);
            sqliteJpaSupport.rollback();
        }
    }

    public void refreshEmsData( ) {
        // Only makes sure a JPASupport for network.db exists in the manager's cache; the returned
        // instance is discarded.
        sqlitesManager.getOrCreateSqliteJpaSupport("network.db");
    }
    public static void main(String[] args) throws Exception {
        // The name :memory: opens an SQLite in-memory database, so each run starts empty.
        JPASupport jpaSupport = JPASupportFactory.createSqliteJPASupport(":memory:");
        jpaSupport.begin();
        for(int i=0;i<1;i++){
            Curralarm me = new Curralarm();
            me.setDn(SysUtil.nextDN());
            me.setName(i+"");
            JPAUtil.getInstance().createObject(jpaSupport,-1L,me);
        }
        jpaSupport.end();

        // Reads the rows back through the same JPASupport after end has been called.
        List allObjects = JPAUtil.getInstance().findAllObjects(jpaSupport, Curralarm.class);
        System.out.println("allObjects = " + allObjects);

    }
}
