/*
 * Converts a CORBA structured notification event into an Alarminformation value object and logs
 * each extracted field to a per-EMS daily file. One shared instance is reached through
 * getInstance. setEmsdn and then initLog must run before alarmNotified, because alarmNotified
 * stamps the stored EMS name on every alarm and writes through the daily writer. alarmNotified
 * first copies the event's filterable_data into a name-to-value table, then looks up each known
 * property name in it, decoding text fields and mapping enum fields through SysUtil.
 */
package com.taldatia.nms.corbahuahuan.service;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.util.DailyFileWriter;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import globaldefs.NameAndStringValue_T;
import globaldefs.NamingAttributes_THelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import notifications.ObjectType_THelper;
import notifications.PerceivedSeverity_THelper;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;

public class AlarminfoConvert {
	private static final Logger logger = Logger.getLogger(AlarminfoConvert.class);
	/**
	 * Parses the EMS-supplied emsTime, which must be fourteen digits: year, month, day, hour,
	 * minute, second.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	private String emsdn=null;
	private DailyFileWriter dailyFileWriter=null;
	/**
	 * Formats times for the daily log; like sdf it is static and shared, and SimpleDateFormat is
	 * not thread-safe, so every use locks on it.
	 */
	private static SimpleDateFormat displayFormat = new SimpleDateFormat(
	"yyyy-MM-dd HH:mm:ss.S");

	/**
	 * The JVM initializes this holder, and so builds the shared instance, only on the first call
	 * to getInstance.
	 */
	static class InstHolder{
		static AlarminfoConvert alarminfoConvert = new AlarminfoConvert();
	}
	public DailyFileWriter getDailyFileWriter() {
		return dailyFileWriter;
	}

	public static AlarminfoConvert getInstance(){
		return InstHolder.alarminfoConvert;
	}
	public String getEmsdn() {
		return emsdn;
	}
	public void setEmsdn(String emsdn) {
		this.emsdn = emsdn;
	}
	/**
	 * Opens the writer that alarmNotified uses and names it from the current emsdn, so setEmsdn
	 * must be called first; a later call replaces the writer.
	 */
	public void initLog(){
		dailyFileWriter = new DailyFileWriter("syncalarm_"+ getEmsdn());
	}
	public Alarminformation alarmNotified(StructuredEvent notification) {
		logger.debug("[ALARM] received! " + notification);

		Alarminformation alarm = new Alarminformation();

		BlockingQueue<Object> events = new ArrayBlockingQueue<Object>(
		1000);

		// A null event yields an empty alarm with no fields set, not even the EMS name.
		if (notification == null)
		{
			return alarm;
		}

		// A later duplicate of a property name overwrites an earlier one, so the last value in
		// filterable_data wins.
		Hashtable properties = new Hashtable();
		for(int i = 0; i < notification.filterable_data.length; i ++){
			Property property = notification.filterable_data[i];
			properties.put(property.name, property.value);
			logger.debug("name:" +property.name + "=" + property.value);
		}

		try {
			alarm.setEmsDn(emsdn); 
			// If initLog was never called this write throws, and the catch block below leaves
			// every field after the EMS name unset.
			dailyFileWriter.write("[ALARM] received! ");
			String receivedTime;
			synchronized (displayFormat) {
				receivedTime = displayFormat.format(new Date());
			}
			dailyFileWriter.write("our received time:" + receivedTime);

			if (null != properties.get("notificationId")){
				dailyFileWriter.write( "notificationId:" +  new String((((Any)properties.get("notificationId")).
						extract_string()).getBytes("iso8859_1"),"gbk"));
			}
			if (null != properties.get("probableCause")){
				// Text values are re-decoded: the extracted string's characters are taken back as
				// ISO-8859-1 bytes, and those bytes are decoded as GBK, so a byte pair that
				// arrived as two Latin-1 characters becomes one GBK character.
				alarm.setEventname( new String((((Any)properties.get("probableCause")).
						extract_string()).getBytes("iso8859_1"),"gbk"));

				dailyFileWriter.write("probableCause:" +  new String((((Any)properties.get("probableCause")).
						extract_string()).getBytes("iso8859_1"),"gbk"));
			}

			// Both the creation time and the network-element time are the local receive time, not
			// values from the event.
			alarm.setCreateDate(new Date());
			alarm.setNetime(new Date());

			if (null != properties.get("emsTime") && ! "".equals(properties.get("emsTime"))){
				String emsTime = (((Any)properties.get("emsTime")).extract_string());
				logger.debug("emsTime :"+properties.get("emsTime"));
				// An empty emsTime string leaves emstime unset; an unparseable one throws
				// ParseException, which stops the conversion at this point.
				if (null != emsTime && ! "".equals(emsTime)){
					synchronized (sdf) {
						alarm.setEmstime(sdf.parse(emsTime));
					}
					String emsTimeText;
					synchronized (displayFormat) {
						emsTimeText = displayFormat.format(alarm.getEmstime());
					}
					dailyFileWriter.write("emsTime:" + emsTimeText);
					logger.debug(((Any)properties.get("emsTime")).extract_string());
				}

			} 
			if (null != properties.get("perceivedSeverity")){

				// The CORBA enum is reduced to its integer value, and SysUtil maps that integer to
				// the local severity.
				alarm.setSeverity(SysUtil.getAlarmSeverity(PerceivedSeverity_THelper.extract((Any)properties.get("perceivedSeverity")).value()));

				dailyFileWriter.write("perceivedSeverity:" + PerceivedSeverity_THelper.extract((Any)properties.get("perceivedSeverity")).value());
			}
			if (null != properties.get("probableCause")){
				// The description receives the same decoded probableCause text as the event name.
				alarm.setDescription( new String((((Any)properties.get("probableCause")).extract_string()).getBytes("iso8859_1"),"gbk"));
				dailyFileWriter.write("probableCause:" + new String((((Any)properties.get("probableCause")).extract_string()).getBytes("iso8859_1"),"gbk"));
			}

			if (null != properties.get("EventType")){
				alarm.setAlarmtype( new String((((Any)properties.get("EventType")).extract_string()).getBytes("iso8859_1"),"gbk"));
				dailyFileWriter.write("EventType:" + new String((((Any)properties.get("EventType")).extract_string()).getBytes("iso8859_1"),"gbk"));
			}

			if (null != properties.get("objectType")){
				alarm.setObjecttype( SysUtil.getObjectType(ObjectType_THelper.extract((Any)properties.get("objectType")).value()));
				dailyFileWriter.write("objectType: " + ObjectType_THelper.extract((Any)properties.get("objectType")).value());
			}
			if (null != properties.get("objectName")){

				NameAndStringValue_T[] nas = NamingAttributes_THelper.extract((Any)properties.get("objectName"));
				if (null != nas && nas.length > 0){
					// Each name/value pair is appended as name:value followed by a dash, so pairs
					// A=1 and B=2 give A:1-B:2- with a trailing dash.
					StringBuilder sb = new StringBuilder();
					for (NameAndStringValue_T value : nas){
						String nameString = new String(value.name.getBytes("iso8859-1"),"gbk");
						String valueString = new String(value.value.getBytes("iso8859-1"),"gbk");
						sb.append(nameString).append(":").append(valueString).append("-");
					}
					alarm.setObjectname(sb.toString());
					alarm.setSourceobjectname(sb.toString()); //（与 objectname 相同）

					dailyFileWriter.write("objectname:" +sb.toString());
				}
			}
			// The DN is null when objectName is absent or holds no pairs.
			alarm.setDn( alarm.getSourceobjectname());


			if (null != properties.get("additionalInfo") ){

				// additionalInfo is read as a short, so an Any holding another type throws and
				// stops the conversion here.
				short addtionInfo = ((Any)properties.get("additionalInfo")).extract_short();
				alarm.setAddintionalinfo(String.valueOf(addtionInfo));
				dailyFileWriter.write("addintionalinfo :" + String.valueOf(addtionInfo));

			} 
			if (null != properties.get("nativeEMSName")){
				alarm.setMenativeemsname(new String(((Any)properties.get("nativeEMSName")).extract_string().getBytes("iso8859_1"),"gbk"));
				dailyFileWriter.write("nativeEMSName :" + new String(((Any)properties.get("nativeEMSName")).extract_string().getBytes("iso8859_1"),"gbk"));
			}
			// String concatenation turns any unset part into the text null; with emsDn E, DN D and
			// event name N the id is E-D, then the SysUtil separator, then N.
			alarm.setCorrelationId(alarm.getEmsDn() + "-" + alarm.getDn() + SysUtil.DN_SEPERATOR +  alarm.getEventname()); 
			dailyFileWriter.write("CorrelationId :" + alarm.getCorrelationId());
			alarm.setFieldType(10) ;
		}
		catch (Exception e) {	
			logger.warn("have an exception when parse alarm [" + alarm.getDn()+"]",e);

		}
		events.offer(alarm);

		logger.debug("BlockingQueue size =============[" + events.size()+"]=============");
		// Builds a labelled multi-line dump of the final alarm, used only for debug logging.
		StringBuffer sb=new StringBuffer();
		sb.append("告警名称: "+alarm.getEventname()+"\t\n");	
		sb.append("告警级别 参见"+alarm.getSeverity()+"\t\n");	
		sb.append("告警定位信息 "+alarm.getSourceobjectname()+"\t\n");	
		sb.append("告警描述信息 "+alarm.getDescription()+"\t\n");		
		sb.append("告警类型 "+alarm.getAlarmtype()+"\t\n");	
		sb.append("告警对象类别  "+alarm.getObjecttype()+"\t\n");	
		sb.append("针对告警对象类别所获取的对象名称  "+alarm.getObjectname()+"\t\n");	
		sb.append("附加信息 "+alarm.getAddintionalinfo()+"\t\n");	
		sb.append("告警网元的唯一标示 "+alarm.getMenativeemsname()+"\t\n");	
		sb.append("correlationId "+alarm.getCorrelationId()+"\t\n");	
		sb.append("专业类型 "+alarm.getFieldType()+"\t\n");		
		sb.append("接口名称 "+alarm.getEmsDn()+"\t\n");	
		logger.debug(sb.toString()+"event\'s length["+ events.size() +"]");



		return alarm;
	}

	 
}
