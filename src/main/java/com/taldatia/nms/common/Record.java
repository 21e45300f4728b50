package com.taldatia.nms.common;

import java.util.Date;
import java.util.HashMap;

/**
 * A record for a RecordStore: its named values (the map entries) plus where and when it is
 * stored. The database name picks the store's database; the type names its table.
 */
public class Record extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    private String dbName;
    private String type;
    private Date timePoint;
    private String comments;
    private String id;
    private Object object;

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTableName() {
        return type;
    }

    public Date getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(Date timePoint) {
        this.timePoint = timePoint;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
