package com.taldatia.nms.common;

import com.taldatia.nms.ext.mongodb.RecordStoreMongoDBImpl;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.log.LogUtil;

public class RecordStoreFactory {

    /**
     * The store the settings select: mongodb=on gives the MongoDB store at mongodb_host and
     * mongodb_port. Callers get null when no store is selected and must check for it.
     */
    public static RecordStore createCurralarmRecordStore() {
        if ("on".equals(SysProperty.getString("mongodb"))) {
            try {
                return new RecordStoreMongoDBImpl(SysProperty.getString("mongodb_host", "127.0.0.1"),
                        Integer.parseInt(SysProperty.getString("mongodb_port", "27017")));
            } catch (Exception e) {
                LogUtil.error(RecordStoreFactory.class, e, e);
            }
        }
        return null;
    }

    public static void main(String[] args) {
        createCurralarmRecordStore();
    }

}
