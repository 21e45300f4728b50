/*
 * Stores Record maps as documents in MongoDB through one shared client, caching database and
 * collection handles in two maps that are each guarded by locking on the map itself. createRecord
 * resolves the target collection with getDBCollection, which fills the database cache through
 * getDB. It then copies every record entry into a document and inserts it. reconnect empties both
 * caches and replaces the client, and isEnable reports whether a client is currently held.
 */
package com.taldatia.nms.ext.mongodb;

import com.taldatia.nms.common.Record;
import com.taldatia.nms.common.RecordStore;
import com.taldatia.nms.util.log.LogUtil;
import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.Mongo;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RecordStoreMongoDBImpl implements RecordStore {
    /**
     * Field initializers run before this body, so the null and -1 defaults declared further down
     * are overwritten here.
     */
    public RecordStoreMongoDBImpl(String host, int port) throws UnknownHostException {
        mongo = new Mongo(host,port);
        this.host = host;
        this.port = port;
    }

    private Mongo mongo = null;
    private String host = null;
    private int port = -1;
    private HashMap<String,DB> dbMap = new HashMap<String, DB>();
    /**
     * Reads the cache under the lock, and only on a miss locks again to recheck and create the
     * handle, so two threads racing on a new name store a single handle.
     */
    private DB getDB(String dbName){
        DB db;
        synchronized (dbMap){
            db = dbMap.get(dbName);
        }
        if(db == null){
            synchronized (dbMap){
                db = dbMap.get(dbName);
                if(db == null){
                    db = mongo.getDB(dbName);
                    dbMap.put(dbName,db);
                }
            }
        }
        return db;
    }

    @Override
    public Object clearMemory() {
        // Runs the closeAllDatabases command as a server-side script against the admin database
        // and returns whatever the driver gives back.
        Object result = mongo.getDB("admin").eval("db.runCommand({closeAllDatabases:1})");
        return result;
    }

    @Override
    public boolean reconnect() throws Exception {
        // The caches are emptied and the client replaced while both cache locks are held, so no
        // handle from the old client is cached or reused after the new client is built.
        synchronized (collectionHashMap){
            synchronized (dbMap){
                dbMap.clear();
                collectionHashMap.clear();
                try {
                    try {
                        mongo.close();
                    } catch (Exception e) {
                        LogUtil.error(this,e,e);
                    }
                    // If building the new client fails below, mongo stays null and isEnable then
                    // reports false.
                    mongo = null;
                    mongo = new Mongo(host,port);
                    return true;
                } catch (UnknownHostException e) {
                    LogUtil.error(this,e,e);

                    return  false;
                }
            }
        }
    }

    @Override
    public boolean isEnable() {
        return mongo != null;
    }

    private HashMap<String,DBCollection> collectionHashMap = new HashMap<String, DBCollection>();
    private DBCollection getDBCollection(String dbName,String collectionName){
        DBCollection dbCollection;
        synchronized (collectionHashMap){
            // Keys join database and collection with "::", so database "a" and collection "b" are
            // cached under "a::b".
            dbCollection = collectionHashMap.get(dbName + "::" + collectionName);
        }
        if(dbCollection == null){
            synchronized (collectionHashMap){
                dbCollection = collectionHashMap.get(dbName + "::" + collectionName);
                if(dbCollection == null){
                    // getDB takes the dbMap lock while this lock is held; reconnect locks in the
                    // same order, collection map first, so the two never wait on each other in
                    // opposite orders.
                    DB db = getDB(dbName);
                    dbCollection = db.getCollection(collectionName);
                    collectionHashMap.put(dbName + "::" + collectionName,dbCollection);
                }
            }
        }
        return dbCollection;
    }
    @Override
    public Object createRecord(Record record) throws Exception {

        // A record with no database or table name is stored in DefaultDB or DefaultCollection.
        DBCollection collection = getDBCollection(record.getDbName() == null ? "DefaultDB" : record.getDbName(),record.getTableName() == null ? "DefaultCollection" : record.getTableName());
        BasicDBObject basicDBObject = new BasicDBObject();
        Iterator iterator = record.keySet().iterator();
        while (iterator.hasNext()){
            String key = (String) iterator.next();
            Object o = record.get(key);
            basicDBObject.append(key,o);
        }

        return collection.insert(basicDBObject);
    }

    @Override
    public Object deleteRecord(String id) throws Exception {
        throw new Exception("Coding....");
    }

    @Override
    public List findRecord(String exp) throws Exception {
        throw new Exception("Coding....");
    }

    @Override
    public Object updateRecord(String id, Record record) throws Exception {
        throw new Exception("Coding....");
    }
}
