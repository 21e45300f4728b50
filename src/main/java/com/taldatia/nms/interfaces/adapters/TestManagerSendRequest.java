/*
 * Command-line sender of a migration FTP request. It reads an EMS DN and then a name from two
 * lines of standard input and sets the JMS broker system property. It then publishes a
 * MIGRATION_FTP_REQUEST ESB message that carries both values as properties.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.util.SysProperty;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.log4j.Logger;

public class TestManagerSendRequest {
    private static final Logger logger = Logger.getLogger(TestManagerSendRequest.class);

    public static void main(String[] args) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        // If standard input ends before two lines are read, readLine returns null, and
        // properties.put below throws NullPointerException because Properties rejects null values.
        String emsdn = reader.readLine();
        String name = reader.readLine();

        logger.info("emsdn :" + emsdn + " name:" + name);
        System.setProperty("NMS_JMS_BROKER_URL",SysProperty.getString("NMS_JMS_BROKER_URL","tcp://10.181.130.2:61616"));
        ESBMessage message = null;

        message = new ESBMessage();
        message.setCommand("MIGRATION_FTP_REQUEST");
        Properties properties = new Properties();
        properties.put("MESSAGE_PROPERTY_EMS_DN",emsdn);
        properties.put("MESSAGE_PROPERTY_EMS_NAME",name);
        message.setProperties(properties);
        ESBHelper.getInstance().sendMessage(message);
        logger.info("message" + message);
    }
}
