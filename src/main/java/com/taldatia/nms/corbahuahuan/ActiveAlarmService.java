/*
 * Answers ESB requests for the current alarm list of one EMS, and also gives the same list to a
 * direct caller. A message reaches handleESBMessage and is kept only when its ems.dn property
 * matches the EMS dn held by the shared AlarminfoConvert singleton. readActiveAlarms then collects
 * alarms through commonInvoke and sends them back as a reply. commonInvoke walks every managed
 * element of the session, converts each active-alarm event with AlarminfoConvert, writes trace
 * lines to its daily file and saves the growing list to disk.
 */
package com.taldatia.nms.corbahuahuan;

import com.taldatia.nms.corba.AlarmFileUtils;
import com.taldatia.nms.corbahuahuan.mgrhandler.ManagedElementMgrHandler;
import com.taldatia.nms.corbahuahuan.service.AlarminfoConvert;
import com.taldatia.nms.corbahuahuan.session.NmsSession;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.ObjectUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.ArrayList;
import java.util.List;

import managedElement.ManagedElement_T;

import notifications.PerceivedSeverity_T;

import org.apache.log4j.Logger;
import org.omg.CosNotification.StructuredEvent;

public class ActiveAlarmService extends ESBMessageListener {
    private static final Logger logger = Logger.getLogger(ActiveAlarmService.class);



    /**
     * Request command this service answers; the reply goes out under the same text with "_RETURN"
     * appended, e.g. ACTIVEALARM_RETURN.
     */
    private String command = "ACTIVEALARM";

    private NmsSession nmsSession;
    //todo : 转换 为通用的配置文件
    private PerceivedSeverity_T[] excludeSeverity = new PerceivedSeverity_T[]{};
    /**
     * Directory handed to AlarmFileUtils.buildAlarmFile; the one-argument constructor leaves it
     * null.
     */
    private String savePath = null;

    public ActiveAlarmService(NmsSession nmsSession) {
        this(nmsSession,null);
    }

    public ActiveAlarmService(NmsSession nmsSession,String savePath) {
        this.savePath = savePath;
        this.nmsSession = nmsSession;
    }

    @Override
    public void handleESBMessage(ESBMessage obj) {
        logger.debug("ESBMessgae obj "+obj+"obj command "+obj.getCommand());
        logger.debug("ESBMessgae obj  ems.dn "+obj.getProperties().get("ems.dn"));
        logger.debug(" AlarminfoConvert   ems.dn "+AlarminfoConvert.getInstance().getEmsdn());

        // A message without an ems.dn property throws NullPointerException here; a message for
        // another EMS is dropped with no reply.
        if(obj.getProperties().get("ems.dn").equals(AlarminfoConvert.getInstance().getEmsdn())){
            logger.info("ESBMessgae obj  ems.dn equals AlarminfoConvert EmsInstance");
            readActiveAlarms(obj);
        }
    }

    private void readActiveAlarms(ESBMessage obj) {
        logger.info("readActiveAlarms begin ");

        // todo: add additional monitoredSeverity here
        List<Alarminformation> alarms = null;
        // A failure while collecting is only logged: alarms stays null and a reply is still sent,
        // so the requester gets a null message object rather than no answer.
        try {
            alarms = commonInvoke();

        } catch (Exception e) {
            logger.error(e.getMessage(),e);
        }
        ESBMessage message = new ESBMessage();
        message.setCommand(command + "_RETURN");
        // The request's properties are copied onto the reply, so the reply carries the same ems.dn
        // the requester sent.
        message.setProperties(obj.getProperties());
        message.setMessageObject(alarms);

        ESBHelper.getInstance().sendMessage(message);
        logger.debug("readActiveAlarms end ");
    }


    private List<Alarminformation> commonInvoke() throws Exception {
        List<Alarminformation> alarms = new ArrayList<Alarminformation>();
        ManagedElement_T vendorNEs[] = ManagedElementMgrHandler.instance().retrieveAllManagedElements(nmsSession.getManagedElementMgr());
        // alarms is shared across the loop, so each element's events are appended to those of
        // earlier elements and the saves below write the whole list so far; with three elements
        // holding 2, 0 and 5 alarms, the lists written hold 2, 2 and 7 entries.
        for (ManagedElement_T me : vendorNEs) {

            StructuredEvent vendorActiveAlarms[] = ManagedElementMgrHandler.instance().retrieveAllActiveAlarms(nmsSession.getManagedElementMgr(), me.name, new String[]{}, excludeSeverity);
            AlarminfoConvert.getInstance().getDailyFileWriter().write("==========AlarminfoConvert alarmNotified begin==========");
            for (StructuredEvent se : vendorActiveAlarms) {
                alarms.add(AlarminfoConvert.getInstance().alarmNotified(se));
                AlarminfoConvert.getInstance().getDailyFileWriter().write("\n");
            }
            AlarminfoConvert.getInstance().getDailyFileWriter().write("==========AlarminfoConvert alarmNotified end==========");
            AlarminfoConvert.getInstance().getDailyFileWriter().write("\n\n\n");
            ObjectUtil.saveObject("AllAlarm_info.txt", alarms);

            //生成.alarm文件
            // buildAlarmFile rejects an empty list, which would fail the whole request
            if (!alarms.isEmpty())
                AlarmFileUtils.buildAlarmFile(alarms,savePath,AlarminfoConvert.getInstance().getEmsdn(),false);

            logger.debug("==========AlarminfoConvert alarmNotified end=============================");
        }
        return alarms;
    }


    /**
     * Same collection as the ESB path but without the ems.dn check, and any exception reaches the
     * caller instead of being logged.
     */
    public List<Alarminformation>  jmxRemoteGetAllActiveAlarms() throws Exception {
        logger.info("reveive Jmx remote ");
        List<Alarminformation>  list = commonInvoke();
        return list;

    }


}
