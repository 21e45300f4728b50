/*
 * Mutable holder for one RecordInfo, with a plain getter and setter.
 */
package com.taldatia.nms.util.ws;

public class Detail {
    private RecordInfo recordInfo;

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }
}
