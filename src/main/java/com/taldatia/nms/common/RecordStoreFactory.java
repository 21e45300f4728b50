package com.taldatia.nms.common;

public class RecordStoreFactory {

    /**
     * Callers get null from here and must check for it.
     */
    public static RecordStore createCurralarmRecordStore() {
        return null;
    }

    public static void main(String[] args) {
        createCurralarmRecordStore();
    }

}
