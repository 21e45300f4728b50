/*
 * Answers active-alarm requests for one EMS. handleESBMessage accepts a bus message only when its
 * ems.dn property equals the emsdn held by AlarminfoConvert. readActiveAlarms then sends the
 * fetched alarms back on the bus, and jmxRemoteGetAllActiveAlarms reaches the same fetch. Both go
 * through commonInvoke, which retrieves active alarms from the EMS manager of the injected
 * NmsSession, converts each event to an Alarminformation and writes the list to files.
 */
package com.taldatia.nms.corba;

import com.taldatia.nms.corba.mgrhandler.EMSMgrHandler;
import com.taldatia.nms.corba.service.AlarminfoConvert;
import com.taldatia.nms.corba.session.NmsSession;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.ObjectUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.ArrayList;
import java.util.List;

import notifications.PerceivedSeverity_T;

import org.apache.log4j.Logger;
import org.omg.CosNotification.StructuredEvent;

public class ActiveAlarmService extends ESBMessageListener {
    private static final Logger logger = Logger.getLogger(ActiveAlarmService.class);
    /**
     * Request command name; replies append _RETURN to it, giving ACTIVEALARM_RETURN.
     */
    private String command = "ACTIVEALARM";
    private NmsSession nmsSession;
    private PerceivedSeverity_T[] excludeSeverity = new PerceivedSeverity_T[]{};
    /**
     * Base directory for buildAlarmFile; the one-argument constructor leaves it null, which string
     * concatenation there turns into the segment null.
     */
    private String savePath = null;

    public ActiveAlarmService(NmsSession nmsSession) {
        this(nmsSession, null);
    }

    public ActiveAlarmService(NmsSession nmsSession, String savePath) {
        this.savePath = savePath;
        this.nmsSession = nmsSession;
    }

    @Override
    public void handleESBMessage(ESBMessage obj) {

        logger.info("ESBMessgae obj " + obj + "obj command " + obj.getCommand());

        logger.info("ESBMessgae obj  ems.dn " + obj.getProperties().get("ems.dn"));
        logger.info(" AlarminfoConvert   ems.dn " + AlarminfoConvert.getInstance().getEmsdn());

        // A message whose ems.dn differs gets no reply at all.
        if (obj.getProperties().get("ems.dn").equals(AlarminfoConvert.getInstance().getEmsdn())) {
            logger.info("ESBMessgae obj  ems.dn equals AlarminfoConvert EmsInstance");
            readActiveAlarms(obj);
        }

    }

    private void readActiveAlarms(ESBMessage obj) {
        logger.info("readActiveAlarms begin ");
        List<Alarminformation> alarms = commonInvoke();

        ESBMessage message = new ESBMessage();
        message.setCommand(command + "_RETURN");
        // Copying the request's properties gives the reply the same ems.dn and any other keys the
        // sender set, so the requester can match the answer.
        message.setProperties(obj.getProperties());
        // The list may be null or partial when commonInvoke caught an error, and it is sent as is.
        message.setMessageObject(alarms);

        ESBHelper.getInstance().sendMessage(message);
        logger.info("readActiveAlarms end ");
    }

    public List<Alarminformation> jmxRemoteGetAllActiveAlarms() throws Exception {
        logger.info("reveive Jmx remote ");
        List<Alarminformation> alarms = commonInvoke();
        return alarms;
    }

    private List<Alarminformation> commonInvoke() {
        // Stays null if the retrieval throws, so callers then get null instead of an empty list.
        List<Alarminformation> alarms = null;
        try {

            StructuredEvent[] vendorActiveAlarms = EMSMgrHandler.instance().retrieveAllActiveAlarms(nmsSession.getEmsMgr(), new String[]{}, excludeSeverity);

            logger.info("StructuredEvent vendorActiveAlarms length[ " + vendorActiveAlarms.length + "]");
            logger.info("==========AlarminfoConvert alarmNotified begin=============================");
            alarms = new ArrayList<Alarminformation>();
            // Events are converted in turn. If one throws, the catch below ends the loop and the
            // alarms added so far are returned; for example, two of five are returned when the
            // third fails.
            for (StructuredEvent se : vendorActiveAlarms) {
                Alarminformation alarminformation = AlarminfoConvert.getInstance().alarmNotified(se);
                logger.info("alarm  [" + alarminformation.getCorrelationId() + "]" +
                        ", emsdn :" + alarminformation.getEmsDn() +
                        ",nativeEmsName :" + alarminformation.getMenativeemsname() +
                        " ,dn " + alarminformation.getSourceobjectname() +
                        ",emstime :" + alarminformation.getEmstime() +
                        ",getSeverity :" + alarminformation.getSeverity() +
                        ",getEventname :" + alarminformation.getEventname() +
                        ",getEventname :" + alarminformation.getEventname());
                alarms.add(alarminformation);

                // Writes a line break to AlarminfoConvert's daily file after each converted alarm.
                AlarminfoConvert.getInstance().getDailyFileWriter().write("\n");
            }
            ObjectUtil.saveObject("AllAlarm_info.txt", alarms);
            // buildAlarmFile throws on an empty list, so when there are no active alarms the error
            // is logged below and the empty list is still returned.
            AlarmFileUtils.buildAlarmFile(alarms, savePath, AlarminfoConvert.getInstance().getEmsdn(), false);
            logger.info("==========AlarminfoConvert alarmNotified end=============================");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return alarms;
    }

}
