/*
 * Base for a managed process instance that boots itself, talks to a node master over JMS and
 * recovers by rebooting. initAndBoot registers message listeners and scheduled methods, runs the
 * subclass startup, announces itself on the node system and log topics, handshakes with the node
 * master and starts an optional heartbeat watchdog. Incoming messages on the instance's bridge
 * queue and topic go either to annotated call handlers, whose results return as call-return
 * messages, or to annotated command handlers. Startup failures and missed heartbeats are reported
 * as exception messages and can trigger a background reboot that unboots, waits a minute and boots
 * again. nodeContext must be set before any boot or send method runs.
 */
package com.taldatia.nms.node;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.node.annotations.CallHandler;
import com.taldatia.nms.node.annotations.OnCommandMessage;
import com.taldatia.nms.node.annotations.OnCommandMessageExecutor;
import com.taldatia.nms.node.annotations.OnSchedule;
import com.taldatia.nms.util.Console;
import com.taldatia.nms.util.controller.HeartBeatSupport;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.management.NotificationBroadcasterSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

public  abstract  class ManagedInstance extends NotificationBroadcasterSupport implements ManagedInstanceMBean, LifeCycle {

    public static final  String EXCEPTION_KEY_STARTUP_FAIL = "STARTUP_FAIL";

    public static final  String EXCEPTION_KEY_NO_HEARTBEAT = "NO_HEARTBEAT";

    public static final String MI_COMMAND_STARTUP = "MI_COMMAND_STARTUP";
    public static final String MI_COMMAND_SHUTDOWN = "MI_COMMAND_SHUTDOWN";
    public static final String MI_COMMAND_LOG = "MI_COMMAND_LOG" ;
    public static final String MI_COMMAND_EXCEPTION = "MI_COMMAND_EXCEPTION";

    /**
     * Created lazily in initAndBoot under the class name plus the instance DName, so each instance
     * logs under its own category.
     */
    protected Log logger = null;

    private String name = null;

    private String dName ;
    private String processKey;
    private String type;

    private HashMap instanceProperties;
    private HeartBeatSupport heartBeatSupport = null;
    /**
     * Set by initJMS and cleared by unboot; a non-null value means the bridge queue consumer and
     * topic subscriber are registered.
     */
    private MessageListener messageListener = null ;

    private boolean enable = true;

    private boolean rebootWhenHeartDie = true;
    private boolean rebootWhenConnectFail = true;

    /**
     * When null no heartbeat watchdog is created; both setIntervalMilis and
     * setHeartBeatIntervalMilis write it.
     */
    private Long intervalMilis;
    private NodeContext nodeContext = null;




    public void initAndBoot() throws  Exception{

        if(logger==null){
            logger = LogFactory.getLog(getClass().getName()+"."+getDName());
        }
        try {

            // The watchdog is only built here and is started at the end, after startup and the
            // handshake, so a slow boot is not counted as lost heartbeat.
            if(intervalMilis != null){
                logger.info(getDName() +" intervalMilis is  injection, so heartBeatSupport is  Support, Time is "+intervalMilis+"milis");
                instanceHeartBeartSupport();
            }else{
                logger.info(getDName()+"intervalMilis is not injection, so heartBeatSupport is not Support");
            }

            // Listeners are registered before startup so commands and calls sent during subclass
            // startup, and the handshake reply, can be received.
            initJMS();
            initSchedule();
            startup();
            sendSystemMessage(MI_COMMAND_STARTUP, null);
            sendLogMessage("[" + getName() + "] 进程启动");
            // The handshake result is only logged; boot continues even when the node master does
            // not answer.
            shakeHandWithNodeMaster();

            if (heartBeatSupport != null){
                heartBeatSupport.start();
                logger.info("HeartBeatSupport Started");
            }

            Console.info(getDName()+" started success ");
        }
        catch (Throwable e){
            logger.info(" start  Finished failed ,have an exception for interface ",e);

            try{
                logger.info("begin to send ExceptionMessage");
                handleException(getName()+" 进程启动失败",EXCEPTION_KEY_STARTUP_FAIL,e);
            }catch(Throwable e1){
                logger.error("have an exception when send ExceptionMessage ",e1);
            }

            logger.info("Reconnect System  is activated");

            if(rebootWhenConnectFail){

                try{
                    new Thread(new Recycle()).start();
                }catch(Exception e1){
                    logger.info("rebootSystem is fail",e);
                }

            }

        }

    }

    /**
     * The lock and condition pair the waiting handshake with handleShakehandAck, which runs on a
     * JMS listener thread.
     */
    private ReentrantLock shakehandLock = new ReentrantLock();
    private Condition shakehandCondition = shakehandLock.newCondition();
    private boolean shakehand = false;

    private void shakeHandWithNodeMaster(){
        try{
            // Reset before sending so an acknowledgement from an earlier boot is not taken as this
            // one's answer; an ACK arriving before the lock is taken still sets the flag, and the
            // check before await then skips waiting.
            shakehand = false;
            try{
                MIMessage synMessage = nodeContext.createMIMessage(this, Constants.COMMAND_SHAKEHAND_MI_SYN, null);
               nodeContext.getMessageDelegation().sendInstanceBridgeTopicMessage(getDName(), synMessage);

               shakehandLock.lock();
               try {
                   logger.info("Waiting for handshake with Node Master.");
                  // Waits at most 15 seconds once; the flag is rechecked afterwards because await
                  // also returns on timeout.
                  if(!shakehand) shakehandCondition.await(15, TimeUnit.SECONDS);
                  if(!shakehand) logger.error("No response from Node Master in 15 secondes, Syn Failed with Node Master !!!!!");
                  else logger.info("Syn Success with Node Master!");
               }catch(InterruptedException e){
                   // Restores the interrupt status so callers further up can still see it.
                   Thread.currentThread().interrupt();
                   logger.error("Interrupted while waiting for handshake with Node Master", e);

               }finally {
                   shakehandLock.unlock();
               }

           }catch(Exception e){
               logger.error(e,e);
           }
        }catch (Throwable e){
            throw e;
        }
    }

    /**
     * Dispatched through the OnCommandMessage annotation when the node master answers the SYN;
     * sets the flag and wakes the waiting boot thread.
     */
    @OnCommandMessage(command = Constants.COMMAND_SHAKEHAND_MI_ACK)
    public void handleShakehandAck(CommandMessage message){
        shakehandLock.lock();
        try{
            shakehand = true;
            shakehandCondition.signal();
        }finally {
            shakehandLock.unlock();
        }
    }

    private boolean scheduled = false;
    private void initSchedule(){
        // Guard so reboots, which call initAndBoot again, do not register the same scheduled jobs
        // twice.
        if(scheduled) return;
        scheduled = true;
        java.lang.reflect.Method[] methods = this.getClass().getMethods();
        if(methods!=null){
            for(java.lang.reflect.Method method : methods){
                OnSchedule onSchedule = method.getAnnotation(OnSchedule.class);
                // Each public method annotated with OnSchedule becomes a Quartz job of type
                // ScheduleJob that receives the method and this instance through its job data map
                // and fires on the annotation's cron expression. An empty name gets a generated
                // unique name and an empty group becomes DEFAULT. A failure for one method is
                // logged and the others are still scheduled.
                if(onSchedule!=null){
                    try{
                        Scheduler m_scheduler = StdSchedulerFactory.getDefaultScheduler();
                        JobDetail jobDetail = new JobDetail(onSchedule.name().isEmpty()?"name_"+ SysUtil.nextDN():onSchedule.name(),
                                onSchedule.group().isEmpty()?"DEFAULT":onSchedule.group(), ScheduleJob.class);
                        jobDetail.getJobDataMap().put("method", method);
                        jobDetail.getJobDataMap().put("object", this);
                        CronTrigger m_trigger = new CronTrigger("CronTrigger_"+ SysUtil.nextDN(),
                                null, onSchedule.cronExpression());
                        m_scheduler.scheduleJob(jobDetail, m_trigger);
                        m_scheduler.start();
                    }
                    catch(Exception ex){
                        logger.error(ex,ex);
                    }
                }
            }
        }
    }

    /**
     * Serializes Recycle runs so a heartbeat death and a startup failure cannot reboot the
     * instance at the same time; later requests wait and then reboot again.
     */
    private Object lock = new Object();

    class Recycle implements Runnable{


       public void run(){
           synchronized (lock){

               logger.debug("Thread activeCount "+Thread.activeCount());

                   try{
                       rebootSystem();
                   }catch(Exception e){
                       logger.debug(Thread.currentThread().getName()+"Exception ....");
                       logger.error(e.getMessage(),e);
                   }

           }
       }

    }

    /**
     * Full restart: tears down listeners and heartbeat, waits 60 seconds, then boots again; an
     * interrupt during the wait is ignored and the boot goes ahead. Boot failures do not
     * propagate, since initAndBoot catches them.
     */
    public synchronized void rebootSystem() throws  Exception{


            unboot();
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
            }
            initAndBoot();



    }


    /**
     * Listener and heartbeat are nulled after removal, so a second unboot skips them and the next
     * initAndBoot builds fresh ones; the shutdown message, log entry and subclass shutdown still
     * run each time.
     */
    public void unboot() throws  Exception{

        logger.info("Begin to remove Message jms Listener ");
        if(messageListener!=null) {
            nodeContext.getMessageDelegation().removeInstanceBridgeQueueConsumer(getDName(), messageListener);
            nodeContext.getMessageDelegation().removeInstanceBridgeTopicSubscriber(getDName(), messageListener);
            messageListener = null;
        }

        logger.info("End to remove Message jms Listener ,messageListener value is :" +messageListener);

        logger.info("Begin to stop HeartBeatSupport Thread");
        if (heartBeatSupport != null){
            heartBeatSupport.stop();
            heartBeatSupport=null;
        }
        logger.info("End to stop HeartBeatSupport Thread,heartBeatSupport  value is :" + heartBeatSupport);



            sendSystemMessage(MI_COMMAND_SHUTDOWN, null);
            sendLogMessage("[" + getName() + "] 进程关闭");
            shutdown();

    }

  

    private long latestMigrationRequestTime = -1;

    //监听主题，接收消息

    protected void initJMS() throws  Exception {


        // One listener serves both the instance's bridge queue and its bridge topic.
        messageListener = new MessageListener() {
            public void onMessage(Message message) {

                if (message instanceof ObjectMessage) {
                    Object messageObj = null;
                    try {
                        // If the payload cannot be read, messageObj stays null and the message is
                        // dropped after logging.
                        messageObj = ((ObjectMessage) message).getObject();
                    } catch (JMSException e) {
                        logger.error(e,e);
                    }
                    if (messageObj instanceof MasterMessage) {
                        MasterMessage masterMessage = (MasterMessage) messageObj;

                        // Calls addressed to another instance are ignored even though they reach
                        // this listener.
                        if (masterMessage.getToInstanceDName().equals(getDName()) && masterMessage.getCommand().equals(Constants.COMMAND_MI_CALL)) {
                            handleInterfaceCall(masterMessage);
                        }
                    }

                    // Checked separately from the MasterMessage case, so a payload that is both
                    // types is handled by both paths.
                    if (messageObj instanceof CommandMessage){
                        ManagedInstance.this.handleMessage((CommandMessage)messageObj);
                    }

                }
            }
        };

    	nodeContext.getMessageDelegation().addInstanceBridgeQueueConsumer(getDName(),messageListener);
        nodeContext.getMessageDelegation().addInstanceBridgeTopicSubscriber(getDName(),messageListener);

    }



    OnCommandMessageExecutor executor = new OnCommandMessageExecutor();
    private void handleMessage(CommandMessage commandMessage) {
        executor.execute(this,commandMessage);
    }

    /**
     * Serves calls made with MICall: the first public method whose CallHandler annotation names
     * the requested method is invoked with the message object as its single argument, or with none
     * when the object is null. For example, a call for AlarmSync with parameter Alice invokes the
     * handler annotated for AlarmSync with Alice. The result, or the Throwable raised by the
     * invocation or by the Serializable cast, is sent back as a call-return message with the same
     * call id. If no handler matches, no reply is sent.
     */
    private void handleInterfaceCall(MasterMessage msg ){
        logger.info("handleInterfaceCall:"+msg);
        String _invokeMethod = (String)msg.getAttribute(Constants.MESSAGE_PROPERTY_CALL_METHOD);
        String _callId = (String)msg.getAttribute(Constants.MESSAGE_PROPERTY_CALL_ID);
        java.lang.reflect.Method[] methods = this.getClass().getMethods();
        for(java.lang.reflect.Method method : methods){
            CallHandler callHandler = method.getAnnotation(CallHandler.class);
            if (callHandler !=null ){
                String invokeMethod = callHandler.method();
                if (invokeMethod!=null && invokeMethod.equals(_invokeMethod)){

                    MIMessage message = nodeContext.createMIMessage(this,Constants.COMMAND_MI_CALL_RETURN,null);

                    message.setAttribute(Constants.MESSAGE_PROPERTY_CALL_METHOD,_invokeMethod);
                    message.setAttribute(Constants.MESSAGE_PROPERTY_CALL_ID,_callId);

                    try {
                        Object returnObject = null;
                        if (msg.getObject() != null){
                            returnObject = method.invoke(this,msg.getObject());
                        }else{
                            returnObject = method.invoke(this);
                        }
                        message.setObject((Serializable) returnObject);
                    }catch (Throwable e){
                        message.setObject(e);
                        logger.error(e,e);
                    }
                    try{
                        // The reply goes out on the instance's bridge topic; a send failure is
                        // only logged, so the caller gets no answer.
                        nodeContext.getMessageDelegation().sendInstanceBridgeTopicMessage(getDName(),message);
                    }catch (Exception e){
                        logger.error(e,e);
                    }

                    return;
                }
            }
        }
    }
    /**
     * Same field as setIntervalMilis, taking a primitive.
     */
    public void setHeartBeatIntervalMilis( long intervalMilis){
        this.intervalMilis = intervalMilis;
    }

    /**
     * Builds the watchdog only if none exists, so it is recreated after unboot clears it; im is a
     * final copy of the interval used in report text.
     */
    private void instanceHeartBeartSupport(){
        if (heartBeatSupport == null)
        {
           final long im = intervalMilis.longValue();
            heartBeatSupport = new HeartBeatSupport(intervalMilis)
                {
                    // Called when no beat arrives within the interval: reports NO_HEARTBEAT as an
                    // unrecovered exception and, if rebootWhenHeartDie is set, reboots on a
                    // separate thread so this callback returns without waiting for the 60 second
                    // restart.
                    protected void die()
                    {
                        String info = " xxxxxxxxxxxxxxxxx  : " + EXCEPTION_KEY_NO_HEARTBEAT + " name: " + getName() +" " +im+ "ms 没有心跳" ;
                        Console.error(info);
                        logger.error(info);
                        handleException(getName() + " "+im+"ms 没有心跳","NO_HEARTBEAT",null,false);
                        if (rebootWhenHeartDie)
                            {
                            try
                                {
                                logger.debug("active count" + Thread.activeCount());
                                new Thread(new Recycle()).start();
                                }
                            catch (Exception e)
                                {
                                    logger.error(e,e);
                                }
                            }
                    }

                    // Reports the NO_HEARTBEAT condition as recovered once beats resume.
                    protected void revive()
                    {
                        logger.info(" info : " + EXCEPTION_KEY_NO_HEARTBEAT + " name: " + getName() +" " +im+ "恢复心跳" );
                        handleExceptionRecover(getName() + "   "+im+"恢复心跳","NO_HEARTBEAT");
                    }

                    // The first beat also sends a NO_HEARTBEAT recovery report.
                    protected void doInFirstBeat(Object info)
                    {
                        logger.info(" doInFirstBeat : " + EXCEPTION_KEY_NO_HEARTBEAT + " name: " + getName() +" " +im+ " 恢复接受告警" );
                        handleExceptionRecover(getName() + "   "+im+"恢复心跳","NO_HEARTBEAT");
                    }

                };
            logger.info("HeartBeatSupport Configured interval = " + intervalMilis);
        }
    }

    /**
     * Feeds the watchdog with obj; the field is read once into a local because unboot may set it
     * to null concurrently.
     */
    public void heartBeat(Object obj)
    {
        HeartBeatSupport support = heartBeatSupport;
        if (support != null){
            support.beat(obj);
        }else{
            logger.error("Heart Beat Support Not Configured, This method is useless");
        }
    }

    public void handleExceptionRecover(String info,String key){
         handleException(info,key,null,true);
    }

    public void handleException(String exceptionInfo,String key,Throwable ex){
        handleException(exceptionInfo,key,ex,false);
    }

    /**
     * Wraps the details in an MIException, whose cause may be null, and sends it on the node
     * system topic, then writes the same text to the node log; a failed send is logged and the log
     * message is still attempted.
     */
    public void handleException(String exceptionInfo,String key,Throwable ex,boolean recover){

        MIMessage miMessage = nodeContext.createMIMessage(this,MI_COMMAND_EXCEPTION,null);
        miMessage.setObject(new MIException(ex,key,exceptionInfo,recover));

        try{
            nodeContext.getMessageDelegation().sendTopicMessage(Constants.TOPIC_NODE_SYSTEM,miMessage);
        }catch (Exception e){
            logger.error(e,e);
        }

        sendLogMessage(exceptionInfo);
    }

    public void sendSystemMessage(String command,Serializable object){

        MIMessage miMessage = nodeContext.createMIMessage(this,command,object);
        try{
            nodeContext.getMessageDelegation().sendTopicMessage(Constants.TOPIC_NODE_SYSTEM,miMessage);
        }catch (Exception e){
            logger.error(e,e);
        }
    }

    /**
     * Builds a Log record with operation and content both set to info, the instance DName as
     * object and source, and a new numeric id as dn, then publishes it on the node log topic; send
     * errors are only logged.
     */
    public void sendLogMessage(String info){
        com.taldatia.nms.valueobject.sys.Log log = new com.taldatia.nms.valueobject.sys.Log();
        log.setTime(new Date());
        log.setCategory(Constants.LOG_CATEGORY_MI);
        log.setOperation(info);
        log.setContent(info);
        log.setIpaddress("");
        log.setModule(Constants.LOG_MODULE_MI);
        log.setObject(getDName());
        log.setDn(SysUtil.nextLongId()+"");
        log.setSource(getDName());
        log.setSysname("NMS");

        MIMessage logMessage = nodeContext.createMIMessage(this,MI_COMMAND_LOG,log);
        try{
            nodeContext.getMessageDelegation().sendTopicMessage(Constants.TOPIC_NODE_LOG,logMessage);
        }catch (Exception e){
            logger.error(e,e);
        }

    }

    /**
     * Unboot is best effort; the JVM exits with status 1 whether or not it succeeds.
     */
    public void systemExit(){
        try {
            unboot();
        }catch (Exception e){
            logger.error(e,e);
        }
        System.exit(1);
    }

    public  String getName() {
        return name;
    }

    public  void setName(String name) {
        this.name = name;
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

    public String toString()
    {
        return "dn=" + dName +",name=" + name;
    }

    public NodeContext getNodeContext() {
        return nodeContext;
    }

    public void setNodeContext(NodeContext nodeContext) {
        this.nodeContext = nodeContext;
    }

    public String getDName() {
        return dName;
    }

    public void setDName(String dName) {
        this.dName = dName;
    }

    public HashMap getInstanceProperties() {
        return instanceProperties;
    }


    public void setInstanceProperties(HashMap properties) {
        this.instanceProperties = properties;

    }



    public String getProcessKey() {
        return processKey;
    }

    public void setProcessKey(String processKey) {
        this.processKey = processKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
