/*
 * Command-line sender of a hand-built migration FTP response. After initialising the server
 * environment, it sets the JMS broker property and publishes a MIGRATION_FTP_RESPONSE ESB message.
 * The message properties hold a fixed EMS DN and name, and the payload is one FtpData describing a
 * TXT file of type DATA_TYPE_PON_PRODUCT. It has the same shape as the responses
 * MockZhizhenInterface sends, without the task name, count and sequence properties.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.mgt.FtpData;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.util.ServerEnv;
import com.taldatia.nms.util.SysProperty;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.log4j.Logger;

public class TestManagerSendResponse {
    private static final Logger logger = Logger.getLogger(TestManagerSendResponse.class);
    final static  String emsdn = "PbossWS";
    final static  String name = "PbossWS";

    public static void main(String[] args) throws Exception {
        ServerEnv.initServiceEnv();

        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));

        logger.info("emsdn :" + emsdn + " name:" + name);
        System.setProperty("NMS_JMS_BROKER_URL",SysProperty.getString("NMS_JMS_BROKER_URL","tcp://203.0.113.10:61616"));
        ESBMessage message = null;

        message = new ESBMessage();
        message.setCommand("MIGRATION_FTP_RESPONSE");
        Properties properties = new Properties();
        properties.put("MESSAGE_PROPERTY_EMS_DN",emsdn);
        properties.put("MESSAGE_PROPERTY_EMS_NAME",name);

        FtpData data = null;
        // Only the host can be overridden through SysProperty; the user, password, file name and
        // path are fixed.
        data = new FtpData(SysProperty.getString("host","203.0.113.10"),"oracle","ftp-password","ALLONU-20110519163720","/PBOSS/ALLONU-20110519163720","DATA_TYPE_PON_PRODUCT","TXT","PBOSS_WS");

        message.setMessageObject(data);
        message.setProperties(properties);
        ESBHelper.getInstance().sendMessage(message);
        logger.info("message" + message);
    }
}
