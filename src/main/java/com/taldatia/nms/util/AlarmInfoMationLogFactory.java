/*
 * Appends one tab-separated line per Alarminformation to a per-day log file named after the
 * current yyyy-MM-dd date, and writes a header row first when that file is empty. writeAlrmLog
 * works out the date on each call and picks the target directory, or the working directory. It
 * then turns the alarm into its fields through getObjectStr, while getTitles supplies the matching
 * 15 column headings. The date and the file name are static, so every instance shares and
 * overwrites them.
 */
package com.taldatia.nms.util;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通用功能业务：记录告警信息原始数据每天记录日志
 * 
 */
public class AlarmInfoMationLogFactory {
	/**
	 * 获取当前时间
	 */
	private static Date systemDate = new Date(); 
	/**
	 * 日志文件名
	 */
	private static String fileName = "";
	/**
	 * 时间格式化
	 */
	private static SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
	static {
		// The name starts as the date the class was loaded.
		fileName = format.format(systemDate);
	}
	/**
	 * 记录对象数据
	 * @param alarm[条件查询参数]
	 * @param path[日志文件存放地址]
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public void writeAlrmLog(Alarminformation alarm,String path) throws UnsupportedEncodingException,IOException,NullPointerException{
		if (alarm == null) {
			throw new NullPointerException("参数" + Alarminformation.class.getName() +"为空！");
		}
		// These are refreshed on every call, so writes after midnight go to the next day's file;
		// the value set in the static block only matters until the first call.
		systemDate = new Date(); 
		fileName = format.format(systemDate);
		String filePath = "";
		// A null or empty path puts date.log in the process working directory; otherwise the
		// directory, with any missing parents, is created before the file is opened.
		if (null != path && !path.isEmpty()) {
			filePath = path + "/" + fileName + ".log";
			File isMkdir = new File(path);
			if (!isMkdir.isDirectory()) {
				isMkdir.mkdirs();
			}
		} else {
			filePath = fileName + ".log";
		}
		File alarmLogFile =new File(filePath); 
		// Opening in append mode creates the file if it is absent, which is why the length check
		// below sees 0 on a new day. If opening fails, the exception leaves before the try block,
		// so there is no stream to close.
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(alarmLogFile,true));
		try {
		// The header is written only while the day's file is still empty, so a file that
		// already exists never gets it again, whichever instance or process writes to it.
		if (alarmLogFile.length() == 0) {
			System.out.println(AlarmInfoMationLogFactory.class.getName() + "Method init()....");
			bos.write(getTitles().getBytes("UTF-8"));
			bos.flush();
		}
		StringBuffer sb = new StringBuffer();
		List<String> datasStr = getObjectStr(alarm);
		for (String dataStr : datasStr) {
			// Null values, blank values and the literal "null" that getObjectStr puts in for
			// missing dates all become "Item is null"; e.g. a null clear time becomes "null" there
			// and "Item is null" here.
			if (dataStr == null || dataStr.trim().isEmpty() || dataStr.equals("null")) {
				dataStr = "Item is null";
			}
			// Every field, the last one included, is followed by three tabs, the same separator
			// that getTitles uses.
			sb.append("" + dataStr + "\t\t\t");
		}
		sb.append("\n");
		bos.write(sb.toString().getBytes("UTF-8"));
		bos.flush();
		} finally {
			bos.close();
		}
	}
	/**
	 * 记录对象数据
	 * @param alarm
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public void writeAlrmLog(Alarminformation alarm) throws UnsupportedEncodingException,NullPointerException,IOException{
		writeAlrmLog(alarm, null);
	}
	private String getTitles(){
		StringBuffer sb = new StringBuffer();
		sb.append("告警名称\t\t\t").append("收到告警时间\t\t\t").append("告警信息中的产生时间\t\t\t")
		.append("告警级别\t\t\t").append("告警定位信息\t\t\t").append("告警描述信息\t\t\t")
		.append("告警类型\t\t\t").append("告警对象类别\t\t\t").append("针对告警对象类别获取的对象名称\t\t\t")
		.append("附加信息\t\t\t").append("告警网元的唯一标示\t\t\t").append("唯一确定一个告警信息 \t\t\t")
		.append("专业类型\t\t\t").append("EMS唯一的接口名称\t\t\t").append("清除时间\t\t\t")
		.append("\n");
		return sb.toString();
	}
	/**
	 * Returns 15 strings in the same order as the getTitles headings. Dates are formatted as
	 * yyyy-MM-dd-HH:mm:ss, and the three int fields are always rendered as numbers, so they never
	 * get the null marker.
	 */
	public List<String> getObjectStr(Alarminformation alarm){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		String nettimeStr = alarm.getNetime() == null ? "null" : sdf.format(alarm.getNetime());
		String emstimeStr = alarm.getEmstime() == null ? "null" : sdf.format(alarm.getEmstime());
		String clear_timeStr = alarm.getClear_time() == null ? "null" : sdf.format(alarm.getClear_time());
		List<String> strList = new ArrayList<String>();
		strList.add(alarm.getEventname());
		strList.add(nettimeStr);
		strList.add(emstimeStr);
		strList.add(new Integer(alarm.getSeverity()).toString());
		strList.add(alarm.getSourceobjectname());
		strList.add(alarm.getDescription());
		strList.add(alarm.getAlarmtype());
		strList.add(new Integer(alarm.getObjecttype()).toString());
		strList.add(alarm.getObjectname());
		strList.add(alarm.getAddintionalinfo());
		strList.add(alarm.getMenativeemsname());
		strList.add(alarm.getCorrelationId());
		strList.add(new Integer(alarm.getFieldType()).toString());
		strList.add(alarm.getEmsDn());
		strList.add(clear_timeStr);
		return strList;
	}
	/**
	 * Writes the same sample alarm to the "c:" directory every two seconds until the process stops
	 * or a write throws.
	 */
	public static void main(String[] args) {
		AlarmInfoMationLogFactory a = new AlarmInfoMationLogFactory();
		Alarminformation as = new Alarminformation();
		as.setEventname("ABC");
		as.setNetime(new Date());
		as.setEmsDn("asdasdasd");
		try {
			while (true) {
				a.writeAlrmLog(as,"c:");
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();                                
		}
	}
}
