/*
 * Declares a record store: create, delete by name, find and update by expression string, plus
 * memory clearing, reconnecting and an enabled flag.
 */
package com.taldatia.nms.common;

import java.util.List;

public interface RecordStore {
    public Object createRecord(Record r) throws Exception;

    public Object deleteRecord(String name) throws Exception;

    public List findRecord(String expression) throws Exception;

    public Object updateRecord(String expression, Record newValue) throws Exception;


    public Object clearMemory() throws Exception;

    public boolean reconnect() throws Exception;

    public boolean isEnable();
}
