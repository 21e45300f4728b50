/*
 * Wraps a structured notification whose properties describe a PM threshold event, copying its
 * filterable data into a name-keyed table. Each accessor looks up one property by its fixed name
 * and extracts it as the expected CORBA type. An absent name makes lookupProperty throw, and an
 * Any holding another type makes the extraction throw. toString builds a one-line summary from the
 * id, object name and native EMS name.
 */
package com.taldatia.nms.corbahuahuan.session;

import globaldefs.NameAndStringValue_T;
import globaldefs.NamingAttributes_THelper;

import java.io.Serializable;
import java.util.Hashtable;

import notifications.ObjectType_T;
import notifications.ObjectType_THelper;
import notifications.PerceivedSeverity_T;
import notifications.PerceivedSeverity_THelper;

import org.omg.CORBA.Any;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;

import performance.PMThresholdType_T;
import performance.PMThresholdType_THelper;

public class TCANotification implements Serializable {
	/**
	 * Nothing here is caught. A null property name or value makes Hashtable.put throw out of the
	 * constructor, and a repeated name replaces the earlier value.
	 */
	public TCANotification(StructuredEvent notification)
	{
		for (int i = 0; i < notification.filterable_data.length; i++) {
			Property property = notification.filterable_data[i];
			properties.put(property.name, property.value);			
		}		
	}
	
	public String notificationId() throws Exception
	{
		Any value = lookupProperty("notificationId");
		return value.extract_string();	
	}
	
	public NameAndStringValue_T[] objectName() throws Exception
	{
		Any value = lookupProperty("objectName");
		// objectName is a sequence of name and value pairs, read in one step by
		// NamingAttributes_THelper.
		return NamingAttributes_THelper.extract(value);
	}
	
	public ObjectType_T objectType() throws Exception
	{
		Any value = lookupProperty("objectType");
		return ObjectType_THelper.extract(value);
	}
	
	public String nativeEMSName() throws Exception
	{
		Any value = lookupProperty("nativeEMSName");
		return value.extract_string();		
	}
	
	public boolean isClearable() throws Exception
	{
		Any value = lookupProperty("isClearable");
		return value.extract_boolean();	
	}
	
	public PerceivedSeverity_T perceivedSeverity() throws Exception
	{
		Any value = lookupProperty("perceivedSeverity");
		return PerceivedSeverity_THelper.extract(value);
	}
	
	public String emsTime() throws Exception
	{
		Any value = lookupProperty("emsTime");
		return value.extract_string();
	}
	
	public String neTime() throws Exception
	{
		Any value = lookupProperty("neTime");
		return value.extract_string();
	}	
	
	public short layerRate() throws Exception
	{
		Any value = lookupProperty("layerRate");
		return value.extract_short();
	}
	
	public String granularity() throws Exception
	{
		Any value = lookupProperty("granularity");
		return value.extract_string();
	}
	
	public String pmParameterName() throws Exception
	{
		Any value = lookupProperty("pmParameterName");
		return value.extract_string();
	}
		
	public String pmLocation() throws Exception
	{
		Any value = lookupProperty("pmLocation");
		return value.extract_string();
	}
	
	public PMThresholdType_T thresholdType() throws Exception
	{
		Any value = lookupProperty("thresholdType");
		return PMThresholdType_THelper.extract(value);
	}
	
	/**
	 * The threshold reading is stored as a float, so an Any built with another numeric type fails
	 * to extract.
	 */
	public float value() throws Exception
	{
		Any value = lookupProperty("value");
		return value.extract_float();
	}
	
	public String unit() throws Exception
	{
		Any value = lookupProperty("unit");
		return value.extract_string();
	}	
		
	/**
	 * Any failure, such as a missing property, is caught, and the text built so far is returned.
	 * For example, with objectName absent, the result ends right after "[location: ".
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		try
		{
			buf.append("[id: " + notificationId() + "]");	
			buf.append("\t[location: ");
			NameAndStringValue_T [] objectName = objectName();
			for (int i = 0; i < objectName.length; i++) {
				buf.append("[");
				buf.append(objectName[i].name);
				buf.append(",");
				buf.append(objectName[i].value);
				buf.append("]");
			}
			buf.append("]");
			buf.append("\t[nativeEMSName: " + nativeEMSName() + "]");			
		}catch(Throwable e)
		{			
		}
		return buf.toString();
	}

	/**
	 * Throwing on a missing name means each accessor either returns a value or fails. A stored
	 * null cannot occur, because Hashtable rejects null values.
	 */
	private Any lookupProperty(String name) throws Exception
	{
		if (null == properties.get(name))
			throw new Exception("Can't find property: " + name);
		else
			return (Any) properties.get(name);
	}
	
	/**
	 * Initialized before the constructor body runs, so the constructor can fill it although it is
	 * declared last.
	 */
	private Hashtable properties = new Hashtable();
}
