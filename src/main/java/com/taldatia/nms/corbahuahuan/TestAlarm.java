/*
 * Manual client for the active-alarm exchange: it reads an EMS dn from the first line of standard
 * input, listens for the ACTIVEALARM_RETURN reply, then sends an ACTIVEALARM request carrying that
 * dn as ems.dn and logs the size and first entry of the returned alarm list.
 */
package com.taldatia.nms.corbahuahuan;

import com.taldatia.nms.corba.constrols.CORBAInterface;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class TestAlarm {
    private static final Logger logger = Logger.getLogger(TestAlarm.class);

    private static String command = "ACTIVEALARM";
    public static void main(String[] args) throws Exception {

        CORBAInterface corba = new CORBAInterface();
        corba.setToSave(true);
        /**
         * TODO  类型 转换    CORBA的告警类型   ~  JMS告警类型
         */
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String emsdn = reader.readLine();
        // End of input or an empty line stops the run with IllegalAccessError before anything is
        // sent.
        if(emsdn==null||emsdn.equals("")){
            throw  new IllegalAccessError("emsdn cannot not");
        }
        System.out.println(emsdn);
        ESBMessage message = new ESBMessage();
        message.setCommand(command);

        // The reply listener is registered before the request is sent, so a reply arriving at once
        // still has a handler.
        ESBHelper.getInstance().addMessageListener(command+"_RETURN",new ESBMessageListener() {
            @Override
            public void handleESBMessage(ESBMessage obj) {

                logger.info("ESBMessage obj "+obj);

                Object o = obj.getMessageObject();
                // The cast is unchecked; a message object that is not a List fails here with
                // ClassCastException.
                List<Alarminformation> list = (List<Alarminformation>) o;
                // Logs the first alarm only when the reply holds one. A null reply throws inside the handler.
                logger.info("alarminformation size "+list.size());
                if(!list.isEmpty()){
                    Alarminformation alarminfo = list.get(0);
                    logger.info("alarminfo dn:["+alarminfo.getEmsDn()+"]"+"alarminfo fieldType :["+alarminfo.getFieldType());
                }
                logger.info("ESBMessage properties:["+obj.getProperties().getProperty("ems.dn"));
            }
        });
        Properties properties = new Properties();

        // The receiving ActiveAlarmService answers only when this value equals the EMS dn it
        // holds, so a mismatched dn gets no reply.
        properties.put("ems.dn",emsdn);
        message.setProperties(properties);

        ESBHelper.getInstance().sendMessage(message);

    }


}
