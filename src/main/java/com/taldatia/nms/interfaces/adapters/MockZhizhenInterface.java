/*
 * Answers an FTP migration request by listing one remote directory and keeping the newest file
 * whose name contains CARD- and the newest whose name contains ME-. It then publishes one
 * MIGRATION_FTP_RESPONSE ESB message per kept file. Host and credentials come from SysProperty
 * lookups made when the object is constructed. createFTPData wraps each listed file as FtpData,
 * and FtpDataMap decides which file wins for each type. The liveness check always reports false
 * and alarm queries return null.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.interfaces.adapters.annotation.CallHandler;
import com.taldatia.nms.mgt.FtpData;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.protocol.FtpFunc;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTPFile;

public class MockZhizhenInterface extends ManagedInterface {
    private Log logger = LogFactory.getLog(getClass());

    String host = SysProperty.getString("host", "203.0.113.10");
    String user = SysProperty.getString("user", "oracle");
    String password = SysProperty.getString("password", "ftp-password");
    String path = "/neixiandata";

    @Override
    public boolean isAlive()throws Exception {
        return false;
    }

    @Override
    public List<Alarminformation> readAllCurrentAlarms() {
        return null;
    }

    @Override
    public String getVendorCodes() {
        return "ZHIZHEN_SDH";
    }

    @CallHandler(method = "AlarmSync")
    public void handleAlarmSync() {
        System.out.println("hello abc");
    }

    @Override
    public void startup() throws Throwable {

    }

    @Override
    public void shutdown() {

    }



    /**
     * Joins the fixed directory and the file name into the remote path, and labels the data with
     * the given type, ZIP format and the same code getVendorCodes returns.
     */
    private FtpData createFTPData(FTPFile file,String dataType) {
        FtpData ftpData = new FtpData(host,user,password,file.getName(),path + "/" + file.getName(),dataType,"ZIP","ZHIZHEN_SDH");

        return ftpData;
    }

    @Override
    protected void processFTPMigrationRequest(String emsdn, String emsName) {
        try {
            // A new connection is opened for every request. An IOException from connecting,
            // listing or sending ends the request in the catch block, which logs it and sends a
            // log message naming the path.
            FtpFunc ftp = new FtpFunc(host,user,password);
            ftp.connect();
            List<FTPFile> files = ftp.getAllFiles(path);
            logger.info("Zhizhen FTP " + path + " file size = " + (files == null ? 0 : files.size()));
            FtpDataMap ftpDatas = new FtpDataMap();
            if (files != null) {
                for (FTPFile file : files) {
                    // The match is a case-insensitive substring test, so a name such as
                    // card-me-1.zip is stored under both CARD and ME.
                    if (file.getName().toUpperCase().contains("CARD-")) {
                        ftpDatas.put("CARD",file.getTimestamp(), createFTPData(file,"CARD"));
                    }
                    if (file.getName().toUpperCase().contains("ME-")) {
                        ftpDatas.put("ME",file.getTimestamp(), createFTPData(file,"ME"));
                    }
                }
            }
            if (ftpDatas.isEmpty()) {
                sendLogMessage("MIGRATION_FTP_LOG" ,emsdn,emsName,"未找到任何资源文件！！路径:" + path);
            }
            // One task name, made of this object's EMS DN plus a fresh id, is shared by every
            // message of this request, alongside the total count and a 1-based sequence. With two
            // kept files the messages carry count 2 with seq 1 and then seq 2. The message
            // properties use getEmsDn and getName, while the log messages use the emsdn and
            // emsName arguments.
            String taskName =  getEmsDn() + SysUtil.DN_SEPERATOR + SysUtil.nextLongId();
            int size = ftpDatas.size();
            int seq = 0;
            for (FtpData data : ftpDatas.values()) {
                sendLogMessage("MIGRATION_FTP_LOG" ,emsdn,emsName,"上传文件:" + data.getFilePath());
                ESBMessage message = new ESBMessage();
                message.setCommand("MIGRATION_FTP_RESPONSE");
                message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_DN", getEmsDn());
                message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_NAME", getName());
                message.getProperties().setProperty("MESSAGE_PROPERTY_TASK_NAME", taskName);
                message.getProperties().setProperty("MESSAGE_PROPERTY_TASK_COUNT", size + "");
                message.getProperties().setProperty("MESSAGE_PROPERTY_TASK_SEQ", (++seq) + "");
                message.setMessageObject(data);
                ESBHelper.getInstance().sendMessage(message);

                System.out.println(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("Zhizhen FTP " + path + " failed", e);
            sendLogMessage("MIGRATION_FTP_LOG" ,emsdn,emsName,"FTP error, path:" + path + " " + e.getMessage());
        }
    }

    /**
     * Keeps, per key, the data of the file with the newest timestamp.
     */
    class FtpDataMap extends HashMap<String,FtpData> {
        private HashMap<String,Date> times = new HashMap<String, Date>();
        public FtpData put(String key,Calendar time,FtpData data) {
            Date old = times.get(key);
            // Replaces the entry when the key is new, when the incoming timestamp is null, or when
            // the stored time is not after the new one, so equal times let the later file win.
            // Example: ME at 10:00 followed by ME at 09:00 keeps the 10:00 file. A null time is
            // stored as null, so the next file for that key always replaces it.
            if (old == null || time == null || !old.after(time.getTime())) {
                super.put(key,data);
                times.put(key, time == null ? null : time.getTime());
            }
            return data;
        }
    }

    public static void main(String[] args) {
        new MockZhizhenInterface().processFTPMigrationRequest("","");
    }
}
