/*
 * Writes one record holding an Alarminformation through RecordStoreSqliteImpl, then opens the
 * resulting SQLite file through JPASupportFactory and reads back what it holds. The record's db
 * name is a path without an extension, and the store adds ".db". The record ID and comments land
 * in a single Log row. The alarm's dn gets the record's time point appended after "@", in the
 * yyyy-MM-dd HH:mm:ss form.
 */
package com.taldatia.nms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.sys.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Records written to the SQLite file of their day: a Log row plus the object, its dn stamped.
 */
public class RecordStoreSqliteImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordGoesWithItsObjectIntoTheFileOfItsDatabaseName() throws Exception {
        // Placing the database name under the temporary folder means the created .db file is
        // removed with that folder after the test.
        String dbName = new File(tmp.getRoot(), "2026m12d17").getPath();
        Record record = new Record();
        record.setDbName(dbName);
        record.setTimePoint(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-17 08:30:00"));
        record.setComments("RECEIVE");
        record.setID("corr-1@3");
        Alarminformation alarm = new Alarminformation();
        alarm.setDn("alarm-1");
        alarm.setSourceobjectname("OLT-1");
        record.setObject(alarm);
        new RecordStoreSqliteImpl().createRecord(record);

        assertTrue(new File(dbName + ".db").exists());
        JPASupport sqlite = JPASupportFactory.createSqliteJPASupport(dbName + ".db");
        try {
            List logs = JPAUtil.getInstance().findAllObjects(sqlite, Log.class);
            assertEquals(1, logs.size());
            assertEquals("corr-1@3", ((Log) logs.get(0)).getObject());
            assertEquals("RECEIVE", ((Log) logs.get(0)).getComments());
            List alarms = JPAUtil.getInstance().findAllObjects(sqlite, Alarminformation.class);
            // Example: dn "alarm-1" and a time point of 08:30:00 give "alarm-1@" followed by the
            // timestamp in the same pattern that was used to parse it.
            assertEquals("alarm-1@2026-12-17 08:30:00", ((Alarminformation) alarms.get(0)).getDn());
        } finally {
            // Runs in finally so the support and its SQLite data source are both released, in that
            // order, even when an assertion fails.
            sqlite.release();
            JPASupportFactory.releaseSqliteDataSource(sqlite);
        }
    }
}
