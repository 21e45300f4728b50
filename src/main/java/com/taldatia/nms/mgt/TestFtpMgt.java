/*
 * Sends one MIGRATION_FTP_RESPONSE message through the ESB after loading system properties and
 * pointing the JMS broker URL at a local port. The message carries FtpData for a TXT element (ME)
 * file for ZHENGYOU_MSAP, with the EMS DN as a message property.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSUtil;

public class TestFtpMgt {
    public static void main(String[] args) {
        SysProperty.load();
        JMSUtil.NMS_JMS_BROKER_URL="tcp://127.0.0.1:61616";
        ESBMessage message = new ESBMessage();
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_DN","Zhengyou/jaydzyems");
        message.setCommand("MIGRATION_FTP_RESPONSE");
        FtpData data = new FtpData("203.0.113.10","oracle","<password>","AllManagedElements.txt","/temp/AllManagedElements.txt","ME","TXT","ZHENGYOU_MSAP");
        message.setMessageObject(data);
        ESBHelper.getInstance().sendMessage(message);
    }
}
