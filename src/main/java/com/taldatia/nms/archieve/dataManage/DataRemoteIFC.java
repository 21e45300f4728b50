/*
 * Declares a Java RMI remote interface for data found under folder or table paths. It covers
 * counting that data, copying or exporting it to a path, walking folders and deleting it, either
 * without bounds or between a start and an end Date. The export variants take a Log and a
 * Curralarm. The lower-level members take a FileWriter, a JPASupportSpringImpl and a
 * SimpleDateFormat supplied by the caller. Raw List return types leave element types unchecked by
 * the compiler.
 */
package com.taldatia.nms.archieve.dataManage;

import com.taldatia.nms.db.components.service.JPASupportSpringImpl;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.sys.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Extending Remote marks this interface for RMI. Each method declares Exception, a supertype of
 * RemoteException, which RMI requires of remote methods.
 */
public interface DataRemoteIFC extends Remote {
        List getAllDataNum(String folederPath) throws RemoteException, Exception;
    List getCT_DataNum(String tablePath, Date startTime, Date endtTime) throws RemoteException, Exception;

    List copyOrExportAllData(String tablePath, String exportPath, Log log, Curralarm curralarm) throws RemoteException, Exception;
    List exportCT_Data(String exportPath, Log log, Curralarm curralarm, Date startTime, Date endTime) throws RemoteException, Exception;

    List ergodicFolder(String folderPath) throws RemoteException, Exception;

    boolean deleteAllData(String folederPath) throws RemoteException, Exception;
    boolean deleteCT_Data(String tablePath, Date startTime, Date endtTime) throws RemoteException, Exception;

    void getColumnName(FileWriter fw, String tablePath) throws RemoteException, Exception;
    void s_log_dataSource(FileWriter fw, Log log) throws IOException, Exception;
    void f_status_dataSource(FileWriter fw, Curralarm curralarm) throws IOException, Exception;

    List copyOrExportEncapsulation_S_Log( String tablePath, String exportPath,JPASupportSpringImpl jpaSupport, SimpleDateFormat sdf) throws IOException, RemoteException, Exception;
    List copyOrExportEncapsulation_F_Status(String tablePath, String exportPath, JPASupportSpringImpl jpaSupport, SimpleDateFormat sdf) throws IOException, RemoteException, Exception;

    List export_CT_Encapsulation_S_Log(String exportPath, Date startTime, Date endTime, JPASupportSpringImpl jpaSupport, SimpleDateFormat sdf) throws IOException, RemoteException, Exception;
    List export_CT_Encapsulation_F_Status(String exportPath, Date startTime, Date endTime, JPASupportSpringImpl jpaSupport, SimpleDateFormat sdf) throws IOException, RemoteException, Exception;

    /**
     * Returns nothing, so results reach the caller only through the dsData list, the file array or
     * other state.
     */
    void ergodicFolderDs(String folederPath, List dsData, File[] writeFileArry, int index, String myPath) throws Exception;

    String convertTime(long timeLong) throws RemoteException, Exception;   //时间转住
    String convertDate(Date date) throws RemoteException, Exception;    //date转住
    Date endDateAddOneDay(Date date) throws RemoteException, Exception;
}
