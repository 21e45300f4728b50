/*
 * Command-line tool that loads sendalarm.properties as UTF-8 and builds one Alarminformation from
 * it. It prints the object's bean properties and publishes it as an object message on the
 * NmsTopic_AlarmEvent topic over ActiveMQ. The "eventtype" property chooses between a raise and a
 * clear.
 */
package com.taldatia.nms.alarm;

import com.taldatia.nms.common.JMSSupport;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.beanutils.BeanUtils;

/**
 * <p>描述: <b>根据sendalarm.properties文件中的内容，向服务器发送一条告警（故障）</b></p>
 */
public class SendSingleAlarminformation {

	 public static void main(String[] args) throws Exception {
		 System.out.println(1);
		 SysProperty.load("sendalarm.properties","utf-8");
		 // The "jms" property gives the broker URL, falling back to a local address.
		 JMSSupport jmsSupport = new JMSSupportSpringImpl(new ActiveMQConnectionFactory(SysProperty.getString("jms","tcp://127.0.0.1:61616")));
		 Alarminformation alarminformation = createAlarminformation();
		 System.out.println(BeanUtils.describe(alarminformation).toString());
		 jmsSupport.sendTopicMessage("NmsTopic_AlarmEvent", alarminformation);
	}
	/**
	 * Always sets the EMS dn and the current NE time. "newAlarm" copies the full alarm fields,
	 * while "alarmCleared" sets only the event name, correlation id, EMS time and severity. Any
	 * other eventtype leaves just the first two fields. Parse or number errors are wrapped in
	 * IllegalStateException.
	 */
	public static Alarminformation createAlarminformation(){
		Alarminformation trapa = new Alarminformation();
		try {
			trapa.setEmsDn(SysProperty.getString("emsdn"));
			trapa.setNetime(new Date());
			if("newAlarm".equals(SysProperty.getString("eventtype"))){
				trapa.setFieldType(SysProperty.getInt("fieldtype"));
				trapa.setEventname(SysProperty.getString("eventname"));
				trapa.setObjecttype(SysProperty.getInt("objecttype"));
				trapa.setSeverity(SysProperty.getInt("severity"));
				// emstime must match yyyy-MM-dd HH:mm:ss; when absent, the current time is used.
				if(SysProperty.getString("emstime")!=null){
					trapa.setEmstime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SysProperty.getString("emstime")));
				}else{
					trapa.setEmstime(new Date());
				}
				trapa.setSourceobjectname(SysProperty.getString("sourceobjectname"));
				trapa.setDescription(SysProperty.getString("description"));
				trapa.setAddintionalinfo(SysProperty.getString("addintionalinfo"));
				trapa.setMenativeemsname(SysProperty.getString("me_id"));
				trapa.setTag3(SysProperty.getString("related_circuit"));
				// Joins the dn, event name and source object with "<>", e.g. "E1<>R_LOS<>P1"; the
				// clear branch builds the same string from the properties so a clear matches its
				// raise.
				trapa.setCorrelationId(trapa.getEmsDn()+ "<>"+ trapa.getEventname()+"<>"+ trapa.getSourceobjectname());
				StringBuilder sb = new StringBuilder();
				sb.append(SysProperty.getString("card_id"));
				sb.append(SysUtil.DN_SEPERATOR);
				sb.append(SysProperty.getString("port_id"));
				// The object name is card_id and port_id joined by SysUtil.DN_SEPERATOR.
				trapa.setObjectname(sb.toString());
			}else if("alarmCleared".equals(SysProperty.getString("eventtype"))){
				trapa.setEventname(SysProperty.getString("eventname"));
				trapa.setCorrelationId(SysProperty.getString("emsdn")+ "<>"+ SysProperty.getString("eventname")+"<>"+ SysProperty.getString("sourceobjectname"));
				if(SysProperty.getString("emstime")!=null){
					trapa.setEmstime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SysProperty.getString("emstime")));
				}else{
					trapa.setEmstime(new Date());
				}
				trapa.setSeverity(5); //清除
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
		return trapa;
	}
}
