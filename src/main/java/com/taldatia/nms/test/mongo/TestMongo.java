/*
 * Connects to a MongoDB server, prints the collection names in database tester2 and the first
 * document of testCollection, then times a loop that inserts a configurable number of single-field
 * documents. It then prints the elapsed time and the document count, and walks a cursor over the
 * whole collection.
 */
package com.taldatia.nms.test.mongo;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.Mongo;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

public class TestMongo {
    public static void main(String[] args) throws Exception {
        Mongo m = new Mongo("203.0.113.27",27017);
        DB db = m.getDB("tester2");
        Set<String> colls = db.getCollectionNames();

        for (String s : colls) {
            System.out.println(s);
        }
        DBCollection coll = db.getCollection("testCollection");
        DBObject myDoc = coll.findOne();
        System.out.println(myDoc);

        long t1 = System.currentTimeMillis();
        int counti = 1000000;
        // The first argument, when present, replaces the default of one million; a non-numeric
        // value throws NumberFormatException before any insert.
        if (args != null && args.length >= 1) {
            counti = Integer.parseInt(args[0]);
        }
        System.out.println("counti = " + counti);
        TimeZone GMT_TIMEZONE = TimeZone.getTimeZone("GMT");
        Date date = new Date();
        Calendar instance = Calendar.getInstance(GMT_TIMEZONE);
        instance.setTime(date);
        date = instance.getTime();

        // Every inserted document holds the same timepoint Date, taken once before the loop.
        for (int i = 0; i < counti; i++) {
            coll.insert(new BasicDBObject().append("timepoint",date));
        }
        long t2= System.currentTimeMillis();
        System.out.println("insert" + counti + " spend " + (t2-t1) + "ms");
        System.out.println(coll.getCount());

        // Each document is fetched and discarded, so the loop only reads through the full
        // collection.
        DBCursor cur = coll.find();
        while(cur.hasNext()) {
            cur.next();
        }
    }
}
