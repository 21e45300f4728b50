/*
 * Writes each Record into a SQLite database named after the record and caches one JPASupport per
 * database name. createRecord stores a Log entry with the record's time, comments and ID, then
 * saves any attached BObject under a time-stamped DN, all in one transaction. Only creation is
 * implemented: delete, find and update throw, and the store reports itself as disabled.
 */
package com.taldatia.nms.common;

import com.taldatia.nms.alarm.service.AlarmRecorder;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.log.LogUtil;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.sys.Log;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.httpclient.util.DateUtil;

public class RecordStoreSqliteImpl implements RecordStore {

    /**
     * Keyed by database name; the value's file is that name plus ".db".
     */
    private ConcurrentHashMap<String,JPASupport> cache = new ConcurrentHashMap<String,JPASupport>(10);
    @Override
    public Object createRecord(Record r) throws Exception {
        String dbName = r.getDbName();
        JPASupport jpaSupport = null;
        // The unlocked lookup serves the common cached case, and the check repeated under the lock
        // stops two threads from each creating a store for the same name.
        if ((jpaSupport = cache.get(dbName))==null) {
            synchronized (cache) {
                if (cache.get(dbName)==null) {
                    System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!create");
                    jpaSupport = JPASupportFactory.createSqliteJPASupport(dbName+".db");
                    // The size check runs before the put, so the cache only reaches eleven names;
                    // the twelfth new name empties it and then becomes the single entry.
                    if (cache.size()>10)
                        cache.clear();
                    cache.put(dbName,jpaSupport);
                } else {
                    // another thread created it in the meantime
                    jpaSupport = cache.get(dbName);
                }
            }
        } else {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!get");
        }
        Log log = new Log();
        Date timePoint = r.getTimePoint();
        log.setTime(timePoint);
        log.setComments(r.getComments());
        log.setObject(r.getID());
        try {
            jpaSupport.begin();
            JPAUtil.getInstance().createObject(jpaSupport,-1,log);
            Object object = r.getObject();
            if (object!=null && object instanceof BObject) {
                ((BObject)object).setDn(((BObject) object).getDn()+"@"+ DateUtil.formatDate(timePoint,"yyyy-MM-dd HH:mm:ss"));
                JPAUtil.getInstance().saveObject(jpaSupport,-1,(BObject)object);
            }
            jpaSupport.end();
        } catch (Exception e) {
            LogUtil.error(getClass(), e, e);
            jpaSupport.rollback();
            return null;
        } finally {
            // Runs on success and on failure, so the cached support is released after every call.
            jpaSupport.release();
        }
        return null;
    }

    @Override
    public Object deleteRecord(String name) throws Exception {
        throw new Exception("not implemented");
    }

    @Override
    public List findRecord(String expression) throws Exception {
        throw new Exception("not implemented");
    }

    @Override
    public Object updateRecord(String expression, Record newValue) throws Exception {
        throw new Exception("not implemented");
    }

    @Override
    public Object clearMemory() throws Exception {
        return null;
    }

    @Override
    public boolean reconnect() throws Exception {
        return true;
    }

    /**
     * Always false, whatever the cache holds.
     */
    @Override
    public boolean isEnable() {
        return false;
    }

    /**
     * Sends three records through AlarmRecorder, each with a new empty Alarminformation and the
     * same comment text.
     */
    public static void main(String[] args) {
        AlarmRecorder.getInstance().recordAlarminformation(new Alarminformation(),"Remove Clear Event " );
        AlarmRecorder.getInstance().recordAlarminformation(new Alarminformation(),"Remove Clear Event " );
        AlarmRecorder.getInstance().recordAlarminformation(new Alarminformation(),"Remove Clear Event " );
    }
}
