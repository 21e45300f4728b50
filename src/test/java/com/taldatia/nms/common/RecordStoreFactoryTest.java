/*
 * Checks that RecordStoreFactory returns no record store while the mongodb system property is
 * unset, and a RecordStoreMongoDBImpl once it is "on". It then writes three records through that
 * store and reads them back with a separate Mongo client. Each record's db name picks the MongoDB
 * database and its type picks the collection, so two Curralarm records and one Alarminformation
 * record land in two collections of one database.
 */
package com.taldatia.nms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.ext.mongodb.RecordStoreMongoDBImpl;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.Mongo;

import java.util.Date;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import org.junit.Test;

/**
 * The settings choose the record store: none when mongodb is off, the MongoDB store (against an
 * in-memory mongo-java-server on loopback) when on.
 */
public class RecordStoreFactoryTest {

    @Test
    public void mongodbSettingSelectsTheMongoStoreWhichWritesEachRecordAsADocument() throws Exception {
        // Clearing first makes the null result independent of whatever an earlier test left in the
        // system properties.
        System.clearProperty("mongodb");
        assertNull(RecordStoreFactory.createCurralarmRecordStore());

        MongoServer server = new MongoServer(new MemoryBackend());
        // Port 0 lets the system pick a free port; the real port is read back from getLocalAddress
        // for both the store settings and the reader.
        server.bind("127.0.0.1", 0);
        Mongo reader = null;
        try {
            System.setProperty("mongodb", "on");
            System.setProperty("mongodb_host", "127.0.0.1");
            System.setProperty("mongodb_port", "" + server.getLocalAddress().getPort());
            RecordStore store = RecordStoreFactory.createCurralarmRecordStore();
            assertTrue(store instanceof RecordStoreMongoDBImpl);
            for (String table : new String[]{"Curralarm", "Alarminformation", "Curralarm"}) {
                Record record = new Record();
                record.setDbName("2026m12d17");
                record.setType(table);
                record.setTimePoint(new Date());
                record.put("identifier", table + "-1");
                record.put("severity", 3);
                store.createRecord(record);
            }

            reader = new Mongo("127.0.0.1", server.getLocalAddress().getPort());
            DBCollection alarms = reader.getDB("2026m12d17").getCollection("Curralarm");
            long end = System.currentTimeMillis() + 5000;
            // Polls every 50 ms for up to five seconds, because the store's writes may complete
            // after createRecord returns; the assertion below still fails if the count never
            // reaches 2.
            while (alarms.count() < 2 && System.currentTimeMillis() < end)
                Thread.sleep(50);
            assertEquals(2, alarms.count());
            assertEquals(1, reader.getDB("2026m12d17").getCollection("Alarminformation").count());
            DBObject doc = alarms.findOne();
            assertEquals("Curralarm-1", doc.get("identifier"));
            // The int 3 put into the record comes back as an Integer equal to 3, so the value's
            // type survives the round trip.
            assertEquals(3, doc.get("severity"));
        } finally {
            // Clearing mongodb in finally puts the factory back into its no-store mode for later
            // tests, even when an assertion fails.
            System.clearProperty("mongodb");
            if (reader != null)
                reader.close();
            server.shutdownNow();
        }
    }
}
