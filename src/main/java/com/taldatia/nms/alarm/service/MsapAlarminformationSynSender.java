/*
 * Turns alarm records into GB2312-declared XML messages and sends them to a JMS queue. A single
 * eagerly built instance owns one ActiveMQ-backed JMSSupport, built from broker URL and queue name
 * properties. Each public send method builds XML with the matching getXmlByAlarminformation
 * overload, logs it and puts it on the queue; a failure is logged, not thrown. Both overloads
 * choose a newAlarm or alarmCleared document from the severity. The raised form adds EMS and
 * region names from the shared caches, and every text value goes through escapeXml and every date
 * through formatDate.
 */
package com.taldatia.nms.alarm.service;

import com.taldatia.nms.common.JMSSupport;
import com.taldatia.nms.interfaces.publics.EmsDataCache;
import com.taldatia.nms.interfaces.publics.RegionDataCache;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.sys.Ems;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * 告警流水同步消息发送
 */
public class MsapAlarminformationSynSender {
    /**
     * Created during class initialisation, so the broker settings are read and the connection
     * factory built the first time the class is used; getInstance only returns this one object.
     */
    private static MsapAlarminformationSynSender sender = new MsapAlarminformationSynSender();
    private Log logger = LogFactory.getLog(getClass());
    private JMSSupport jmsSupport;

    /**
     * Broker URL and queue name come from SysProperty, with built-in defaults when the keys are
     * absent. Field initialisers run before the constructor body, so both values are set by the
     * time the constructor logs them.
     */
    private String sdhTcp = SysProperty.getString("MSAP_ALARM_SYN_JMS_BROKEN", "tcp://10.175.245.217:61616");
    private String queueName = SysProperty.getString("MSAP_ALARM_SYN_JMS_QUEUE_NAME", "Q_JK_MSAP_Alarms");

    private MsapAlarminformationSynSender() {
        logger.info("tcp:" + sdhTcp);
        logger.info("queueName:" + queueName);
        // One JMSSupport serves every send made through this instance.
        jmsSupport = new JMSSupportSpringImpl(new ActiveMQConnectionFactory(sdhTcp));
        logger.info("new JMSSupportSpringImpl success !!");
    }

    public static MsapAlarminformationSynSender getInstance() {
        return sender;
    }

    /**
     * 将告警流水转换为XML（告警产生为newAlarm，告警清除为alarmCleared）并发送到同步队列
     */

    public void sendAlarminformation(Alarminformation event) {
        // A null event becomes an empty string, which is still logged and passed to
        // produceQueueMessage.
        String xml = getXmlByAlarminformation(event);
        logger.info("xml:" + xml.toString());

        // A send failure is logged as an error together with the XML of the lost message.
        try {

            jmsSupport.produceQueueMessage(queueName, xml);
        } catch (Exception e) {
            logger.error("send alarminformation to queue " + queueName + " failed, xml:" + xml, e);
        }

    }



    /**
     * Severity 5 selects the alarmCleared form and any other value the newAlarm form. For example,
     * severity 2 produces newAlarm with <severity>3</severity>, and severity 5 produces
     * alarmCleared with clear_type 1.
     */
    public String getXmlByAlarminformation(Alarminformation event) {
        if (event == null) {
            return "";
        }

        // When no EMS is found for the event's EMS DN, the region lookup is skipped and ems_id,
        // vendor and city are written as empty elements.
        Ems ems = EmsDataCache.getInstance().getEMS(event.getEmsDn());
        RRegion region = null;
        StringBuffer xml = null;
        if (ems != null) {
            region = RegionDataCache.getInstance().getRRegion(ems.getRegionId());
        }
        if (event.getSeverity() != 5) {


            // replaceAll reads "<>" as a regex that matches only that two-character sequence, so
            // "a-<>LINK" becomes "a-@LINK"; any other angle brackets are left to escapeXml. The
            // correlation id must be non-null because it is dereferenced directly.
            xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\"?>") //告警产生
                    .append("<newAlarm>")
                    .append("<event_id>").append(escapeXml(event.getCorrelationId().replaceAll("<>", "@"))).append("</event_id>")
                    .append("<title>").append(escapeXml(event.getEventname())).append("</title>")
                    .append("<event_class>0</event_class>")
                    .append("<severity>").append(event.getSeverity() + 1).append("</severity>")  //正好倒了一位
                    .append("<ne_time>").append(formatDate(event.getNetime())).append("</ne_time>")
                    .append("<gc_time>").append(formatDate(event.getEmstime())).append("</gc_time>")
                    .append("<native_object_name>").append(escapeXml(event.getSourceobjectname())).append("</native_object_name>")
                    .append("<summary>").append(escapeXml(event.getDescription())).append("</summary>")
                    .append("<additional_info>").append(escapeXml(event.getAddintionalinfo())).append("</additional_info>")
                    .append("<ems_id>").append(escapeXml(ems == null ? "" : ems.getId())).append("</ems_id>")
                    .append("<me_id>").append(escapeXml(event.getMenativeemsname())).append("</me_id>")
                    .append("<card_id></card_id>") //空字段
                    .append("<ptp_id></ptp_id>")   //空字段
                    .append("<vendor>").append(escapeXml(ems == null ? "" : ems.getName())).append("</vendor>")
                    .append("<city>").append(escapeXml(region == null ? "" : region.getName())).append("</city>")
                    .append("<district></district>")//空字段
                    .append("</newAlarm>");
        } else {

            // The cleared form carries only the event id, clear_time from the record's clear time,
            // neclear_time from its NE time and a fixed clear_type.
            xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\"?>")//告警清除
                    .append("<alarmCleared>").append("<event_id>").append(escapeXml(event.getCorrelationId().replaceAll("<>", "@")))
                    .append("</event_id>")
                    .append("<clear_time>").append(formatDate(event.getClear_time())).append("</clear_time>")
                    .append("<neclear_time>").append(formatDate(event.getNetime())).append("</neclear_time>")
                    .append("<clear_type>1</clear_type>").append("</alarmCleared>");

        }
        return xml.toString();
    }

    /**
     * 发送当前告警表同步
     */

    public void sendAlarminformation(Curralarm event) {
        // Same flow as the Alarminformation overload: build, log, send, and only log a send
        // failure.
        String xml = getXmlByAlarminformation(event);
        logger.info("xml:" + xml.toString());

        try {

            jmsSupport.produceQueueMessage(queueName, xml);
        } catch (Exception e) {
            logger.error("send curralarm to queue " + queueName + " failed, xml:" + xml, e);
        }

    }


    /**
     * Mirrors the Alarminformation overload with Curralarm fields: identifier gives the event id,
     * and firstoccurrence and emseventtime give the raise times. The cleared form takes clear_time
     * from deletedat and neclear_time from resolveTime.
     */
    public String getXmlByAlarminformation(Curralarm event) {
        if (event == null) {
            return "";
        }

        Ems ems = EmsDataCache.getInstance().getEMS(event.getEmsdn());
        RRegion region = null;
        StringBuffer xml = null;
        if (ems != null) {
            region = RegionDataCache.getInstance().getRRegion(ems.getRegionId());
        }
        if (event.getSeverity() != 5) {


            xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\"?>") //告警产生
                    .append("<newAlarm>")
                    .append("<event_id>").append(escapeXml(event.getIdentifier().replaceAll("<>", "@"))).append("</event_id>")
                    .append("<title>").append(escapeXml(event.getName())).append("</title>")
                    .append("<event_class>0</event_class>")
                    .append("<severity>").append(event.getSeverity() + 1).append("</severity>")  //正好倒了一位
                    .append("<ne_time>").append(formatDate(event.getFirstoccurrence())).append("</ne_time>")
                    .append("<gc_time>").append(formatDate(event.getEmseventtime())).append("</gc_time>")
                    .append("<native_object_name>").append(escapeXml(event.getSourceobjectname())).append("</native_object_name>")
                    .append("<summary>").append(escapeXml(event.getSummary())).append("</summary>")
                    .append("<additional_info>").append(escapeXml(event.getAdditionalinfo())).append("</additional_info>")
                    .append("<ems_id>").append(escapeXml(ems == null ? "" : ems.getId())).append("</ems_id>")
                    .append("<me_id>").append(escapeXml(event.getMename())).append("</me_id>")
                    .append("<card_id></card_id>") //空字段
                    .append("<ptp_id></ptp_id>")   //空字段
                    .append("<vendor>").append(escapeXml(ems == null ? "" : ems.getName())).append("</vendor>")
                    .append("<city>").append(escapeXml(region == null ? "" : region.getName())).append("</city>")
                    .append("<district></district>")//空字段
                    .append("</newAlarm>");
        } else {

            xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\"?>")//告警清除
                    .append("<alarmCleared>").append("<event_id>").append(escapeXml(event.getIdentifier().replaceAll("<>", "@")))
                    .append("</event_id>")
                    .append("<clear_time>").append(formatDate(event.getDeletedat())).append("</clear_time>")
                    .append("<neclear_time>").append(formatDate(event.getResolveTime())).append("</neclear_time>")
                    .append("<clear_type>1</clear_type>").append("</alarmCleared>");

        }
        return xml.toString();
    }

    /**
     * Shared by every caller and every thread; SimpleDateFormat keeps internal state while
     * formatting, so each use is synchronized on it.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String formatDate(Date date) {
        // A null date becomes an empty string, so a missing time yields an empty element instead
        // of failing.
        if (date == null) {
            return "";
        }
        synchronized (sdf) {
            return sdf.format(date);
        }
    }

    /**
     * Escapes the five predefined XML entities in a single pass, so an ampersand added by a
     * replacement is never escaped again; "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(Object value) {
        // Null becomes an empty string, and non-String values such as numeric ids are converted
        // with String.valueOf before escaping.
        String s = value == null ? "" : String.valueOf(value);
        // Presized to the input length; each entity replacement grows the builder beyond that.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Prints a sample identifier with its "<>" separator replaced by "@", the same rewrite the
     * event_id fields apply.
     */
    public static void main(String[] args) {
        System.out.println("yingtancorba-EMS:Zhengyou/ZYEMS_YINGTAN-ManagedElement:31537-PTP:/rack=1/shelf=1/slot=1/port=1/type=7-<>LINK_DOWN"
                .replaceAll("<>","@"));
    }

}
