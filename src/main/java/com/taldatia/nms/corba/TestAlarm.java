/*
 * Reads one line from standard input as an EMS DN, registers a listener for the reply command,
 * then sends an ACTIVEALARM request over the ESB carrying that DN in the "ems.dn" property. The
 * listener logs the reply, the number of alarms it holds, and the DN and field type of the first
 * alarm. The listener is registered before the send, so a reply that arrives at once still finds a
 * handler waiting. A missing or empty input line ends the program with an error and sends nothing.
 */
package com.taldatia.nms.corba;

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

    /**
     * Request command; the reply is awaited under this name with "_RETURN" appended, so
     * "ACTIVEALARM" gives "ACTIVEALARM_RETURN".
     */
    private static String command = "ACTIVEALARM";

    public static void main(String[] args) throws Exception {
        final CORBAInterface inter = new CORBAInterface();
        inter.setToSave(true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Returns null at end of input, which the check below treats like an empty line.
        String emsdn = in.readLine();
        if(emsdn!=null && !emsdn.equals("")){
            System.out.println(emsdn);
            final ESBMessage message = new ESBMessage();
            message.setCommand(command);
            ESBHelper.getInstance().addMessageListener(command +"_RETURN", new ESBMessageListener() {
                @Override
                public void handleESBMessage(ESBMessage obj) {
                    logger.info("ESBMessage obj " + obj);
                    Object o = obj.getMessageObject();
                    // Assumes the reply's message object is a list of alarms; any other type fails
                    // here with a ClassCastException.
                    List<Alarminformation> list = (List<Alarminformation>)o;
                    logger.info("alarminformation size " + list.size());
                    // An empty list returns before get(0), which would otherwise throw.
                    if (list.isEmpty()) {
                        return;
                    }
                    Alarminformation alarminfo = list.get(0);
                    logger.info("alarminfo dn:["+alarminfo.getEmsDn()+"]" + "alarminfo fieldType :[" +alarminfo.getFieldType());
                    logger.info("ESBMessage properties:[" + obj.getProperties().getProperty("ems.dn"));
                }
            });
            Properties properties = new Properties();
            properties.put("ems.dn", emsdn);
            message.setProperties(properties);
            ESBHelper.getInstance().sendMessage(message);
        } else {
            throw  new IllegalAccessError("emsdn cannot not");
        }
    }
}
