/*
 * Registers four blob listeners through the ESBHelper singleton. Three are for command abcde and
 * each saves a received file to its own directory; the fourth is for abcdef. It then sends one
 * blob message with command abcde and two extra properties. The broker URL is set as the
 * NMS_JMS_BROKER_URL system property before the singleton is first built, and the long sleep keeps
 * the process alive for deliveries.
 */
package com.taldatia.nms.sesb;

import com.taldatia.nms.sesb.common.ESBBlobMessage;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;

public class TestESB
{
    public static void main(String args [] ) throws Exception
    {
        // Besides the broker address, the URL carries ActiveMQ options: an upload location for
        // blob contents and an inactivity duration of 0.
        String url = "tcp://203.0.113.111:61616?jms.blobTransferPolicy.defaultUploadUrl=http://203.0.113.111:8080/grm/&wireFormat.maxInactivityDuration=0";
        System.setProperty("NMS_JMS_BROKER_URL",url);
        ESBHelper.getInstance().addBlobMessageListener(new ESBMessageListener("abcde") {
            public void handleESBMessage(ESBMessage obj) {
                ESBBlobMessage eb = (ESBBlobMessage) obj;
                // Only this listener also prints the message properties, such as myname and
                // yourname set below.
                eb.getProperties().list(System.out);
                try
                {
                    eb.saveToFile("c:\\rec2");
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        ESBHelper.getInstance().addBlobMessageListener(new ESBMessageListener("abcde") {
            public void handleESBMessage(ESBMessage obj) {
                ESBBlobMessage eb = (ESBBlobMessage) obj;
                try
                {
                    eb.saveToFile("c:\\rec3");
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        ESBHelper.getInstance().addBlobMessageListener(new ESBMessageListener("abcde") {
            public void handleESBMessage(ESBMessage obj) {
                ESBBlobMessage eb = (ESBBlobMessage) obj;
                try
                {
                    eb.saveToFile("c:\\rec4");
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        ESBHelper.getInstance().addBlobMessageListener(new ESBMessageListener("abcdef") {
            public void handleESBMessage(ESBMessage obj) {
                ESBBlobMessage eb = (ESBBlobMessage) obj;
                try
                {
                    eb.saveToFile("c:\\rec5");
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        ESBBlobMessage blobMessage = new ESBBlobMessage("abcde","c:\\ramdisk5.rar1");
        blobMessage.setProperty("myname","blobmessage");
        blobMessage.setProperty("yourname","yourmessagename");
        // sendMessage returns false and sends nothing if the file does not exist.
        ESBHelper.getInstance().sendMessage(blobMessage);
        Thread.sleep(1000000);
    }
}
