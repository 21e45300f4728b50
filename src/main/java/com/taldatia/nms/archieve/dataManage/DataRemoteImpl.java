/*
 * Exports, counts and deletes rows of two JPA entities, Log and Curralarm, chosen by the table
 * names 日志 and 告警. It also lists the text files that earlier exports left on disk. An export opens
 * a JPASupportSpringImpl session and makes a folder named after the table under the export
 * directory. It then writes a header of database column names through getColumnName, followed by
 * one tab-separated line per entity from s_log_dataSource or f_status_dataSource, and returns the
 * rows it wrote. The time-bounded variants filter createDate from the begin day up to the day
 * after endTime. Each method that creates its own session releases it in a finally block.
 */
package com.taldatia.nms.archieve.dataManage;

import com.taldatia.nms.db.components.service.DBUtil;
import com.taldatia.nms.db.components.service.JPASupportSpringImpl;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.JVMRegistry;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.sys.Log;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class DataRemoteImpl extends DefaultServiceImpl implements DataRemoteIFC {

    /**
     * The export directory: the setting nms.data.logfile.dir, by default log_file/ in the working
     * directory; it ends with a separator, as the table folders are named by appending to it.
     */
    private static final String filePath = new File(SysProperty.getString("nms.data.logfile.dir", "log_file/")).getPath() + File.separator;

    /**
     * Registers this instance in JVMRegistry under its class name, then creates the export
     * directory with any missing parents. mkdirs reports failure by returning false rather than
     * throwing, so a directory that cannot be created only shows up later, when the exports run.
     */
    public DataRemoteImpl()throws RemoteException {
        JVMRegistry.getInstance().registerObject(getClass().getName(), this);
        new File(filePath).mkdirs();
    }

    /**
     * Returns nms.data as the JNDI name prefix, the same prefix used by the nms.data.logfile.dir
     * setting read for filePath.
     */
    public String getJndiNamePrefix() {
        return "nms.data";
    }

    /**
     * Only reads the spring entry from getProperties and logs it at debug level. Any exception is
     * printed and swallowed, so start itself never throws.
     */
    public void start() {
        try {
            Properties pros = getProperties();
            String springxml = pros.getProperty("spring");
            logger.debug("spring = " + springxml );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*在查询时，将日期转换成String类型*/
    public String convertDate(Date date){
        // A new SimpleDateFormat is built on every call because SimpleDateFormat is not
        // thread-safe, and this keeps concurrent callers from sharing one. A null date yields
        // null, which the row writers then print as the text null.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return date == null ? null : df.format(date);
    }
    /**
     * Formats epoch milliseconds to minute precision for Data_Log export times. The input is a
     * primitive long, so no null case exists.
     */
    public String convertTime(long time){
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return df.format(new Date(time));
    }

    /**
     * Returns the rows written to the export file. It returns an empty list when tableName is
     * neither 日志 nor 告警, and null when any exception occurs. A null tableName throws
     * NullPointerException on the first equals call, which the catch turns into a null result.
     * operateType is used only in the file name.
     */
    public List copyOrExportAllData(String operateType,String tableName,Log log,Curralarm cur)throws RemoteException,Exception{
        JPASupportSpringImpl jpassi = new JPASupportSpringImpl();

        // Day-only format; the current day it produces becomes part of the export file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List list = new ArrayList();
        try {

            if (tableName.equals("日志")){
                File dir = new File(filePath);//创建文件夹的路径
                String[] ss = dir.list();
                // An empty export directory has no table folder yet, so the folder is created
                // before the single export.
                if (ss.length==0){
                    File file = new File(filePath+tableName);
                    file.mkdir();//创建日志文件夹
                    /**创建日志文件，并导出或拷贝数据*/
                     list = copyOrExportEncapsulation_S_Log(operateType,tableName,jpassi,sdf);
                }else{
                    File[] fs = dir.listFiles();
                    for (int i=0;i<fs.length;i++){
                    if (fs[i].isDirectory()){
                        if (fs[i].getName().equals(tableName)){
                            list = copyOrExportEncapsulation_S_Log(operateType, tableName, jpassi, sdf);
                        }else{
                            File file = new File(filePath+tableName);
                            file.mkdir();//创建日志文件夹
                            /**创建日志文件，并导出或拷贝数据*/
                            list = copyOrExportEncapsulation_S_Log(operateType, tableName, jpassi, sdf);
                        }
                    }
                   }
                }
            }else if(tableName.equals("告警")){
                File dir = new File(filePath);
                String[] ss = dir.list();
                if(ss.length==0){
                    File file = new File(filePath+tableName);
                    file.mkdir();//创建告警文件夹
                    /**创建告警文件，并导出或拷贝数据*/
                    list = copyOrExportEncapsulation_F_Status(operateType,tableName,jpassi,sdf);
                }else{
                    File[] fs = dir.listFiles();
                    for (int i=0;i<fs.length;i++){
                        if (fs[i].isDirectory()){
                            if (fs[i].getName().equals(tableName)){
                                list = copyOrExportEncapsulation_F_Status(operateType,tableName,jpassi,sdf);
                            }else{
                                File file =new File(filePath+tableName);
                                file.mkdir();//创建告警文件夹
                                /**创建告警文件，并导出或拷贝数据*/
                                list = copyOrExportEncapsulation_F_Status(operateType,tableName,jpassi,sdf);
                            }
                        }
                    }
                }
            }return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            // Runs after either return statement, so the session is released whether the export
            // succeeded, returned null, or propagated an Error.
            jpassi.release();
        }
    }
    /**日志导出或拷贝封装方法*/
    public List copyOrExportEncapsulation_S_Log(String operateType,String tableName,JPASupportSpringImpl jpassi,SimpleDateFormat sdf)throws IOException,RemoteException,Exception{
            // The name is the table, then an underscore, then operateType and today's date in
            // parentheses, ending in .txt. For example, table 日志 with operateType X gives 日志_(X
            // followed by yyyy-MM-dd).txt inside folder 日志. Passing false truncates the file, so a
            // second run on the same day with the same type replaces the earlier file. exportFile
            // rejects names that resolve outside the export directory.
            FileWriter fw = new FileWriter(exportFile(tableName,tableName+"_("+operateType+sdf.format(new Date())+")"+".txt"),false);
            try {
            //开始写入数据
            getColumnName(fw,"S_LOG");//字段名称
            // Loads the whole Log table into memory in createDate order, so file lines follow
            // creation time.
            List list = JPAUtil.getInstance().findObjects(jpassi,"select l from Log l order by l.createDate");
            for (int j=0;j<list.size();j++){
                Log log = (Log) list.get(j);
                s_log_dataSource(fw,log);
            }
        // The finally block closes the writer even when a row write or the query throws. An
        // exception then leaves a partly written file on disk.
        return list;
        } finally {
            fw.close();
        }
    }
    /**告警导出或拷贝封装方法*/
    public List copyOrExportEncapsulation_F_Status(String operateType,String tableName,JPASupportSpringImpl jpassi,SimpleDateFormat sdf)throws IOException,RemoteException,Exception{
        // Same naming as the log export, with the F_STATUS header and Curralarm rows. A log export
        // and an alarm export on the same day go to different folders, so they never overwrite
        // each other.
        FileWriter fw = new FileWriter(exportFile(tableName,tableName+"_("+operateType+sdf.format(new Date())+")"+".txt"),false);
        try {
        getColumnName(fw,"F_STATUS");
        List list = JPAUtil.getInstance().findObjects(jpassi,"select cur from Curralarm cur order by cur.createDate");
        for (int j=0;j<list.size();j++){
            Curralarm cur = (Curralarm) list.get(j);
            f_status_dataSource(fw,cur);
        }
        return list;
        } finally {
            fw.close();
        }
    }

    /**
     * Mirrors copyOrExportAllData but restricts rows to the createDate range from beginTime to
     * endTime. It returns an empty list for unknown table names and null on any exception. log and
     * cur play no part in the query.
     */
    public List exportCT_Data(String tableName,Log log,Curralarm cur,Date beginTime,Date endTime)throws RemoteException,Exception{
        JPASupportSpringImpl jpassi = new JPASupportSpringImpl();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List list = new ArrayList();
        try {

            if (tableName.equals("日志")){
                File dir = new File(filePath);//创建文件夹的路径
                String[] ss = dir.list();
                if (ss.length==0){
                    File file = new File(filePath+tableName);
                    file.mkdir();//创建日志文件夹
                    /**创建日志文件，并导出或拷贝数据*/
                    list = export_CT_Encapsulation_S_Log(tableName,beginTime,endTime,jpassi,sdf);
                }else{
                    File[] fs = dir.listFiles();
                    for (int i=0;i<fs.length;i++){
                        if (fs[i].isDirectory()){
                            if (fs[i].getName().equals(tableName)){
                                list = export_CT_Encapsulation_S_Log(tableName, beginTime, endTime, jpassi, sdf);
                            }else{
                                File file = new File(filePath+tableName);
                                file.mkdir();//创建日志文件夹
                                /**创建日志文件，并导出或拷贝数据*/
                                list = export_CT_Encapsulation_S_Log(tableName, beginTime, endTime, jpassi, sdf);
                            }
                        }
                    }
                }
            }else if(tableName.equals("告警")){
                File dir = new File(filePath);
                String[] ss = dir.list();
                if(ss.length==0){
                    File file = new File(filePath+tableName);
                    file.mkdir();//创建告警文件夹
                    /**创建告警文件，并导出或拷贝数据*/
                    list = export_CT_Encapsulation_F_Status(tableName, beginTime, endTime, jpassi, sdf);
                }else{
                    File[] fs = dir.listFiles();
                    for (int i=0;i<fs.length;i++){
                        if (fs[i].isDirectory()){
                            if (fs[i].getName().equals(tableName)){
                                list = export_CT_Encapsulation_F_Status(tableName, beginTime, endTime, jpassi, sdf);
                            }else{
                                File file =new File(filePath+tableName);
                                file.mkdir();//创建告警文件夹
                                /**创建告警文件，并导出或拷贝数据*/
                                list = export_CT_Encapsulation_F_Status(tableName, beginTime, endTime, jpassi, sdf);
                            }
                        }
                    }
                }
            }return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            jpassi.release();
        }
    }

    public List export_CT_Encapsulation_S_Log(String tableName,Date beginTime,Date endTime,JPASupportSpringImpl jpassi,SimpleDateFormat sdf)throws IOException,RemoteException,Exception{
        // The file name carries both days formatted as yyyy-MM-dd, for example 日志_(begin~end).txt.
        // Exporting the same range again overwrites the file. A null beginTime or endTime fails
        // here, before the file is opened.
        FileWriter fw = new FileWriter(exportFile(tableName,tableName+"_("+sdf.format(beginTime)+"~"+sdf.format(endTime)+")"+".txt"),false);
        try {
        //开始写入数据
        getColumnName(fw,"S_LOG");//字段名称
        // Only the day parts of both dates reach the query, so the range starts at midnight of the
        // begin day. It runs through midnight of the day after endTime, which means the whole end
        // day is included whatever time endTime carries.
        List list = JPAUtil.getInstance().findObjects(jpassi,"select l from Log l where l.createDate between " +
                "to_date('"+sdf.format(beginTime)+"' , 'YYYY-MM-DD HH24:MI:SS') and to_date('"+sdf.format(endDateAddOneDay(endTime))+"' , 'YYYY-MM-DD HH24:MI:SS') order by l.createDate");
        for (int j=0;j<list.size();j++){
            Log log = (Log) list.get(j);

            s_log_dataSource(fw,log);
        }
        return list;
        } finally {
            fw.close();
        }
    }

    public List export_CT_Encapsulation_F_Status(String tableName,Date beginTime,Date endTime,JPASupportSpringImpl jpassi,SimpleDateFormat sdf)throws IOException,RemoteException,Exception{
        FileWriter fw = new FileWriter(exportFile(tableName,tableName+"_("+sdf.format(beginTime)+"~"+sdf.format(endTime)+")"+".txt"),false);
        try {
        getColumnName(fw,"F_STATUS");
        // Same range expression as the log query, applied to Curralarm.createDate.
        List list = JPAUtil.getInstance().findObjects(jpassi,"select cur from Curralarm cur where cur.createDate between " +
                "to_date('"+sdf.format(beginTime)+"' , 'YYYY-MM-DD HH24:MI:SS') and to_date('"+sdf.format(endDateAddOneDay(endTime))+"' , 'YYYY-MM-DD HH24:MI:SS') order by cur.createDate");
        for (int j=0;j<list.size();j++){
            Curralarm cur = (Curralarm) list.get(j);
            f_status_dataSource(fw,cur);
        }
        return list;
        } finally {
            fw.close();
        }
    }

    /**遍历导出目录下的文件，生成Data_Log列表*/
    public List ergodicFolder(String tableName)throws RemoteException,Exception{
        JPASupportSpringImpl jpassi = new JPASupportSpringImpl();
        try {
        List<Data_Log> dataList = new ArrayList<Data_Log>();

        File dir = new File(filePath);
        String[] ss = dir.list();//获取文件目录下的全部文件夹名称。将所有文件夹名称存放到数组中
        File[] sf = dir.listFiles();//将所有文件夹存放到数组中
            // If the export directory is empty, or no sub-folder has the table's name, the result
            // is an empty list.
            if (ss.length>0){
                for (int i=0;i<sf.length;i++){
                    if (sf[i].isDirectory()&&sf[i].getName().equals(tableName)){
                        //遍历表名对应的文件夹
                        File file = new File(filePath+tableName);
                        File[] subFile = file.listFiles();
                        for (int j=0;j<subFile.length;j++){
                            String fileName = subFile[j].getName();//获取文件夹内的文件名称，包括文件名和文件后缀
                            // Splitting on underscores checks that the table name appears as a
                            // whole piece of the file name. For example, 日志_(X).txt splits into 日志
                            // and (X).txt, and only the first piece matches, giving one Data_Log
                            // entry. A file whose name contains the table name as two pieces would
                            // be added twice.
                            String[] f = fileName.split("_");
                            for (int k=0;k<f.length;k++){
                                if (f[k]!= null&&!f[k].equals("")&&f[k].equals(tableName)){
                                    ergodicFolderDs(tableName,dataList,subFile,j,fileName);
                                }else if (f[k]!= null&&!f[k].equals("")&&f[k].equals(tableName)){
                                    ergodicFolderDs(tableName,dataList,subFile,j,fileName);
                                }
                            }
                        }
                    }
                }
            }
        return dataList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            jpassi.release();
        }
    }


    /**封装单个导出文件的Data_Log信息*/
    public void ergodicFolderDs(String tableName,List dataList,File[] subFile,int i,String fileName)throws Exception{
        // Drops everything from the last .txt onward. A file without .txt makes lastIndexOf return
        // -1, so substring throws StringIndexOutOfBoundsException, and ergodicFolder catches it
        // and returns null.
        String ff = fileName.substring(0,fileName.lastIndexOf(".txt"));
        Data_Log dl = new Data_Log();
        dl.setTableName(tableName);
        dl.setFileName(ff);
        // The export time is the file's last-modified time at minute precision, not the date
        // embedded in its name. Overwriting the file therefore updates it.
        dl.setExportTime(convertTime(subFile[i].lastModified()));
        // Every entry is labelled as a text document, since all exports here are written as .txt.
        dl.setFileType("文本文档");
        dataList.add(dl);
    }

    /**
     * Writes one alarm as a line in a fixed field order. This order must match the F_STATUS column
     * order that getColumnName writes as the header, because a reader pairs values with names by
     * position alone. Adding a column to the table means adding a field here at the same place.
     * Null values appear as the text null, and the date fields go through convertDate.
     */
    public void f_status_dataSource(FileWriter fw,Curralarm cur)throws IOException,Exception{
        fw.write(cur.getId()+"\t");
        fw.write(convertDate(cur.getCreateDate())+"\t");
        fw.write (cur.getDn()+"\t");
        fw.write(cur.getFromWhere()+"\t");
        fw.write(cur.getTag1()+"\t");
        fw.write(cur.getTag2() +"\t");
        fw.write(cur.getTag3() +"\t");
        fw.write(convertDate(cur.getUpdateDate()) +"\t");
        fw.write(cur.getAcknowledged() +"\t");
        fw.write(cur.getAdditionalinfo() +"\t");
        fw.write(cur.getAgent() +"\t");
        fw.write(cur.getAlarmstatus() +"\t");
        fw.write(cur.getAlertgroup() +"\t");
        fw.write(cur.getAlertkey() +"\t");
        fw.write(cur.getCircuitdn() +"\t");
        fw.write(cur.getClass_() +"\t");
        fw.write(cur.getCustomer() +"\t");
        fw.write(cur.getDeletedat() +"\t");
        fw.write(cur.getEmsdn() +"\t");
        fw.write(cur.getEmseventtime() +"\t");
        fw.write(cur.getEventid() +"\t");
        fw.write(cur.getExpiretime() +"\t");
        fw.write(cur.getExtendedattr() +"\t");
        fw.write(cur.getFieldtype() +"\t");
        fw.write(convertDate(cur.getFirstoccurrence()) +"\t");
        fw.write(cur.getFlash() +"\t");
        fw.write(cur.getGrade() +"\t");
        fw.write(cur.getIdentifier()+"\t");
        fw.write(cur.getInternallast() +"\t");
        fw.write(cur.getLastmodified() +"\t");
        fw.write(convertDate(cur.getLastoccurrence()) +"\t");
        fw.write(cur.getLocalnodealias() +"\t");
        fw.write(cur.getLocalpriobj() +"\t");
        fw.write(cur.getLocalrootobj() +"\t");
        fw.write(cur.getLocalsecobj() +"\t");
        fw.write(cur.getLocation() +"\t");
        fw.write(cur.getManager() +"\t");
        fw.write(cur.getMedn() +"\t");
        fw.write(cur.getMename() +"\t");
        fw.write(cur.getName() +"\t");
        fw.write(cur.getNmoscausetype() +"\t");
        fw.write(cur.getNmosobjinst() +"\t");
        fw.write(cur.getNmosserial() +"\t");
        fw.write(cur.getNode() +"\t");
        fw.write(cur.getNodealias() +"\t");
        fw.write(cur.getObjecttype() +"\t");
        fw.write(cur.getOriginalseverity() +"\t");
        fw.write(cur.getOwnergid() +"\t");
        fw.write(cur.getOwneruid() +"\t");
        fw.write(cur.getPhysicalcard() +"\t");
        fw.write(cur.getPhysicalport() +"\t");
        fw.write(cur.getPhysicalslot() +"\t");
        fw.write(cur.getPoll() +"\t");
        fw.write(cur.getPrevseverity() +"\t");
        fw.write(cur.getProcessreq() +"\t");
        fw.write(cur.getPtpdn() +"\t");
        fw.write(cur.getRemotenodealias() +"\t");
        fw.write(cur.getRemotepriobj() +"\t");
        fw.write(cur.getRemoterootobj() +"\t");
        fw.write(cur.getRemotesecobj() +"\t");
        fw.write(cur.getSerial() +"\t");
        fw.write(cur.getServername() +"\t");
        fw.write(cur.getServerserial() +"\t");
        fw.write(cur.getService() +"\t");
        fw.write(cur.getSeverity() +"\t");
        fw.write(cur.getSourceobjectname() +"\t");
        fw.write(cur.getStatechange() +"\t");
        fw.write(cur.getStatus() +"\t");
        fw.write(cur.getSummary() +"\t");
        fw.write(cur.getSuppressescl() +"\t");
        fw.write(cur.getTally() +"\t");
        fw.write(cur.getTasklist() +"\t");
        fw.write(cur.getType() +"\t");
        fw.write(cur.getUrl() +"\t");
        fw.write(cur.getX733corrnotif() +"\t");
        fw.write(cur.getX733eventtype()+"\t");
        fw.write(cur.getX733probablecause()+"\t");
        fw.write(cur.getBussImpact()+"\t");
        fw.write(cur.getResolveStatus()+"\t");
        fw.write(cur.getResolveTime()+"\t");
        fw.write(cur.getFaultCause()+"\t");
        // The last field ends the line with CRLF instead of a tab, so data lines have no trailing
        // tab while the header line does.
        fw.write(cur.getMemo()+"\r\n");

    }

    /**
     * Returns every entity of the chosen table, not a number, so the caller must take its size. It
     * returns an empty list for unknown names and null on error. The whole table is loaded into
     * memory.
     */
    public List getAllDataNum(String tableName)throws RemoteException,Exception{
        JPASupportSpringImpl jpassi = new JPASupportSpringImpl();
        try {
            List list = new ArrayList();
            if (tableName.equals("日志")){
                list = JPAUtil.getInstance().findObjects(jpassi,"select l from Log l");
            }
            if (tableName.equals("告警")){
                list = JPAUtil.getInstance().findObjects(jpassi,"select cur from Curralarm cur");
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            jpassi.release();
        }
    }

    /**获取时间之间段内的数据总量*/
    public List getCT_DataNum(String tableName,Date beginTime,Date endTime) throws RemoteException, Exception {
        JPASupportSpringImpl jpassi = new JPASupportSpringImpl();
        // The day-only format makes the count use the same day boundaries as
        // export_CT_Encapsulation_S_Log and deleteCT_Data.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List list = new ArrayList();
        try {
            if (tableName.equals("日志")){
                // Same date range as the export, without ordering, since only the row list is
                // needed.
                list = JPAUtil.getInstance().findObjects(jpassi,"select l from Log l where l.createDate between " +
                        "to_date('"+sdf.format(beginTime)+"' , 'YYYY-MM-DD HH24:MI:SS') and to_date('"+sdf.format(endDateAddOneDay(endTime))+"' , 'YYYY-MM-DD HH24:MI:SS')");
            }
            if (tableName.equals("告警")){
                list = JPAUtil.getInstance().findObjects(jpassi,"select cur from Curralarm cur where cur.createDate between " +
                        "to_date('"+sdf.format(beginTime)+"' , 'YYYY-MM-DD HH24:MI:SS') and to_date('"+sdf.format(endDateAddOneDay(endTime))+"' , 'YYYY-MM-DD HH24:MI:SS')");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            jpassi.release();
        }
        // Reached only when no exception occurred, after the session has already been released by
        // finally.
        return list;
    }

    /**得到字段名称*/
    public void getColumnName(FileWriter fw,String tableName)throws RemoteException,Exception{
        JPASupportSpringImpl jpassi = new JPASupportSpringImpl();
        try {
         // tableName must be given as the dictionary stores it, for example S_LOG in upper case. A
         // name that matches nothing yields an empty header line.
         String sql = "SELECT COLUMN_NAME FROM ALL_TAB_COLUMNS WHERE TABLE_NAME = '"+tableName+"' and COLUMN_NAME <> 'TAGSYNC' and COLUMN_NAME <> 'VERSION' ORDER BY COLUMN_ID";
         List columnList = DBUtil.getInstance().querySQL(jpassi,sql);
        for (int j=0;j<columnList.size();j++){
            String columnName = (String) columnList.get(j);
            fw.write(columnName+"\t");
        }
        fw.write("\r\n");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }finally{
            jpassi.release();
        }
    }

    /**
     * Writes one log entry as a tab-separated line ending in CRLF. The field order must match the
     * S_LOG column order from getColumnName. Null values appear as null, and the three date fields
     * go through convertDate.
     */
    public void s_log_dataSource(FileWriter fw,Log log)throws IOException,Exception{
        fw.write(log.getId()+"\t");
        fw.write(convertDate(log.getCreateDate())+"\t");
        fw.write (log.getDn()+"\t");
        fw.write(log.getFromWhere()+"\t");
        fw.write(log.getTag1()+"\t");
        fw.write(log.getTag2()+"\t");
        fw.write(log.getTag3()+"\t");
        fw.write(convertDate(log.getUpdateDate())+"\t");
        fw.write(log.getCategory()+"\t");
        fw.write(log.getChildcount()+"\t");
        fw.write(log.getComments()+"\t");
        fw.write(log.getComments2()+"\t");
        fw.write(log.getComments3()+"\t");
        fw.write(log.getContent()+"\t");
        fw.write(log.getIpaddress()+"\t");
        fw.write(log.getLoglevel()+"\t");
        fw.write(log.getModule()+"\t");
        fw.write(log.getObject()+"\t");
        fw.write(log.getOperation()+"\t");
        fw.write(log.getParentid()+"\t");
        fw.write(log.getSource()+"\t");
        fw.write(log.getSysname()+"\t");
        fw.write(convertDate(log.getTime())+"\t");
        fw.write(log.getUsername()+"\r\n");

    }

    //清空数据库数据
    public boolean deleteAllData(String tableName) throws RemoteException, Exception {
        JPASupportSpringImpl jpassi = new JPASupportSpringImpl();
        jpassi.begin();
        try {
        if (tableName.equals("日志")){
            // A bulk JPQL delete acts directly in the database. It skips entity lifecycle
            // callbacks and cascades, and it does not touch entities already loaded in a
            // persistence context.
            JPAUtil.getInstance().executeQL(jpassi,"delete from Log l");
            jpassi.end();
            return true;
        }else if(tableName.equals("告警")){
            JPAUtil.getInstance().executeQL(jpassi,"delete from Curralarm cur");
            jpassi.end();
            return true;
        }
        } catch (Exception e) {
            e.printStackTrace();
            jpassi.rollback();
            return false;
        }finally {
            jpassi.release();
        }
     return false;
    }

    /**
     * Uses the same date-range expression as getCT_DataNum and exportCT_Data, so for the same
     * arguments it targets the rows those methods counted or exported, provided no rows changed in
     * between. It returns true after commit, false on rollback or for an unknown table name.
     */
    public boolean deleteCT_Data(String tableName,Date beginTime,Date endTime) throws RemoteException, Exception {
        JPASupportSpringImpl jpassi = new JPASupportSpringImpl();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        jpassi.begin();
        try {
            if (tableName.equals("日志")){
                JPAUtil.getInstance().executeQL(jpassi,"delete from Log l where l.createDate between " +
                        "to_date('"+sdf.format(beginTime)+"' , 'YYYY-MM-DD HH24:MI:SS') and to_date('"+sdf.format(endDateAddOneDay(endTime))+"' , 'YYYY-MM-DD HH24:MI:SS')");
                jpassi.end();
                return true;
            }
            if(tableName.equals("告警")){
                JPAUtil.getInstance().executeQL(jpassi,"delete from Curralarm cur where cur.createDate between " +
                        "to_date('"+sdf.format(beginTime)+"' , 'YYYY-MM-DD HH24:MI:SS') and to_date('"+sdf.format(endDateAddOneDay(endTime))+"' , 'YYYY-MM-DD HH24:MI:SS')");
                jpassi.end();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            jpassi.rollback();
            return false;
        }finally {
            jpassi.release();
        }
        return false;
    }
    /**导出文件，须位于导出目录之内*/
    private static File exportFile(String tableName,String fileName)throws IOException{
        // The canonical base is computed on every call, so changes to the directory, such as a new
        // symbolic link, are taken into account. getCanonicalFile may itself throw IOException,
        // which callers pass on.
        File base = new File(filePath).getCanonicalFile();
        File file = new File(filePath+tableName+"/"+fileName).getCanonicalFile();
        // The trailing separator makes a sibling such as "log_file_old" fail the prefix test;
        // the canonical paths resolve "..", so "日志" with "../x.txt" stays inside the base while
        // "../../x.txt" resolves outside it and is rejected with an IOException.
        if (!file.getPath().startsWith(base.getPath()+File.separator)){
            throw new IOException("Export file outside "+filePath+": "+fileName);
        }
        return file;
    }

    /**日期加一天*/
    public Date endDateAddOneDay(Date date)throws RemoteException, Exception{
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH,1);
        return c.getTime();
    }

}
