/*
 * Turns a structured event's filterable data into a name-to-Any table and reads threshold-crossing
 * fields from it through typed accessors. Each accessor looks up one fixed property name and
 * extracts the value as the type it expects. Strings, booleans, shorts and floats use plain Any
 * extraction; structured types use IDL helper extraction. A missing name throws Exception, and a
 * value of another type makes extraction throw. toString combines three of the accessors into one
 * line.
 */
package com.taldatia.nms.corba.session;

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
     * Unlike AlarmNotification there is no catch here: a property with a null name or value makes
     * Hashtable.put throw out of the constructor. A repeated name keeps the last value.
     */
    public TCANotification(StructuredEvent notification) {
        for (int i = 0; i < notification.filterable_data.length; i++) {
            Property property = notification.filterable_data[i];
            properties.put(property.name, property.value);
        }
    }

    public String notificationId() throws Exception {
        Any value = lookupProperty("notificationId");
        return value.extract_string();
    }

    public NameAndStringValue_T[] objectName() throws Exception {
        Any value = lookupProperty("objectName");
        return NamingAttributes_THelper.extract(value);
    }

    public ObjectType_T objectType() throws Exception {
        Any value = lookupProperty("objectType");
        return ObjectType_THelper.extract(value);
    }

    public String nativeEMSName() throws Exception {
        Any value = lookupProperty("nativeEMSName");
        return value.extract_string();
    }

    public boolean isClearable() throws Exception {
        Any value = lookupProperty("isClearable");
        return value.extract_boolean();
    }

    public PerceivedSeverity_T perceivedSeverity() throws Exception {
        Any value = lookupProperty("perceivedSeverity");
        return PerceivedSeverity_THelper.extract(value);
    }

    public String emsTime() throws Exception {
        Any value = lookupProperty("emsTime");
        return value.extract_string();
    }

    public String neTime() throws Exception {
        Any value = lookupProperty("neTime");
        return value.extract_string();
    }

    /**
     * Extraction must match the type the EMS put in the Any, here short; a mismatch throws.
     */
    public short layerRate() throws Exception {
        Any value = lookupProperty("layerRate");
        return value.extract_short();
    }

    public String granularity() throws Exception {
        Any value = lookupProperty("granularity");
        return value.extract_string();
    }

    public String pmParameterName() throws Exception {
        Any value = lookupProperty("pmParameterName");
        return value.extract_string();
    }

    public String pmLocation() throws Exception {
        Any value = lookupProperty("pmLocation");
        return value.extract_string();
    }

    public PMThresholdType_T thresholdType() throws Exception {
        Any value = lookupProperty("thresholdType");
        return PMThresholdType_THelper.extract(value);
    }

    public float value() throws Exception {
        Any value = lookupProperty("value");
        return value.extract_float();
    }

    public String unit() throws Exception {
        Any value = lookupProperty("unit");
        return value.extract_string();
    }


    /**
     * Builds id, location and native name in that order. A failure at any step, such as a missing
     * objectName, stops appending and returns the text built so far without throwing. For
     * objectName [(a,1),(b,2)] the location part reads [location: [a,1][b,2]].
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        try {
            buf.append("[id: " + notificationId() + "]");

            buf.append("\t[location: ");
            NameAndStringValue_T[] objectName = objectName();
            for (int i = 0; i < objectName.length; i++) {
                buf.append("[");
                buf.append(objectName[i].name);
                buf.append(",");
                buf.append(objectName[i].value);
                buf.append("]");
            }
            buf.append("]");

            buf.append("\t[nativeEMSName: " + nativeEMSName() + "]");
        } catch (Throwable e) {
        }
        return buf.toString();
    }


    /**
     * Absent names throw instead of returning null. Hashtable holds no null values, so null here
     * means the name is absent.
     */
    private Any lookupProperty(String name) throws Exception {
        if (null == properties.get(name)) {
            throw new Exception("Can't find property: " + name);
        } else {
            return (Any) properties.get(name);
        }
    }

    private Hashtable properties = new Hashtable();
}
