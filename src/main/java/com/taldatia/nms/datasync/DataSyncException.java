/*
 * Remote exception for sync failures, either built from a module, number and message text, or
 * wrapping a cause and reusing its message.
 */
package com.taldatia.nms.datasync;

import java.rmi.RemoteException;

public class DataSyncException extends RemoteException{
    public  DataSyncException(String module, String no, String err)
    {
        super("module=" + module + " no=" + no + " errmsg=" + err);
    }

    public DataSyncException(Throwable e) {
        super(e.getMessage(),e);
    }
}
