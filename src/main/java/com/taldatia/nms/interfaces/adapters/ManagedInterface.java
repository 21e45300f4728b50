/*
 * Base class for an adapter that links the NMS to one EMS, exposed over JMX and driven by ESB
 * messages. initAndBoot may build a heartbeat monitor, registers an ESB listener through init,
 * runs the subclass startup, and reports success or failure as an exception message under one key.
 * On failure, and on heartbeat death, a Recycle thread takes a shared lock and runs rebootSystem:
 * unboot, wait one minute, then initAndBoot again. The listener answers reflective calls to
 * @CallHandler methods and migration requests, which build resource files through subclass hooks,
 * upload them by FTP and report each as an FtpData.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.interfaces.adapters.annotation.CallHandler;
import com.taldatia.nms.interfaces.utils.FtpHelper;
import com.taldatia.nms.mgt.FtpData;
import com.taldatia.nms.publics.slog.SLogUtil;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.controller.HeartBeatSupport;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.management.NotificationBroadcasterSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ManagedInterface extends NotificationBroadcasterSupport implements ManagedInterfaceMBean {

    private Log logger = LogFactory.getLog(ManagedInterface.class);

    private String name = null;
    /**
     * Incoming messages are acted on only when their EMS DN property equals this value, and
     * outgoing messages carry it.
     */
    private String emsDn = null;

    /**
     * Built only when intervalMilis is set; unboot nulls it so the next initAndBoot builds a fresh
     * one.
     */
    private HeartBeatSupport heartBeatSupport = null;

    /**
     * init replaces this field without removing an earlier listener, so rebootSystem runs unboot
     * before initAndBoot.
     */
    private ESBMessageListener messageListener = null;
    private boolean enable = true;
    private boolean rebootWhenHeartDie = true;
    private boolean rebootWhenConnectFail = true;

    /**
     * Null means no heartbeat monitor; both setters write it, and it is read only when initAndBoot
     * runs.
     */
    private Long intervalMilis;


    public abstract boolean isAlive() throws Exception;

    /**
     * Used as a segment of the FTP upload path; null or empty makes processFTPMigrationRequest
     * throw IllegalArgumentException.
     */
    public abstract String getVendorCodes();

    /**
     * Sent with recover false when initAndBoot fails and with recover true when it succeeds.
     */
    public static final String EXCEPTION_KEY_STARTUP_FAIL = "STARTUP_FAIL";
    public static final String ALARM_NOT_RECEIVE = "NO_ALARM";



    /**
     * 启动此接口
     *
     * @throws Exception
     */
    public void initAndBoot() throws Exception {


        // Catches Throwable, so no startup failure, not even an Error, reaches the caller.
        try {
            if (intervalMilis != null) {
                logger.info(getEmsDn() + " intervalMilis is  injection, so heartBeatSupport is  Support, Time is " + intervalMilis + "milis");
                // The monitor is built here but started only at the end of the try, after startup
                // has succeeded.
                instanceHeartBeartSupport();
            } else {
                logger.info(getEmsDn() + "intervalMilis is not injection, so heartBeatSupport is not Support");
            }
            // If startup throws after init, the listener stays registered until the reboot's
            // unboot removes it.
            init();
            startup();
            sendStartupMessage();


            if (heartBeatSupport != null) {
                heartBeatSupport.start();
                logger.info("HeartBeatSupport Started");
            }

            // 启动成功，上报启动失败告警已恢复
            sendExceptionMessage(EXCEPTION_KEY_STARTUP_FAIL, getEmsDn(),
                    getName() + " 接口启动失败", getName() + "接口连接失败", true);

            logger.info(getEmsDn() + " start  Finished successed ");
        } catch (Throwable e) {
            logger.info(" start  Finished failed ,have an exception for interface "  , e);

            try{
            logger.info("begin to send ExceptionMessage");
                sendExceptionMessage(EXCEPTION_KEY_STARTUP_FAIL, getEmsDn(),
                         getName() + " 接口启动失败", getName() + "接口连接失败", false);


            }catch (Throwable ee){
                logger.error("have an exception when send ExceptionMessage " , ee);
            }
            logger.info("Reconnect System  is activated");
            // The reboot runs on a new thread, so initAndBoot returns at once; its one-minute wait
            // does not block the caller.
            if (rebootWhenConnectFail) {
                try {
                    new Thread(new Recycle()).start();
                } catch (Exception ex) {
                    logger.info("rebootSystem is fail", e);
                }
            }

        }
    }

    /**
     * Shared by Recycle threads from connect failures and from heartbeat death. A second thread
     * waits here and then runs its own full reboot once the first is done.
     */
    private Object lock = new Object();

    class Recycle implements Runnable {
        public void run() {
            synchronized (lock) {//同步，一次只允许一个线程进行重新启动
                logger.info("Thread activeCount " + Thread.activeCount());
                try {
                    rebootSystem();
                } catch (Exception e) {
                    logger.info(Thread.currentThread().getName() + "Exception ....");
                    logger.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * If the initAndBoot inside this method fails again, it starts a new Recycle that blocks on
     * lock until this reboot ends. Retries therefore repeat about once a minute while
     * rebootWhenConnectFail is true. Because initAndBoot catches everything, only unboot can make
     * this method throw.
     */
    public synchronized void rebootSystem() throws Exception {
        unboot();
        try {

            // 60 * 1000 ms, one minute; an interrupt cuts the wait short and initAndBoot still
            // runs.
            Thread.sleep(60 * 1000);

        } catch (InterruptedException e) {

        }

        initAndBoot();
    }

    /**
     * Each field is nulled after it is released, so a second call skips the listener and heartbeat
     * and only calls shutdown again.
     */
    public void unboot() throws Exception {
        logger.info("Begin to remove Message jms Listener ");
        if (messageListener != null) {
            ESBHelper.getInstance().removeMessageListener(messageListener);
            messageListener = null;
        }
        logger.info("End to remove Message jms Listener ,messageListener value is :" + messageListener);
        logger.info("Begin to stop HeartBeatSupport Thread");

        if (heartBeatSupport != null) {
            heartBeatSupport.stop();
            heartBeatSupport = null;
        }
        logger.info("End to stop HeartBeatSupport Thread,heartBeatSupport  value is :" + heartBeatSupport);

        shutdown();

    }

    /**
     * Starting at -1 means the first request always passes the 60 000 ms check, since the current
     * time minus -1 is far above it.
     */
    private long latestMigrationRequestTime = -1;

    protected void init() throws Exception {
        logger.info("Init MessageListener");
        messageListener = new ESBMessageListener() {
            @Override
            public void handleESBMessage(ESBMessage msg) {
                System.out.println("Receive ESBMessage:" + msg.toString());
                logger.info("Receive ESBMessage:" + msg.toString() + "Properties=" + msg.getProperties());
                String emsdn = msg.getProperties().getProperty("MESSAGE_PROPERTY_EMS_DN");
                String emsName = msg.getProperties().getProperty("MESSAGE_PROPERTY_EMS_NAME");



                // Not part of the following if/else chain, so a call message is also checked
                // against the branches below.
                if(msg.getCommand().equals("COMMAND_INTERFACE_CALL")){
                    if(emsdn!=null && emsdn.equals(getEmsDn())){
                        handleInterfaceCall(msg);
                    }

                }

                if (msg.getCommand().equals("COMMAND_INTERFACE_SYNCALARM")) {
                    if (emsdn.equals(getEmsDn())) {
                    }
                } else if (msg.getCommand().equals("MIGRATION_FTP_REQUEST")) {
                    // Here this is the anonymous listener, not the interface. Migration requests
                    // are therefore serialised, and all file generation runs inside the lock.
                    synchronized (this) {
                        if (emsdn.equals(getEmsDn())) {
                            // A request within 60 000 ms of the previous one gets a too-soon
                            // notice and is not processed.
                            if (System.currentTimeMillis() - latestMigrationRequestTime < 60000) {
                                sendLogMessage("MIGRATION_FTP_RESPONSE", emsdn, emsName, "两次同步请求时间间隔太短，请稍后再同步");
                                return;
                            }
                            // The stamp is set before processing, so the window counts from when a
                            // run starts. Example: a run starting at 1 000 000 ms rejects a
                            // request at 1 030 000 ms (30 000 < 60 000) but accepts one at 1 061
                            // 000 ms.
                            latestMigrationRequestTime = System.currentTimeMillis();
                            processFTPMigrationRequest(emsdn, emsName);
                        }
                    }
                }


            }
        };
        // COMMAND_INTERFACE_SYNC_RES is subscribed but no branch in handleESBMessage matches it.
        messageListener.addCommand("COMMAND_INTERFACE_SYNC_RES");
        messageListener.addCommand("COMMAND_INTERFACE_SYNCALARM");
        messageListener.addCommand("MIGRATION_FTP_REQUEST");
        messageListener.addCommand("COMMAND_INTERFACE_CALL");
        ESBHelper.getInstance().addMessageListener(messageListener);

    }

    private void handleInterfaceCall(ESBMessage msg) {
        logger.info("handleInterfaceCall:"+msg);
        String _invokeMethod = msg.getProperties().getProperty("MESSAGE_PROPERTY_CALL_METHOD");
        String _callId = msg.getProperties().getProperty("MESSAGE_PROPERTY_CALL_ID");
        Method[] methods = this.getClass().getMethods();
        for (Method method : methods) {
            CallHandler callHandler = method.getAnnotation(CallHandler.class);
            if (callHandler != null) {
                String invokeMethod = callHandler.method();
                if (invokeMethod != null && invokeMethod.equals(_invokeMethod)) {
                    ESBMessage message = new ESBMessage();
                    message.setCommand("COMMAND_INTERFACE_CALL_RETURN");

                    message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_DN", getEmsDn());
                    message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_NAME", getName());
                    message.getProperties().setProperty("MESSAGE_PROPERTY_CALL_METHOD", _invokeMethod);
                    message.getProperties().setProperty("MESSAGE_PROPERTY_CALL_ID", _callId);
                    try {
                        Object returnObject = null;
                        if (msg.getMessageObject() != null) {
                            returnObject = method.invoke(this, msg.getMessageObject());
                        } else {
                            returnObject = method.invoke(this);
                        }
                        message.setMessageObject(returnObject);
                    }catch (Throwable e){
                        message.setMessageObject(e);
                        logger.error(e,e);
                    }
                    ESBHelper.getInstance().sendMessage(message);
                    return;
                }
            }
        }
    }

    //生成资源信息并上报到nms
    protected void processFTPMigrationRequest(String emsdn, String emsName) {
        sendLogMessage("MIGRATION_FTP_LOG", emsdn, emsName, "接口接收同步请求");
        String host = SysProperty.getString("host", "10.181.130.2");
        String user = SysProperty.getString("user", "oracle");
        String password = SysProperty.getString("password", "changeit");
        // The IllegalArgumentException below leaves the listener after latestMigrationRequestTime
        // is already updated, so a retry within 60 000 ms is still rejected.
        String vendorCodes = getVendorCodes();
        if (null == vendorCodes || "".equals(vendorCodes)) {
            throw new IllegalArgumentException("vendor code can not null");
        }
        // Example: vendor codes V1 and EMS DN E1 give FTP_DATA/V1/E1/<day string>/, and each file
        // lands under that prefix with its own name.
        String remotePathPrefix = "FTP_DATA/" + vendorCodes + "/" + getEmsDn() + "/" + SysUtil.getDayString(new Date()) + "/";

        //生成网元、板卡、槽道、端口文件，上传，上报FtpData对象
        if (emsdn.equals(getEmsDn())) {

            List<FtpData> datas = new ArrayList<FtpData>();
            try {


                File meFile = null;
                // Each of the four files has its own try, so one failing hook or upload doesn't
                // stop the others. The base hooks throw, which leaves the list empty and sends no
                // response message.
                try {
                    meFile = createMEResourceFtpDatas();
                    if (meFile != null && meFile.exists()) {
                        sendLogMessage("MIGRATION_FTP_LOG", emsdn, emsName, "生成网元文件:" + meFile.getName());
                        // If the upload throws, the file is never added to datas and is left out
                        // of the reported task.
                        FtpHelper.getIntance().uploadData(host, user, password, remotePathPrefix, meFile.getName(), meFile.getAbsolutePath());
                        // The type code differs per file: ME, CARD, SLOT and PTP.
                        FtpData ftpData = new FtpData(host, user, password, meFile.getName(), remotePathPrefix + meFile.getName(), "ME", "TXT", vendorCodes);
                        datas.add(ftpData);
                    }
                } catch (Exception e) {
                    logger.info(getClass());
                    logger.error(e, e);
                }


                try {
                    File equipmentFile = createEquipmentsFtpDatas();
                    if (equipmentFile != null && equipmentFile.exists()) {
                        sendLogMessage("MIGRATION_FTP_LOG", emsdn, emsName, "生成板卡文件:" + equipmentFile.getName());
                        FtpHelper.getIntance().uploadData(host, user, password, remotePathPrefix, equipmentFile.getName(), equipmentFile.getAbsolutePath());
                        FtpData ftpData = new FtpData(host, user, password, equipmentFile.getName(), remotePathPrefix + equipmentFile.getName(), "CARD", "TXT", vendorCodes);
                        datas.add(ftpData);
                    }
                } catch (Exception e) {
                    logger.error(e, e);
                }


                try {
                    File equipmentHolderFile = createEqHoldersFtpDatas();
                    if (equipmentHolderFile != null && equipmentHolderFile.exists()) {
                        sendLogMessage("MIGRATION_FTP_LOG", emsdn, emsName, "生成槽道文件:" + equipmentHolderFile.getName());
                        FtpHelper.getIntance().uploadData(host, user, password, remotePathPrefix, equipmentHolderFile.getName(), equipmentHolderFile.getAbsolutePath());
                        FtpData ftpData = new FtpData(host, user, password, equipmentHolderFile.getName(), remotePathPrefix + equipmentHolderFile.getName(), "SLOT", "TXT", vendorCodes);
                        datas.add(ftpData);
                    }
                } catch (Exception e) {
                    logger.error(e, e);
                }

                try {
                    File portFile = createPortFtpDatas();
                    if (portFile != null && portFile.exists()) {
                        sendLogMessage("MIGRATION_FTP_LOG", emsdn, emsName, "生成端口文件:" + portFile.getName());
                        FtpHelper.getIntance().uploadData(host, user, password, remotePathPrefix, portFile.getName(), portFile.getAbsolutePath());
                        FtpData ftpData = new FtpData(host, user, password, portFile.getName(), remotePathPrefix + portFile.getName(), "PTP", "TXT", vendorCodes);
                        datas.add(ftpData);
                    }
                } catch (Exception e) {
                    logger.error(e, e);
                }


                //上报消息
                String taskName = getEmsDn() + SysUtil.DN_SEPERATOR + SysUtil.nextLongId();
                int size = datas.size();
                int seq = 0;
                if (datas != null) {
                    for (FtpData data : datas) {
                        sendLogMessage("MIGRATION_FTP_LOG", emsdn, emsName, "上传文件:" + data.getFilePath());
                        ESBMessage message = new ESBMessage();
                        message.getProperties().setProperty("MESSAGE_PROPERTY_TASK_NAME", taskName);
                        message.getProperties().setProperty("MESSAGE_PROPERTY_TASK_COUNT", size + "");
                        message.getProperties().setProperty("MESSAGE_PROPERTY_TASK_SEQ", ++seq + "");
                        message.setCommand("MIGRATION_FTP_RESPONSE");
                        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_DN", getEmsDn());
                        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_NAME", getName());
                        message.setMessageObject(data);
                        ESBHelper.getInstance().sendMessage(message);
                        logger.info("message : " + message);
                    }
                }
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * The default hooks throw, and processFTPMigrationRequest catches and logs that per file, so a
     * subclass overrides only the files it supports.
     */
    protected File createMEResourceFtpDatas() throws Exception {
        throw new Exception("Subclass to implement");
    }

    protected File createEquipmentsFtpDatas() throws Exception {
        throw new Exception("Subclass to implement");
    }

    /**
     * Not called by processFTPMigrationRequest.
     */
    protected File createCTPResourceFtpDatas() throws Exception {
        throw new Exception("Subclass to implement");
    }

    protected File createEqHoldersFtpDatas() throws Exception {
        throw new Exception("Subclass to implement");
    }

    protected File createPortFtpDatas() throws Exception {
        throw new Exception("Subclass to implement");
    }


    /**
     * Takes effect only at the next initAndBoot, and only if no monitor exists then, because
     * instanceHeartBeartSupport builds one only when the field is null.
     */
    public void setHeartBeatIntervalMilis(long intervalMilis) {
        this.intervalMilis = intervalMilis;
    }


    private void instanceHeartBeartSupport() {
        if (heartBeatSupport == null) {
            // A final copy captured for the alarm texts in the callbacks below.
            final long im = intervalMilis;
            heartBeatSupport = new HeartBeatSupport(intervalMilis) {
                @Override
                protected void die() {
                    if (rebootWhenHeartDie) {
                        try {
                            logger.info("active count" + Thread.activeCount());
                            new Thread(new Recycle()).start();
                        } catch (Exception e) {
                            logger.error(e, e);
                        }
                    }

                    logger.error(" xxxxxxxxxxxxxxxxx  : " + ALARM_NOT_RECEIVE + " name: " + getName() + " 接口 " + im + "ms 没有收到告警");
                    sendExceptionMessage(ALARM_NOT_RECEIVE, getEmsDn(),
                            getName() + " 接口 " + im + "ms 没有收到告警", getName( ) + "长时间未收到告警/心跳", false);
                }

                @Override
                protected void revive() {

                    logger.info(" info : " + ALARM_NOT_RECEIVE + " name: " + getName() + " 接口 " + im + "恢复接受告警");
                    sendExceptionMessage(ALARM_NOT_RECEIVE, getEmsDn(),
                             getName() + " 接口 " + im + "恢复接受告警", getName( ) + "长时间未收到告警/心跳", true);

                }

                @Override
                protected void doInFirstBeat(Object info) {
                    logger.info(" doInFirstBeat : " + ALARM_NOT_RECEIVE + " name: " + getName() + " 接口 " + im + " 恢复接受告警");
                    sendExceptionMessage(ALARM_NOT_RECEIVE, getEmsDn(),
                             getName() + " 接口 " + im + " 恢复接受告警", getName( ) + "长时间未收到告警/心跳", true);
                }
            };

            logger.info("HeartBeatSupport Configured interval = " + intervalMilis);
        }
    }

    /**
     * Reads the field once into a local, because unboot can null it from another thread between
     * the check and the call.
     */
    public void heartBeat(Object obj) {
        HeartBeatSupport support = heartBeatSupport;
        if (support != null) {
            support.beat(obj);
        } else {
            logger.error("Heart Beat Support Not Configured, This method is useless");
        }

    }

    /**
     * May throw any Throwable; initAndBoot catches it and starts the reboot path.
     */
    public abstract void startup() throws Throwable;

    /**
     * Called last by unboot, after the listener and the heartbeat have been released.
     */
    public abstract void shutdown();

    /**
     * The emsdn argument is only logged; the message's DN and name properties come from getEmsDn
     * and getName through createMessage.
     */
    public void sendExceptionMessage(String key, String emsdn, String content, String title, boolean recover) {
        if(logger.isDebugEnabled()){
            logger.info(" emsdn " + emsdn + " , contents :" + content + " ," + "boolean operator :" + recover);
        }

        ESBMessage message = createMessage("COMMAND_INTERFACE_EXCEPTION","接口异常",content);
        message.getProperties().setProperty("MESSAGE_PROPERTY_EXCEPTION_RECOVER", recover + "");
        message.getProperties().setProperty("MESSAGE_PROPERTY_EXCEPTION_KEY",  key);
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_EXCEPTION_EVENTNAME",  title);
        ESBHelper.getInstance().sendMessage(message);

    }



    /**
     * Wraps a Log value object stamped with the current time, this interface's DN as object and
     * source, and a fresh SysUtil.nextLongId as its dn.
     */
    private ESBMessage createMessage(String command,String operation,String content) {
        ESBMessage message = new ESBMessage();
        message.setCommand(command);
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_DN", getEmsDn());
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_NAME", getName());


        com.taldatia.nms.valueobject.sys.Log log = new com.taldatia.nms.valueobject.sys.Log();
        log.setTime(new Date());
        log.setCategory("接口日志");
        log.setOperation(operation);
        log.setContent(content);
        log.setIpaddress("");
        log.setModule("接口日志");
        log.setObject(getEmsDn());
        log.setDn(SysUtil.nextLongId() + "");
        log.setSource(getEmsDn());
        log.setSysname("NMS");
        message.setMessageObject(log);
        return message;
    }

    public void sendMessage(String command, String operation,String content){
        ESBMessage message = createMessage(command,operation,content);

        // Adds the node property from SysProperty, which the other senders do not set.
        message.setProperty("node", SysProperty.getString("node"));
        logger.info("send message " + message.toString());
        logger.info(message.getProperties().toString());
        ESBHelper.getInstance().sendMessage(message);

    }

    /**
     * Uses the caller's emsdn and emsName rather than this interface's own, and builds the log
     * through SLogUtil.
     */
    protected void sendLogMessage(String command, String emsdn, String emsName, String desc) {
        com.taldatia.nms.valueobject.sys.Log log = SLogUtil.createInterfaceLog(emsdn, emsName, "", desc, false);
        ESBMessage message = new ESBMessage();
        message.setCommand(command);
        message.setMessageObject(log);
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_DN", emsdn);
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_NAME", emsName);
        ESBHelper.getInstance().sendMessage(message);
    }

    public void sendStartupMessage() {
        sendMessage("COMMAND_INTERFACE_STARTUP","接口启动"," INTERFACE: " + this.getName() + " STARTED!");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmsDn() {
        return emsDn;
    }

    public void setEmsDn(String emsDn) {
        this.emsDn = emsDn;
    }

    @Override
    public String toString() {
        return "dn=" + emsDn + ",name=" + name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    public boolean isRebootWhenHeartDie() {
        return rebootWhenHeartDie;
    }

    public void setRebootWhenHeartDie(boolean rebootWhenHeartDie) {
        this.rebootWhenHeartDie = rebootWhenHeartDie;
    }

    public boolean isRebootWhenConnectFail() {
        return rebootWhenConnectFail;
    }

    public void setRebootWhenConnectFail(boolean rebootWhenConnectFail) {
        this.rebootWhenConnectFail = rebootWhenConnectFail;
    }

    public Long getIntervalMilis() {
        return intervalMilis;
    }

    public void setIntervalMilis(Long intervalMilis) {
        this.intervalMilis = intervalMilis;
    }
}
