/*
 * Downloads one file over FTP into a dated local folder and hands it to a data-sync task chosen by
 * the pair (vendor, dataType). TXT files go straight to the task, and ZIP files are unpacked
 * first. taskMapping and clearSqlMap are both keyed by that pair, and they decide which task class
 * runs and which SQL, if any, clears old data first. Loading is serialized on lock because it sets
 * the static MgtEnv.synType just before the task runs. The JUnit test and main both create the
 * Spring context first, then parse a local file with SubFileParser and TableRowHandlerImpl, and
 * main downloads it before parsing.
 */
package com.taldatia.nms.mgt.referencetable;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPASupportSpringImpl;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.db.components.service.OracleUtil;
import com.taldatia.nms.mgt.FtpData;
import com.taldatia.nms.mgt.GenericDataSyncTask;
import com.taldatia.nms.mgt.MgtEnv;
import com.taldatia.nms.util.ZipUtil2;
import com.taldatia.nms.util.protocol.FtpFunc;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.MultiKeyMap;
import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Testquick {

    private Log logger = LogFactory.getLog(getClass());

    /**
     * Monitor for loadDataByTextFiles, so only one task at a time sets MgtEnv.synType and runs; it
     * is separate from the instance monitor that processFtpData takes.
     */
    private  Object lock =  new Object();

    /**
     * Maps (vendor, dataType) to a task Class that must have a public (List, Component)
     * constructor; a pair with no entry makes the load a no-op.
     */
    private MultiKeyMap taskMapping = new MultiKeyMap();
    /**
     * Maps (vendor, dataType) to SQL run before the task; every "$emsdn" in it is replaced with
     * the emsdn being loaded.
     */
    private MultiKeyMap clearSqlMap = new MultiKeyMap();


    /**
     * Connects, downloads to <localDir><fileName>, then dispatches on the file format; a format
     * other than TXT or ZIP is downloaded but never loaded.
     */
    private synchronized void processFtpData(String emsdn , String emsName , FtpData ftpData) throws Exception {
        FtpFunc ftp = new FtpFunc(ftpData.getHost(), ftpData.getUser(), ftpData.getPassword());
        ftp.connect();
        // For vendor RAISECOM_MSAP this gives /opt/grm/FTP_DATA/RAISECOM_MSAP/<day string>/, so
        // each day's downloads land in their own folder.
        String localDir = "/opt/grm/FTP_DATA/"+ftpData.getVendor()+"/" + SysUtil.getDayString(new Date()) +"/";
        	File t = new File(localDir);
        if(!t.exists()){
            t.mkdirs();
        }
        String localFilePath = localDir + ftpData.getFileName();
        try{
            // The remote path is filePath joined directly to fileName, so filePath must end with a
            // separator, as in "/home/ftpuser/".
            ftp.downloadFile(ftpData.getFilePath() + ftpData.getFileName(), localFilePath);
        }catch (Exception e){
        	e.printStackTrace();
            // The failure is rethrown with the remote directory in the message and the original
            // exception kept as the cause.
            throw new Exception("下载文件:"+ftpData.getFilePath() + " 失败" , e);
        }

        if ("TXT".equals(ftpData.getFileFormat())) {
            loadDataByTextFile(emsdn, emsName, ftpData.getVendor(), ftpData.getDataType(), new File(localFilePath));
        } else if ("ZIP".equals(ftpData.getFileFormat())) {
            loadDataByZipFile(emsdn, emsName, ftpData.getVendor(), ftpData.getDataType(), new File(localFilePath));
        }
    }

    /**
     * Unpacks into temp_<id> under the working directory, loads every top-level entry except
     * index.txt as one batch, and deletes the folder in finally whether loading succeeds or fails.
     */
    private void loadDataByZipFile(String emsdn, String emsName, String vendor, String dataType, File localFile) throws Exception {
        String tempDirName = "temp_" + SysUtil.nextLongId();
        File tempDir = new File(tempDirName);
        tempDir.mkdir();

        try {
            ZipUtil2.decompress(localFile, tempDir);
            // listFiles returns null when the folder can't be read, hence the null check; only the
            // top level is listed.
            File[] files = tempDir.listFiles();

            List<File> fileList = new ArrayList<File>();
            if (files != null){
                for (File f : files) {
                    if (!f.getName().equalsIgnoreCase("index.txt")) {
                        fileList.add(f);
                    }
                }
            }

            // An empty archive, or one holding only index.txt, loads nothing.
            if (fileList.size() > 0) {
                loadDataByTextFiles(emsdn, emsName, vendor, dataType, fileList);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            FileUtils.deleteQuietly(tempDir);
        }
    }

    private GenericDataSyncTask getTask(String vendor, String dataType, List<File> files) throws Exception {
        Class cls = (Class)taskMapping.get(vendor, dataType);
        if(cls != null){
            // Throws NoSuchMethodException if the mapped class lacks the (List, Component)
            // constructor; the component argument is passed as null.
            Constructor con = cls.getConstructor(List.class, Component.class);
            GenericDataSyncTask task = (GenericDataSyncTask)con.newInstance(files, null);
            return task;
        }
        return null;
    }

    /**
     * Builds the task, optionally clears old rows, runs the task synchronously, then for versioned
     * ME loads removes elements not tagged with the new version.
     */
    private void loadDataByTextFiles(String emsdn, String emsName, String vendor, String dataType, List<File> files) throws Exception {
        synchronized (lock){
            GenericDataSyncTask task = getTask(vendor, dataType, files);
            if(task == null){
                return;
            }
            task.getProperties().setProperty(MgtEnv.PROPERTIES_KEY_EMSDN, emsdn);
            String clearSql = (String) clearSqlMap.get(vendor, dataType);

            if (clearSql != null) {
                if (clearSql.contains("$emsdn")) {
                    // The dollar sign is escaped because an unescaped $ is an end anchor in a
                    // regex.
                    clearSql = clearSql.replaceAll("\\$emsdn", emsdn);
                }
                JPASupport support = new JPASupportSpringImpl();
                try {
                    OracleUtil.executeNativeSql(support, clearSql);
                } catch (Exception e) {   //执行出错时忽略
                } finally {
                    support.release();
                }
                // Once old rows are cleared, rows are only inserted; with no clear SQL, existing
                // rows are updated or new ones inserted.
                MgtEnv.synType = DataParser.SYNC_TYPE_ONLY_INSERT;
            } else {
                MgtEnv.synType = DataParser.SYNC_TYPE_UPDATE_OR_INSERT;
            }
            long time = System.currentTimeMillis();

            // This listener ignores every event; task progress is not reported anywhere.
            PropertyChangeListener listener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                }
            };

            task.addPropertyChangeListener(listener);
            task.run();

            // Runs only after a versioned ME load with no clear SQL, and deletes only when both
            // stale and current rows exist. Example: 5 stale and 0 current leaves all 5, so a run
            // that tagged nothing never empties the emsdn, while 5 stale and 100 current deletes
            // the 5.
            if(task.getVersion() > 0 && clearSql == null && dataType.equals("ME")) {
                JPASupport jpaSupport = JPASupportFactory.createJPASupport();
                try {
                    List<Number> l = JPAUtil.getInstance().findObjects(jpaSupport, "select count(m.id) from Managedelement m where m.emsdn = '" + emsdn + "' and (info1 is null or info1 != '" + task.getVersion() + "')");
                    int deleteCount = l.get(0).intValue();
                    List<Number> l2 = JPAUtil.getInstance().findObjects(jpaSupport, "select count(m.id) from Managedelement m where m.emsdn = '" + emsdn + "' and info1 = '" + task.getVersion() + "'");
                    int validCount = l2.get(0).intValue();
                    if (deleteCount > 0 && validCount > 0) {
                        String sql = "delete from p_managedelement where emsdn = '" + emsdn + "' and (info1 is null or info1 != '" + task.getVersion() + "')";
                        OracleUtil.executeNativeSql(jpaSupport, sql);
                    }
                } catch(Exception e) {
                } finally {
                    jpaSupport.release();
                }
            }
        }
    }

    /**
     * Wraps the single file in a one-element list so the batch path handles both cases.
     */
    private void loadDataByTextFile(String emsdn, String emsName, String vendor, String dataType, File filePath) throws Exception {
        List<File> files = new ArrayList<File>();
        files.add(filePath);
        loadDataByTextFiles(emsdn, emsName, vendor, dataType, files);
    }
    @Test
    public void importFromFtpFile(){
        try {
            new ClassPathXmlApplicationContext("appserver-spring.xml");
            FtpData data= new FtpData("203.0.113.10","ftpuser","<password>",
                    "GROUP_LEASED_LINE_20140226.CSV", "/home/ftpuser/", "ME","TXT", "RAISECOM_MSAP");

            SubFileParser fp = new SubFileParser();
            FormatUtil formatUtil = new FormatUtil();
            Map dataMap = formatUtil.getDataMap();
            Map cityRegionMap = formatUtil.getCityAndRegionMap();
            Map localCityRegionMap = formatUtil.getLocalCityAndRegionMap();

            File fileObject = new File("d:/FTP_DATA/RAISECOM_MSAP/"+SysUtil.getDayString(new Date())+"/" + data.getFileName());
            fp.parseFile(fileObject, new TableRowHandlerImpl(fileObject,dataMap,cityRegionMap,localCityRegionMap));

        }catch (Throwable e){
            e.printStackTrace();
            logger.error(e ,e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Expects serverIp, user, pass, fileName, remotePath and locationPath as the first six
     * arguments; with fewer, every value stays an empty string and the run still goes ahead.
     */
    public static void main(String[] args){
        String serverIp = "";
        String user = "";
        String pass = "";
        String fileName = "";
        String remotePath = "";
        String locationPath = "";
        if(args != null && args.length > 5){
            serverIp = args[0];
            user = args[1];
            pass = args[2];
            fileName = args[3];
            remotePath = args[4];
            locationPath = args[5];
            // Prints the day string plus hours:minutes; minutes are not zero-padded, so 9:05
            // prints as 9:5.
            System.out.println(SysUtil.getDayString(new Date()) +" "+new Date().getHours()+":"+new Date().getMinutes());
            System.out.println("serverIp:"+serverIp);
            System.out.println("user:"+user);
            System.out.println("pass:******");
            System.out.println("fileName:"+fileName);
            System.out.println("remotePath:"+remotePath);
            System.out.println("locationPath:"+locationPath);
            // Shows which jar or folder TableRowHandlerImpl was loaded from.
            System.out.println(TableRowHandlerImpl.class.getProtectionDomain().getCodeSource().getLocation());
        }

        try {
            new ClassPathXmlApplicationContext("appserver-spring.xml");
            System.out.println("load appserver-spring.xml!");
            FtpData data= new FtpData(serverIp,user,pass,
                    fileName, remotePath, "ME","TXT", "RAISECOM_MSAP");

            SubFileParser fp = new SubFileParser();
            FormatUtil formatUtil = new FormatUtil();
            Map dataMap = formatUtil.getDataMap();
            System.out.println("load all circuit!");
            Map cityRegionMap = formatUtil.getCityAndRegionMap();
            System.out.println("load cityRegionMap!");
            Map localCityRegionMap = formatUtil.getLocalCityAndRegionMap();
            System.out.println("load localCityRegionMap!");
            // locationPath must end with a separator, and this only names the downloaded file when
            // locationPath is /opt/grm/FTP_DATA/RAISECOM_MSAP/, the folder processFtpData writes
            // to.
            File fileObject = new File(locationPath+SysUtil.getDayString(new Date())+"/" + data.getFileName());
            new Testquick().processFtpData("test1","test2",data);
            System.out.println("processFtpData!");
            fp.parseFile(fileObject, new TableRowHandlerImpl(fileObject,dataMap,cityRegionMap,localCityRegionMap));
            System.out.println("***************run success!!!  The program end!*******");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
