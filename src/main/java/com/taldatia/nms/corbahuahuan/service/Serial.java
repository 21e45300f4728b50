/*
 * Reads a list of serialized Alarminformation objects from a file and prints each one's fields as
 * a labelled block for inspection. getList does the reading, and main prints the results.
 */
package com.taldatia.nms.corbahuahuan.service;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Serial
{

	public static void main(String[] args) throws UnsupportedEncodingException
	{
		List<Alarminformation> list = getList();

		StringBuffer sb=new StringBuffer();

		for (Alarminformation alarminformation : list)
		{
			System.out.println(" 序列化结果为：："+alarminformation);
			sb.setLength(0);


			sb.append("==============================================================\t\n");
			sb.append("告警名称: "+alarminformation.getEventname()+"\t\n");	
			sb.append("告警级别 参见"+alarminformation.getSeverity()+"\t\n");	
			sb.append("告警定位信息 "+alarminformation.getSourceobjectname()+"\t\n");	
			sb.append("告警描述信息 "+alarminformation.getDescription()+"\t\n");		
			sb.append("告警类型 "+alarminformation.getAlarmtype()+"\t\n");	
			sb.append("告警对象类别  "+alarminformation.getObjecttype()+"\t\n");	
			sb.append("针对告警对象类别所获取的对象名称  "+alarminformation.getObjectname()+"\t\n");	
			// Additional info is re-decoded by taking its characters as ISO-8859-1 bytes and
			// decoding those bytes as GBK.
			sb.append("附加信息 "+ new String(alarminformation.getAddintionalinfo().getBytes("iso8859_1"),"gbk")+"\t\n");	
			sb.append("告警网元的唯一标示 "+alarminformation.getMenativeemsname()+"\t\n");	
			sb.append("correlationId "+alarminformation.getCorrelationId()+"\t\n");	
			sb.append("专业类型 "+alarminformation.getFieldType()+"\t\n");		
			sb.append("接口名称 "+alarminformation.getEmsDn()+"\t\n");	


			sb.append("==============================================================\t\n");

			System.out.println(sb.toString());
			System.out.println();

		}
	}

	/**
	 * Deserializes the list from a fixed absolute file path and overwrites each element's EMS name
	 * with a fixed value; the returned list holds those same modified objects.
	 */
	public static List<Alarminformation> getList(){
		FileInputStream fiStream = null;
		ObjectInputStream oiStream = null;
		List<Alarminformation> serializeResult = new ArrayList<Alarminformation>();
		
		try
		{
			fiStream = new FileInputStream("G:/project/elipseproject/java/src/com/taldatia/nms/corba/service/alarminfo.txt");
			oiStream = new ObjectInputStream(fiStream);

			/*
			 * 读取对象并且强制转换
			 */
			serializeResult = (List<Alarminformation>)oiStream.readObject();
			List<Alarminformation> temp=new ArrayList<Alarminformation>();
			
			for (Alarminformation alarminfo : serializeResult)
			{
				alarminfo.setEmsDn("SampleVendor/sampleems"); 
				temp.add(alarminfo);
				 
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// 最后检查输入流并且关闭输入流
		finally
		{
			if (fiStream != null)
			{
				try
				{
					fiStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (oiStream != null)
			{
				try
				{
					oiStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return serializeResult;
	}
}
