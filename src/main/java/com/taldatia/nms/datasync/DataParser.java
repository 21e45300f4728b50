package com.taldatia.nms.datasync;

import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;

/**
 * Subclasses turn each TableRow into objects placed in the buffer; syncType picks insert-only (0)
 * or update-or-insert (1, the default) for the write.
 */
public abstract  class DataParser<T> {

    private int syncType = SYNC_TYPE_UPDATE_OR_INSERT;
    public static final int SYNC_TYPE_ONLY_INSERT = 0;
    public static final int SYNC_TYPE_UPDATE_OR_INSERT = 1;

     public DataParser() {

    }

    public DataParser(int syncType) {
        this.syncType = syncType;
    }

    /**
     * An exception here stops the whole sync before anything reaches the database.
     */
    public abstract void parseTableRowObject(TableRow row, ResourceBuffer buffer) throws Exception ;

    /**
     * Parses one element of a list sync (DataSyncService.syncData(List, ...)) into the buffer;
     * parsers fed by lists override it, the others never see it called.
     */
    public void parseRowObject(Object data, ResourceBuffer buffer) throws Exception {
    }



    public abstract String getEmsDn();

    public int getSyncType() {
        return syncType;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }
}
