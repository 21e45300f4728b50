/*
 * Receives migration messages from the ESB. Each message carries FtpData naming a file on an FTP
 * host; the file is downloaded into a dated folder under FTP_DATA and loaded into the database by
 * a GenericDataSyncTask chosen by vendor code and data type. Each message runs on its own thread,
 * and DataMigrationController records start and finish per emsdn so that one completion log can be
 * sent when a batch ends. A clear SQL for the same key, if present, runs before the load and
 * switches the sync mode to insert-only. Otherwise the load is update-or-insert, and for ME an
 * extra pass deletes rows not stamped with the task's version. Progress goes out as
 * MIGRATION_FTP_LOG messages, and nothing arrives until start registers the listener.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPASupportSpringImpl;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.db.components.service.OracleUtil;
import com.taldatia.nms.interfaces.api.InterfaceHandler;
import com.taldatia.nms.interfaces.mgmt.InterfaceManager;
import com.taldatia.nms.mgt.kuanda.ProcessKuanDaMeTask;
import com.taldatia.nms.mgt.kuanda.ProcessKuanDaPortTask;
import com.taldatia.nms.publics.slog.SLogUtil;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBBlobMessage;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.ServerEnv;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.ZipUtil2;
import com.taldatia.nms.util.protocol.FtpFunc;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.map.MultiKeyMap;
import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The constructor passes MIGRATION_FTP_RESPONSE to the ESBMessageListener base, and messages reach
 * this class through handleESBMessage.
 */
public class FtpDataMigrationService extends ESBMessageListener {
    private Log logger = LogFactory.getLog(getClass());

    /**
     * Guards loadDataByTextFiles, which also writes the static MgtEnv.synType, so two loads cannot
     * interleave their choice of sync mode.
     */
    private Object lock = new Object();
    /**
     * Status text returned by checkStatus; it is only set through setInfo.
     */
    private String info;
    /**
     * Maps (vendor code, data type) to a GenericDataSyncTask subclass; getTask builds an instance
     * through its (List, Component) constructor.
     */
    private MultiKeyMap taskMapping = new MultiKeyMap();
    /**
     * Maps (vendor code, data type) to SQL run before a load; having an entry is what selects
     * insert-only mode, and a $emsdn placeholder is filled with the escaped emsdn.
     */
    private MultiKeyMap clearSqlMap = new MultiKeyMap();
    private DataMigrationController controller = new DataMigrationController();
    /**
     * Builds only the built-in task and clear-SQL tables, with no interface handlers to overlay.
     */
    public FtpDataMigrationService(){
        this(null);
    }
    /**
     * Fills the built-in tables first and then copies entries from each interface handler; because
     * MultiKeyMap.put replaces an existing key, handler entries override built-ins with the same
     * vendor code and data type.
     */
    public FtpDataMigrationService(InterfaceManager intefaceManager){
        super("MIGRATION_FTP_RESPONSE");

        taskMapping.put("ZHIZHEN_SDH","CARD",ProcessSDHCardTask.class);
        taskMapping.put("ZHIZHEN_SDH","ME",ProcessSDHMETask.class);
        taskMapping.put("ZHIZHEN_SDH","PTP",ProcessSDHPortTask.class);
        taskMapping.put("ZHIZHEN_SDH","SLOT",ProcessSDHSlotTask.class);
        taskMapping.put("ZHIZHEN_SDH","CIRCUIT",ProcessSDHCircuitTask.class);
        taskMapping.put("ZHIZHEN_SDH","CIRCUIT_ROUTE",ProcessSDHRouteTask.class);
        taskMapping.put("ZHIZHEN_SDH","OLT",ProcessOLTPortTask.class);
        taskMapping.put("ZHIZHEN_SDH","ONU",ProcessONUPortTask.class);

        taskMapping.put("RAISECOM_MSAP","ME",ProcessRaisecomMETask.class);
        taskMapping.put("RAISECOM_MSAP","PTP",ProcessRaisecomPortTask.class);
        taskMapping.put("RAISECOM_MSAP","CARD",ProcessRaisecomCardTask.class);

        taskMapping.put("ZHENGYOU_MSAP","ME",ProcessZhengyouMSAPMETask.class);
        taskMapping.put("ZHENGYOU_MSAP","CARD",ProcessZhengyouCardTask.class);
        taskMapping.put("ZHENGYOU_MSAP","PTP",ProcessZhengyouPortTask.class);
        taskMapping.put("ZHENGYOU_MSAP","SLOT",ProcessZhengyouSlotTask.class);

        // The ZHIZHEN_SDH clear statements use a fixed emsdn literal; CARD, SLOT, CIRCUIT and
        // CIRCUIT_ROUTE truncate the whole table, whatever the emsdn.
        clearSqlMap.put("ZHIZHEN_SDH","CARD","truncate table p_card");
        clearSqlMap.put("ZHIZHEN_SDH","ME","delete from p_managedelement where emsdn = 'ZHIZHEN-TM-TRANS' and tag1 = 'SDH'");
        clearSqlMap.put("ZHIZHEN_SDH","OLT","delete from p_managedelement where emsdn = 'ZHIZHEN-TM-TRANS' and tag1 = 'OLT'");
        clearSqlMap.put("ZHIZHEN_SDH","ONU","delete from p_managedelement where emsdn = 'ZHIZHEN-TM-TRANS' and tag1 = 'ONU'");
        clearSqlMap.put("ZHIZHEN_SDH","PTP","delete from p_physicalterminationpoint where emsdn = 'ZHIZHEN-TM-TRANS' and tag1 = 'SDH'");
        clearSqlMap.put("ZHIZHEN_SDH","SLOT","truncate table p_slot");
        clearSqlMap.put("ZHIZHEN_SDH","CIRCUIT","truncate table p_circuit");
        clearSqlMap.put("ZHIZHEN_SDH","CIRCUIT_ROUTE","truncate table p_route");

        // RAISECOM ME and CARD both delete from p_managedelement for the message's emsdn, split by
        // tag2 being REMOTE or not; RAISECOM PTP has no entry, so it loads incrementally.
        clearSqlMap.put("RAISECOM_MSAP","ME","delete from p_managedelement where emsdn = '$emsdn' and tag1 = 'RAISECOM' and (tag2 is null or tag2 != 'REMOTE')");
        clearSqlMap.put("RAISECOM_MSAP","CARD","delete from p_managedelement where emsdn = '$emsdn' and tag1 = 'RAISECOM' and tag2 = 'REMOTE'");

        // None of the KUANDA_WS, GAOKE_MSAP, HUAHUAN_MSAP or PBOSS_WS keys has a clear SQL, so
        // their loads use update-or-insert, and their ME loads get the stale-row pass.
        taskMapping.put("KUANDA_WS","ME", ProcessKuanDaMeTask.class);
        taskMapping.put("KUANDA_WS","PTP",ProcessKuanDaPortTask.class);

        taskMapping.put("GAOKE_MSAP","ME",ProcessGaokeMETask.class);
        taskMapping.put("GAOKE_MSAP","CARD",ProcessGaokeCardTask.class);
        taskMapping.put("GAOKE_MSAP","PTP",ProcessGaokePortTask.class);
        taskMapping.put("GAOKE_MSAP","SLOT",ProcessGaokeSlotTask.class);

        taskMapping.put("HUAHUAN_MSAP","ME",ProcessHuaHuanMETask.class);
        taskMapping.put("HUAHUAN_MSAP","CARD",ProcessHuaHuanCardTask.class);
        taskMapping.put("HUAHUAN_MSAP","PTP",ProcessHuaHuanPortTask.class);
        taskMapping.put("HUAHUAN_MSAP","SLOT",ProcessHuaHuanSlotTask.class);

        taskMapping.put("PBOSS_WS","DATA_TYPE_PON_CUSTOMER",ProcessPBOSSPonCustomerTask.class);
        taskMapping.put("PBOSS_WS","DATA_TYPE_PON_PRODUCT", ProcessPBOSSPonProductTask.class);



        // Handlers are keyed by their interface handle code. The ClearSql and ProcessTaskClass
        // maps from each handler's properties become entries under that code; ProcessTaskClass
        // values are stored unchanged, and getTask later casts them to Class.
        if(intefaceManager != null){
            Hashtable<String, InterfaceHandler> interfaceHandlerHashtable = intefaceManager.getInterfaceHandlerHashtable();
            Enumeration<String> keys = interfaceHandlerHashtable.keys();
            while(keys.hasMoreElements()){
                String s = keys.nextElement();
                InterfaceHandler interfaceHandler = interfaceHandlerHashtable.get(s);
                // Handlers without a properties map add nothing.
                if(interfaceHandler.getPropertiesMap() != null){
                    HashMap<String,String> clearSqlS = (HashMap<String, String>) interfaceHandler.getPropertiesMap().get("ClearSql");
                    HashMap processTaskClasses = (HashMap) interfaceHandler.getPropertiesMap().get("ProcessTaskClass");
                    if(clearSqlS != null){
                        Iterator<String> iterator = clearSqlS.keySet().iterator();
                        while (iterator.hasNext()){
                            String dataType = iterator.next();
                            clearSqlMap.put(interfaceHandler.getInterfaceHandleCode(),dataType,clearSqlS.get(dataType));
                        }
                    }
                    if(processTaskClasses != null){
                        Iterator iterator  = processTaskClasses.keySet().iterator();
                        while (iterator.hasNext()){
                            String dataType = (String) iterator.next();
                            taskMapping.put(interfaceHandler.getInterfaceHandleCode(),dataType,processTaskClasses.get(dataType));
                        }
                    }
                }


            }
        }
    }

    /**
     * Registers with the ESBHelper singleton; stop removes the same instance, after which no more
     * messages are handled.
     */
    public void start(){
        ESBHelper.getInstance().addMessageListener(this);
        logger.info("FtpDataMigrationService started");
    }
    public void stop(){
        ESBHelper.getInstance().removeMessageListener(this);
    }

    public String checkStatus() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public void handleESBMessage(final ESBMessage obj) {
        final ESBMessage msg = obj;
        new Thread(new Runnable() {
            @Override
            public void run() {
                internalHandleESBMessage(msg);
            }
        }).start();
    }
    /**
     * Reads task identity from message properties and runs download and load, then controller
     * bookkeeping, each in its own try block. A failed load is logged at level 2 and still reaches
     * finishTask.
     */
    public void internalHandleESBMessage(ESBMessage obj){
        System.out.println("handleESBMessage");
        String emsdn = ( String) obj.getProperties().get("MESSAGE_PROPERTY_EMS_DN");
        String emsName = (String) obj.getProperties().get("MESSAGE_PROPERTY_EMS_NAME");
        String taskName = (String) obj.getProperties().get("MESSAGE_PROPERTY_TASK_NAME");
        String taskCountStr = (String) obj.getProperties().get("MESSAGE_PROPERTY_TASK_COUNT");
        String taskSeqStr = (String) obj.getProperties().get("MESSAGE_PROPERTY_TASK_SEQ");
        // A message without a task name gets emsName, the DN separator and a fresh id, and a
        // missing count or sequence defaults to 1. A non-numeric count or sequence throws before
        // either try block, ending the thread with no log sent.
        if(taskName == null){
            taskName = emsName + SysUtil.DN_SEPERATOR + SysUtil.nextLongId();
        }
        int taskCount = (taskCountStr == null ? 1 : Integer.valueOf(taskCountStr));
        int taskSeq = (taskSeqStr == null? 1 : Integer.valueOf(taskSeqStr));
        DataMigrationController.TaskInfo taskInfo = new DataMigrationController.TaskInfo(taskName,taskCount,taskSeq);

        logger.info("handleESBMessage:"+obj);
        // Message objects that are not FtpData are only logged.
        if(obj.getMessageObject() instanceof FtpData){
            logger.info("FTPDATA : "+obj.getMessageObject());
            FtpData ftpData = (FtpData) obj.getMessageObject();
            try {
                // startTask is called before processing, and finishTask in the second block is
                // called whether processing succeeded or threw.
                controller.startTask(emsdn, taskInfo);
                processFtpData(emsdn, emsName, ftpData); //execution

                sendLog(emsdn, emsName, "同步数据成功:" + ftpData.getDataType() + "  文件:" + ftpData.getFileName(), 1);
            } catch (Exception e) {
                sendLog(emsdn, emsName, "同步失败:" + e.getMessage(), 2);
                logger.error(e,e);
            }

            try{
                // When the controller reports the batch finished, a level-1 completion log is sent
                // after a further one-second pause; controller errors are only logged.
                boolean allFinished = controller.finishTask(emsdn,taskInfo);
                Thread.sleep(1000);
                logger.info(" all finished = "+allFinished);
                if(allFinished){
                    Thread.sleep(1000);
                    logger.info(emsName +" 所有数据同步结束!!!!!!!!!! ");
                    sendLog(emsdn,emsName,emsName +" 所有数据同步结束!!!!!!!!!! ",1);
                }
            }catch (Exception e){
                logger.error(e,e);
            }



        }
    }

    /**
     * Synchronized on the instance, so downloads and loads from concurrent message threads run one
     * after another. The local path is FTP_DATA/<vendor>/<day string>/<fileName>, relative to the
     * working directory.
     */
    private synchronized void processFtpData(String emsdn,String emsName,FtpData ftpData) throws Exception {
        sendLog(emsdn,emsName,"准备下载数据文件:"+ftpData.getFileName());

        FtpFunc ftp = new FtpFunc(ftpData.getHost(), ftpData.getUser(), ftpData.getPassword());
        String localDir = "FTP_DATA/" + ftpData.getVendor() + "/" + SysUtil.getDayString(new Date()) + "/";
        File t = new File(localDir);
        String localFilePath = localDir + ftpData.getFileName(); //本地文件目录
        File baseDir = new File("FTP_DATA");
        // Rejects names that resolve outside FTP_DATA before any connection is made. For example,
        // fileName ../../../x resolves to x in the working directory and throws, while ../x stays
        // under FTP_DATA/<vendor>.
        if (!isInsideDir(baseDir, t) || !isInsideDir(baseDir, new File(localFilePath)))
            throw new Exception("Invalid local file path: " + localFilePath);
        if (!t.exists())
            t.mkdirs();
        // A download failure is rethrown with the remote path in its message; disconnect runs in
        // every case.
        try{
            ftp.connect();
            ftp.downloadFile(ftpData.getFilePath(), localFilePath); //这里下载数据文件
        }catch(Exception e){
            logger.error(e,e);
            throw new Exception("下载文件:"+ftpData.getFilePath()+" 失败",e);
        }finally{
            ftp.disconnect();
        }

        sendLog(emsdn,emsName,"下载数据文件:"+localFilePath);

        // Formats other than TXT and ZIP are only logged, so the method returns normally and the
        // caller still sends its success log.
        if("TXT".equals(ftpData.getFileFormat())){
            sendLog(emsdn,emsName,"处理文本数据文件:"+localFilePath);
            loadDataByTextFile(emsdn, emsName, ftpData.getVendor(), ftpData.getDataType(),new File(localFilePath));  // 这里处理ftp数据
        }else if("ZIP".equals(ftpData.getFileFormat())){
            sendLog(emsdn,emsName,"处理ZIP数据文件:"+localFilePath);
            loadDataByZipFile(emsdn, emsName, ftpData.getVendor(), ftpData.getDataType(),new File(localFilePath));
        }else{
            logger.error("Unknown data format :" +  ftpData.getFileFormat());
        }

    }
    /**
     * The trailing separator stops a sibling such as FTP_DATA2/x from matching the prefix
     * FTP_DATA, and it also means the base folder itself does not count as inside.
     */
    private static boolean isInsideDir(File base, File f) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return f.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Unpacks into a uniquely named temp folder in the working directory. Every top-level entry
     * except index.txt (in any case) goes, as one list, to a single task. If listFiles returns
     * null or only index.txt is present, an error log is sent and the method returns without
     * throwing. Any exception is logged and rethrown, and the temp folder is removed in every
     * case.
     */
    private void loadDataByZipFile(String emsdn,String emsName,String vendor,String dataType,File localFile) throws Exception {
        String tempDirName = "temp_"+ SysUtil.nextLongId();
        File tempDir = new File(tempDirName);
        tempDir.mkdir();
        try{

            ZipUtil2.decompress(localFile,tempDir);
            File[] files = tempDir.listFiles();
            List<File> fileList = new ArrayList<File>();
            if(files != null){
                for (File f : files){
                    if(!f.getName().equalsIgnoreCase("index.txt")){
                        fileList.add(f);
                    }
                }
            }
            if(fileList.size() > 0){
                loadDataByTextFiles(emsdn, emsName, vendor, dataType,fileList);
            }else{
                sendLog(emsdn, emsName,"错误，压缩文件为空，忽略同步！！");
            }
        }catch(Exception e){
            sendLog(emsdn, emsName,"错误，压缩文件异常，忽略同步！！");
            throw e;
        }finally{
            FileUtils.deleteQuietly(tempDir);
        }
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSql(String value){
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Core load, serialized by lock. With no mapped task it logs and returns normally. Otherwise
     * it stores the emsdn in the task's properties, runs any clear SQL, and sets the sync mode. It
     * then runs the task on this thread, and for incremental ME loads it deletes stale rows.
     */
    private void loadDataByTextFiles(String emsdn,String emsName,String vendor,String dataType,List<File> files) throws Exception {
        synchronized (lock){
            GenericDataSyncTask task = getTask(vendor, dataType, files);
            if(task == null){
                logger.error("!!!!!!!!!!!!!!!!! Failed to find task:"+vendor+"_"+dataType);
                return ;
            }
            task.getProperties().setProperty(MgtEnv.PROPERTIES_KEY_EMSDN,emsdn);

            // sqlEmsdn doubles single quotes; for example a'b becomes a''b, and the result is used
            // in the clear SQL and in the stale-row queries.
            String clearSql = (String) clearSqlMap.get(vendor,dataType);
            String sqlEmsdn = escapeSql(emsdn);

            if(clearSql != null){
                if(clearSql.contains("$emsdn")){
                    // quoteReplacement keeps a $ or backslash in the emsdn from being read as a
                    // group reference by replaceAll.
                    clearSql = clearSql.replaceAll("\\$emsdn",java.util.regex.Matcher.quoteReplacement(sqlEmsdn));
                }
                //删除该EMS 的所有网元？
                sendLog(emsdn,emsName,"执行sql:"+clearSql);
                logger.info("Execute clear sql :"+clearSql);
                // The clear SQL runs on its own JPASupport, released in finally. A failure is
                // rethrown before the task runs, so the insert-only load never starts over rows
                // that were not cleared.
                JPASupport support = new JPASupportSpringImpl();
                try{
                    OracleUtil.executeNativeSql(support,clearSql);
                    logger.info("Execute success!");
                }catch (Exception e){
                    logger.error(e,e);
                    throw e;
                }finally {
                    support.release();
                }
                // synType is static and shared; it is read after this by code outside this file,
                // and the lock keeps another load from changing it while this one runs.
                MgtEnv.synType = DataParser.SYNC_TYPE_ONLY_INSERT;
            }else{
                MgtEnv.synType = DataParser.SYNC_TYPE_UPDATE_OR_INSERT; //增量
            }
            sendLog(emsdn,emsName,"同步到数据库:"+dataType);
            final long startTime = System.currentTimeMillis();
            // Logs each filefinish event with whole seconds since startTime; for example 2500 ms
            // prints as 2.
            task.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if(evt.getPropertyName()!=null && evt.getPropertyName().equals("filefinish")){
                        sendLog(emsdn,emsName,"同步文件:"+evt.getNewValue()+" 成功，花费时间:"+(System.currentTimeMillis()-startTime)/1000+"秒");
                    }
                }
            });
            task.run();
            logger.info(" task finish , version = "+task.getVersion());
            // Runs only for incremental ME loads whose task reports a version above 0. It counts
            // rows for this emsdn whose info1 is null or differs from the version, and rows that
            // match it. Deletion happens only when both counts are positive. With 10 rows, 8
            // stamped and 2 not, 2 are deleted; with none stamped, nothing is. Errors here are
            // logged, not rethrown.
            if(task.getVersion() >0 && clearSql == null && dataType.equals("ME")){//最后版本号不是0，增量处理，需要处理删除的。
                List<Number> l;

                JPASupport jpaSupport = JPASupportFactory.createJPASupport();
                try{
                    l = JPAUtil.getInstance().findObjects(jpaSupport,"select count(m.id) from Managedelement m where m.emsdn = '"+sqlEmsdn+"' and (info1 is null or info1 != '"+task.getVersion()+"')");
                    int deleteCount = l.get(0).intValue();
                    l = JPAUtil.getInstance().findObjects(jpaSupport,"select count(m.id) from Managedelement m where m.emsdn = '"+sqlEmsdn+"' and info1 = '"+task.getVersion()+"'");

                    int validCount = l.get(0).intValue();
                    logger.info("validCount = "+validCount);
                    logger.info("deleteCount = "+deleteCount);
                    if(deleteCount > 0 && validCount > 0){
                        String sql = "delete from p_managedelement where emsdn = '"+sqlEmsdn+"' and (info1 is null or info1 != '"+task.getVersion()+"')";
                        logger.info("delete sql : "+sql);
                        OracleUtil.executeNativeSql(jpaSupport, sql);
                        logger.info("Execute delete success!");

                    }
                }catch (Exception e){
                    logger.error(e,e);
                }finally {
                    jpaSupport.release();
                }

            }
        }
    }

    /**
     * Wraps one file in a list so text and ZIP inputs share the same load path.
     */
    private  void loadDataByTextFile(String emsdn,String emsName,String vendor,String dataType,File filePath) throws Exception {
        List<File> files = new ArrayList<File>();
        files.add(filePath);
        loadDataByTextFiles(emsdn, emsName, vendor, dataType, files);
    }

    /**
     * Returns null when no class is mapped. A mapped class without a public (List, Component)
     * constructor throws NoSuchMethodException to the caller, and the Component argument is always
     * null.
     */
    private GenericDataSyncTask getTask(String vendor,String dataType,List<File> files) throws Exception {
        Class cls = (Class) taskMapping.get(vendor,dataType);
        if(cls != null){
            logger.info("USE TASK:"+cls.getName());
            Constructor con = cls.getConstructor(List.class,Component.class);

            GenericDataSyncTask task = (GenericDataSyncTask) con.newInstance(files,null);
            return task;
        }
        return null;
    }

    /**
     * Level 0 is used for progress messages; callers pass 1 for success and 2 for failure.
     */
    private void sendLog(String emsdn,String emsName,String desc){
        sendLog(emsdn, emsName, desc, 0);
    }
    /**
     * Wraps the text in an interface log and publishes it as MIGRATION_FTP_LOG, with the emsdn and
     * EMS name copied into the message properties.
     */
    private void sendLog(String emsdn,String emsName,String desc,int logLevel){
        com.taldatia.nms.valueobject.sys.Log log = SLogUtil.createInterfaceLog(emsdn,emsName,"",desc,false);
        log.setLoglevel(logLevel);
        ESBMessage message = new ESBMessage();
        message.setCommand("MIGRATION_FTP_LOG");
        message.setMessageObject(log);
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_DN",emsdn);
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_NAME",emsName);
        ESBHelper.getInstance().sendMessage(message);
    }

    /**
     * Manual run. It prints a check of the $emsdn replacement, initializes the server environment,
     * and loads the file from args[0] as RAISECOM_MSAP with the data type from args[1], defaulting
     * to ME. It then loads a fixed CARD file, calling loadDataByTextFile directly with no ESB
     * message.
     */
    public static void main(String[] args) throws Exception {
        String sql = "select $emsdn";
        System.out.println(sql.contains("$emsdn"));
        System.out.println(sql.replaceAll("\\$emsdn","sample"));
        String fileName = "c:\\files\\rcnetnode_raisecom_nanchang";
        if(args != null && args.length > 0){
            fileName = args[0];
        }
        String dataType = "ME";
        if(args != null && args.length > 1){
            dataType = args[1];
        }
        System.out.println("fileName = "+fileName);
        ServerEnv.initServiceEnv();
        ESBHelper.getInstance().sendMessage(new ESBMessage());
        FtpDataMigrationService ftpDataMigrationService = new FtpDataMigrationService();
        ftpDataMigrationService.loadDataByTextFile("raisecom_nanchang","nanchang","RAISECOM_MSAP",dataType,new File(fileName));
        ftpDataMigrationService.loadDataByTextFile("raisecom_nanchang","nanchang","RAISECOM_MSAP","CARD",new File("c:\\files\\card_raisecom_nanchang"));

    }
    /**
     * Loads system properties and the server environment and registers a new instance as listener.
     * It then sends an empty blob message before calling afterPropertiesSet on the ESB helper.
     */
    public static void main2(String[] args) throws Exception {
        SysProperty.load();
        ServerEnv.initServiceEnv();
        FtpDataMigrationService ftpDataMigrationService = new FtpDataMigrationService();
        ESBHelper.getInstance().addMessageListener(ftpDataMigrationService);
        ESBHelper.getInstance().sendMessage(new ESBBlobMessage("",""));
        ESBHelper.getInstance().afterPropertiesSet();
    }


}
