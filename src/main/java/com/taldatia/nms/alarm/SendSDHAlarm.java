/*
 * Endless test generator that publishes XML alarm texts to "amq.transtopic" through JMSUtil.
 * Rounds alternate between raising an R_LOS alarm on the A-end port of a randomly chosen
 * rented-line circuit and clearing the alarm raised in the round before. The broker URL defaults
 * to a local ActiveMQ address, and a first command-line argument replaces it.
 */
package com.taldatia.nms.alarm;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.jms.JMSUtil;
import com.taldatia.nms.valueobject.physical.Circuit;
import com.taldatia.nms.valueobject.physical.Physicalterminationpoint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public class SendSDHAlarm {
    public static void main(String[] args) throws Exception {
        JMSUtil jmsUtil = new JMSUtil();
        String msgConnectionString = "tcp://127.0.0.1:61616";
        if (args != null && args.length > 0) {
            msgConnectionString = args[0];
        }
        jmsUtil.init(msgConnectionString);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Holds the event ids of raised alarms until they are cleared. Raise and clear rounds
        // alternate, starting with a raise, so the queue holds at most one id and take() never
        // waits.
        LinkedBlockingQueue<Long> queue = new LinkedBlockingQueue<Long>();
        int count = 0;
        while (true) {
            String[] paras = getPara();
            // With no parameters the loop retries at once without touching count, so the
            // raise/clear alternation is kept.
            if (paras == null) continue;
            // A new id is drawn every round, but only raise rounds use it; clear rounds reuse the
            // id taken from the queue.
            long id = SysUtil.nextLongId();
            String txt = "<newAlarm>\n" +
                    "   <event_id>" + id + "</event_id>\n" +
                    "   <title>R_LOS</title>\n" +
                    "   <event_class>5</event_class>\n" +
                    "   <severity>3</severity>\n" +
                    "   <ems_time>" + sdf.format(new Date()) + "</ems_time>\n" +
                    "   <tnms_time/>\n" +
                    "   <native_object_name>" + paras[1] + "</native_object_name>\n" +
                    "   <summary>接收线路侧信号丢失（STM-1信号）</summary>\n" +
                    "   <additional_info>(1)断纤；\\(2)线路衰耗过大；\\(3)对端站发送部分故障，线路发送失效；\\(4)对端站(SDH或SONET系统)交叉板故障或不在位；\\(5)对端站(SDH或SONET系统)时钟板故障</additional_info>\n" +
                    "   <me_id>" + paras[0] + "</me_id>\n" +
                    "</newAlarm>";

            // every second round clears the alarm raised in the previous round
            if (count++ % 2 == 1) {
                String clearTxt =
                        "<alarmCleared>\n" +
                                "   <event_id>" + queue.take() + "</event_id>\n" +
                                "   <clear_time>" + sdf.format(new Date()) + "</clear_time>\n" +
                                "   <clear_type>2</clear_type>\n" +
                                "</alarmCleared>";
                jmsUtil.sendTxtMessage("amq.transtopic",clearTxt);

            } else {
                jmsUtil.sendTxtMessage("amq.transtopic",txt);
                queue.put(id);
            }

        }

    }

    /**
     * Circuits are loaded once and then reused; the list is reset to null when the query finds
     * none, so the next call queries again.
     */
    static List<Circuit> circuitList = null;

    /**
     * Picks a random cached circuit and returns its managed-element id and the name of its A-end
     * termination point, or null when either lookup finds nothing.
     */
    private static String[] getPara() throws Exception {
        String sql = "select c from Circuit c where c.circuitno in (select p.circuitcode from RProductRentline p)";
        if (circuitList == null) {
            circuitList = JpaClient.getInstance().findObjects(sql);
        }
        if (circuitList.isEmpty()) {
            circuitList = null;
            return null;
        }
        Random rd = new Random();
        int idx = rd.nextInt(circuitList.size());
        Circuit cir = circuitList.get(idx);
        // Matches on the circuit's A-port dn, and only the first match's name is used.
        List<Physicalterminationpoint> ptps = JpaClient.getInstance().findObjects("select p from Physicalterminationpoint p where p.dn = '" + cir.getAportdn() + "'");
        if (ptps != null && ptps.size() > 0) {
            // The ME id is the A-end ME dn from "UUID" onward; e.g. "EMS:x@ManagedElement:UUID9"
            // gives "UUID9".
            return new String[]{cir.getAmedn().substring(cir.getAmedn().indexOf("UUID")), ptps.get(0).getName()};
        }
        return null;
    }
}
