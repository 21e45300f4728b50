/*
 * Drives the daily synchronization of active alarms for MSAP and SDH element management systems.
 * schedule registers two Quartz jobs of this class, and execute picks MSAP or SDH mode from the
 * job data before start sends a resource sync request over the NmsTopic_ESB topic for each
 * matching EMS. The constructor subscribes, once per class, to the log messages that report on
 * that request. When a log says all data sync finished, alarms are read from the EMS through CDCP
 * or a JMX proxy and passed to CurralarmSync on a new thread. A second subscription syncs alarm
 * lists that arrive as ACTIVEALARM_RETURN replies.
 */
package com.taldatia.nms.alarm.service;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.interfaces.adapters.ManagedInterfaceDiscover;
import com.taldatia.nms.interfaces.adapters.ManagedInterfaceMBean;
import com.taldatia.nms.interfaces.publics.EmsDataCache;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.NamingUtil;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.sys.Ems;
import com.taldatia.nms.valueobject.sys.SysNode;

import java.lang.reflect.Method;
import java.net.URI;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

public class AutoSynAlarmManager implements Job {

    /**
     * Mode flags set by execute before start runs; start reads them to choose which EMS types to
     * request.
     */
    private boolean runmsap = true;
    private boolean runsdh = false;

    /**
     * Listeners subscribe to this command with the _RETURN suffix, so replies arrive as
     * ACTIVEALARM_RETURN.
     */
    static String command = "ACTIVEALARM";

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {

        // Any value under the SDH key selects SDH-only mode; schedule puts one only on the SDH
        // job, so the other job runs MSAP-only.
        if (context.getJobDetail().getJobDataMap().get("SDH") != null) {
            runmsap = false;
            runsdh = true;
        } else {
            runsdh = false;
            runmsap = true;
        }
        try {
            start();
        } catch (Exception e) {
            error(e.getMessage(), e);
        }


    }


    /**
     * Shared by all instances and set after both subscriptions are added, so later instances, such
     * as those created for job runs, add no further listeners.
     */
    private static boolean init = false;

    public AutoSynAlarmManager() {
        if (!init) {
            // The reply carries a list of alarms whose first element gives the EMS dn and field
            // type for the whole list; an empty list throws at get(0) inside this listener.
            SpringContext.getInstance().getJMSSupport().addTopicSubscriber("NmsTopic_ESB", new ESBMessageListener(command + "_RETURN") {
                @Override
                public void handleESBMessage(ESBMessage obj) {
                    Object messageObject = obj.getMessageObject();
                    List<Alarminformation> list = (List<Alarminformation>) messageObject;
                    Alarminformation alarminfo = list.get(0);
                    handerInterfaceCallBack(alarminfo, list);
                }
            });

            // Resource sync progress arrives as Log objects, with the EMS dn and name in the
            // message properties.
            SpringContext.getInstance().getJMSSupport().addTopicSubscriber("NmsTopic_ESB", new ESBMessageListener("MIGRATION_FTP_LOG") {
                @Override
                public void handleESBMessage(ESBMessage obj) {
                    Object message = obj.getMessageObject();
                    if (message instanceof com.taldatia.nms.valueobject.sys.Log) {
                        final com.taldatia.nms.valueobject.sys.Log log = (com.taldatia.nms.valueobject.sys.Log) message;
                        String emsdn = obj.getProperties().getProperty("MESSAGE_PROPERTY_EMS_DN");
                        String emsName = obj.getProperties().getProperty("MESSAGE_PROPERTY_EMS_NAME");
                        AutoSynAlarmManager.log("LOG: " + emsdn + " : " + log.getContent());
                        // A fixed completion phrase in the log content marks the end of the
                        // resource sync and triggers the alarm sync for that EMS.
                        if (log.getContent() != null && log.getContent().contains("所有数据同步结束")) {
                            final Ems ems = EmsDataCache.getInstance().getEMS(emsdn);
                            // MSAP matches either the exact type or any type containing MSAP; the
                            // sync runs on a new thread so the listener returns at once.
                            if ("MSAP".equals(ems.getType()) || (ems.getType() != null && ems.getType().contains("MSAP"))) {
                                try {

                                    AutoSynAlarmManager.log("start syncMSAPAlarms  :" + emsdn);
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                syncMSAPAlarms(ems);
                                            } catch (Exception e) {
                                                error(e.getMessage(), e);
                                            }
                                        }
                                    };

                                    new Thread(runnable).start();

                                } catch (Exception e) {
                                    error(e.getMessage(), e);
                                }
                            }
                            // SDH needs an exact type match and also syncs on its own thread.
                            if ("SDH".equals(ems.getType())) {
                                AutoSynAlarmManager.log("start syncZHIZHENAlarm  :" + emsdn);
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            syncZHIZHENAlarm(ems);
                                        } catch (Exception e) {
                                            error(e.getMessage(), e);
                                        }
                                    }
                                };
                                new Thread(runnable).start();
                            }
                        }
                    }


                }
            });
            init = true;
        }
    }

    /**
     * Schedules the daily MSAP and SDH alarm sync jobs.
     *
     * @throws SchedulerException
     */
    public void schedule() throws SchedulerException {


        // Both jobs go into the default scheduler, which runs nothing until start is called at the
        // end.
        Scheduler m_scheduler = StdSchedulerFactory.getDefaultScheduler();


        CronTrigger m_trigger;

        // With these values the expression is 0 1 1 * * ?, firing every day at 01:01:00 for the
        // MSAP job.
        int minute = 1;
        int hour = 1;


        try {
            JobDetail jobDetail = new JobDetail(AutoSynAlarmManager.class.getSimpleName() + "-" + "msap", Scheduler.DEFAULT_GROUP, AutoSynAlarmManager.class);
            m_trigger = new CronTrigger(AutoSynAlarmManager.class.getSimpleName() + "-" + "msap" + "-Trigger", null, "0 " + minute + " " + hour + " * * ?");
            m_scheduler.scheduleJob(jobDetail, m_trigger);

            // The SDH job fires every day at 05:30:00 and carries the SDH key that switches
            // execute into SDH mode.
            JobDetail jobDetail2 = new JobDetail(AutoSynAlarmManager.class.getSimpleName() + "-" + "sdh", Scheduler.DEFAULT_GROUP, AutoSynAlarmManager.class);
            jobDetail2.getJobDataMap().put("SDH", "true");
            CronTrigger m_trigger2 = new CronTrigger(AutoSynAlarmManager.class.getSimpleName() + "-" + "sdh" + "-Trigger", null,
                    "0 30 5 * * ?");
            m_scheduler.scheduleJob(jobDetail2, m_trigger2);
        }catch (ParseException ex) {
            logger.error("Error parsing cron expr", ex);
        }


        // Start up the scheduler (nothing can actually run until the
        // scheduler has been started)
        m_scheduler.start();

    }

    /**
     * Sends one resource sync request per matching EMS. The two mode flags are never both true and
     * SDH does not contain MSAP, so no EMS gets two requests in one run. A null EMS list sends
     * nothing.
     */
    public void start() throws Exception {
        List<Ems> emses = JpaClient.getInstance().findAllObjects(Ems.class);
        if (emses != null) {
            for (Ems ems : emses) {
                if (runmsap && ("MSAP".equals(ems.getType()) || (ems.getType() != null && ems.getType().contains("MSAP")))) {
                    log("start sync resource : " + ems.getDn() + " " + ems.getName());
                    syncResources(ems);
                }
                if (runsdh && "SDH".equals(ems.getType())) {
                    log("start sync resource : " + ems.getDn() + " " + ems.getName());
                    syncResources(ems);
                }
            }
        }
    }

    private static Log logger = LogFactory.getLog(AutoSynAlarmManager.class);

    /**
     * Writes to the commons logger and to standard output with the current time.
     */
    private static void log(String info) {
        logger.info(info);
        System.out.println(new Date() + " " + info);
    }

    private static void error(String info, Throwable e) {
        logger.error(info, e);
        System.out.println(new Date() + " " + e.getMessage());
        e.printStackTrace();
    }

    /**
     * Looks up the system node that hosts the EMS; lookup exceptions are logged and turned into
     * null.
     */
    private static SysNode querySysNode(Ems ems) {
        try {
            SysNode sysNode = JpaClient.getInstance().findObjectByDN(SysNode.class, ems.getSysNodeDn());
            return sysNode;
        } catch (Exception e) {
            error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Builds a JMXMP proxy to the EMS's managed interface on the node's IP address and JMX port,
     * keyed by the EMS dn. Returns null when the node is absent or the proxy cannot be created.
     */
    private static ManagedInterfaceMBean createMI(Ems ems) {
        SysNode sysNode = querySysNode(ems);
        if (sysNode != null) {
            log("createJmxmpProxy-> " + sysNode.getIpaddress() + ":" + sysNode.getJmxport() + "\\" + ems.getDn());
            try {
                ManagedInterfaceMBean mi = (ManagedInterfaceMBean) ManagedInterfaceDiscover.createJmxmpProxy(ManagedInterfaceMBean.class, sysNode.getIpaddress(), ems.getDn(), sysNode.getJmxport());
                return mi;
            } catch (Exception e) {
                error(e.getMessage(), e);
                return null;
            }

        } else
            log("Failed to find sysnode : " + ems.getSysNodeDn());
        return null;
    }

    private void syncZHIZHENAlarm(Ems ems) {
        if (!"SDH".equals(ems.getType()))
            return;
        synAlarmsByMI(ems);
    }


    private static List<Alarminformation> readAlarms(Ems ems) {
        // 尝试使用CDCP
        SysNode sysNode = querySysNode(ems);
        if (sysNode != null && sysNode.getTag1() != null && sysNode.getTag1().equalsIgnoreCase("CDCP")) {
            try {
                Class<?> util = Class.forName("com.taldatia.cdcp.server.CdcpServerUtil");
                Method obtainByURI = util.getMethod("obtainByURI", String.class, URI.class);
                if (obtainByURI == null)
                    return null;
                List<Alarminformation> alarminformationList = (List<Alarminformation>) obtainByURI.invoke(util, ems.getDn(), new URI("cdcp://" + ems.getDn() + "/active-alarm-list"));
                return alarminformationList;
            } catch (Throwable e) {
                logger.error(e, e);
                return null;
            }
        } else {
            ManagedInterfaceMBean mi = createMI(ems);
            try {
                log("readAllCurrentAlarms:" + ems.getDn());
                return mi.readAllCurrentAlarms();
            } catch (Exception e) {
                error(e.getMessage(), e);
            }
            return null;
        }
    }

    /**
     * Does nothing when the read failed or returned no alarms; the log shows -1 for a failed read.
     * The first alarm's field type is used for the whole list, and the sync result is expected to
     * be a String.
     */
    private void synAlarmsByMI(Ems ems) {
        List<Alarminformation> alarms = readAlarms(ems);
        log("read alarm size = " + (alarms == null ? -1 : alarms.size()));
        if (alarms != null && alarms.size() > 0) {
            Alarminformation alarm = alarms.get(0);
            CurralarmSync sync = new CurralarmSync();
            sync.setLogger(logger);
            String resultResult = (String) sync.sync(ems.getDn(), alarm.getFieldType(), alarms);
            log(ems.getDn() + " result = " + resultResult);
        }

    }

    private HashMap<String, ReentrantLock> locks = new HashMap<String, ReentrantLock>();

    /**
     * Only sends the request; the outcome arrives later as MIGRATION_FTP_LOG messages, whose
     * completion log starts the alarm sync in the constructor's listener.
     */
    private void syncResources(Ems ems) throws Exception {
        ESBMessage message = new ESBMessage();
        Properties properties = new Properties();
        message.setCommand("MIGRATION_FTP_REQUEST");
        properties.setProperty("MESSAGE_PROPERTY_EMS_DN", ems.getDn());
        properties.setProperty("MESSAGE_PROPERTY_EMS_NAME", ems.getName());
        message.setProperties(properties);
        SpringContext.getInstance().getJMSSupport().sendTopicMessage("NmsTopic_ESB", message);
    }

    private void syncMSAPAlarms(Ems ems) throws Exception {
        if ("MSAP".equals(ems.getType()) || (ems.getType() != null && ems.getType().contains("MSAP"))) {
            synAlarmsByMI(ems);
            return;
        }
    }


    /**
     * Synchronized on the instance that registered the listener, so replies for different EMSs are
     * synced one at a time.
     */
    private synchronized void handerInterfaceCallBack(Alarminformation alarm, List<Alarminformation> alarms) {
        final String emsDn = alarm.getEmsDn();

        log("receive alarm sync reply : " + emsDn + " size = " + (alarms == null ? -1 : alarms.size()));
        boolean flag = true;


            try {
                final CurralarmSync sync = new CurralarmSync();
                sync.setLogger(logger);
                String resultResult = (String) sync.sync(emsDn, alarm.getFieldType(), alarms);
                log(emsDn + " result = " + resultResult);
            } catch (Exception e) {
                error(e.getMessage(), e);
                flag = false;
            }

    }


    /**
     * Points the JMS support at an ActiveMQ broker, then sends requests in the default MSAP mode.
     */
    public static void main2(String args[]) throws Exception {

        SpringContext.getInstance().setJMSSupport(new JMSSupportSpringImpl(new ActiveMQConnectionFactory("tcp://10.181.130.2:61616")));
        AutoSynAlarmManager manager = new AutoSynAlarmManager();
        manager.start();

    }

    public static void synMSAPResource() {


    }


    /**
     * Reads alarms from every EMS in parallel, one thread each. Passing false as the first
     * argument only prints the counts; otherwise each list goes to the remote fault service.
     */
    public static void main(String args[]) throws Exception {
        List<Ems> emses = JpaClient.getInstance().findAllObjects(Ems.class);
        System.out.println("emses = " + emses.size());
        final FaultRemoteIFC ifc = (FaultRemoteIFC) NamingUtil.getAnyOneService("nms.alarm");
        boolean isTemp = true;
        if (args != null && args.length > 0) {
            if (args[0].equals("false")) {
                isTemp = false;
            }
        }
        final boolean isSync = isTemp;

        System.out.println("SYNC ALARM TO DB : " + isSync);
        final CountDownLatch latch = new CountDownLatch(emses.size());
        for (final Ems emse : emses) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        System.out.println("emse = " + emse.getDn());

                        List<Alarminformation> alarminformations = null;
                        alarminformations = readAlarms(emse);


                        System.out.println(emse.getDn() + ":alarminformations = " + (alarminformations == null ? null : alarminformations.size()));
                        // EMS dns containing ZHIZHEN use field type 0, all others 10.
                        int fieldType = (emse.getDn().contains("ZHIZHEN")) ? 0 : 10;
                        if (isSync) {
                            Object result = ifc.syncAlarms(emse.getDn(), fieldType, alarminformations);
                            System.out.println(emse.getDn() + ":result = " + result);
                        }
                    } catch (Throwable e) {
                        System.out.println(emse.getDn() + ":failed " + e);
                        e.printStackTrace(System.out);
                    } finally {
                        // Counted down in finally so a failing EMS cannot keep await below from
                        // returning.
                        latch.countDown();
                        System.out.println(latch.getCount() + " task is still running");
                    }
                }
            };
            new Thread(r).start();
        }
        latch.await();
        System.out.println("Finished !!!!!!!!!!");

    }
}
