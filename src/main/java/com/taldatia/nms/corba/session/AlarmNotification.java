/*
 * Copies the filterable data of a structured notification event into a name-to-Any table. Callers
 * can then fetch any single property's raw Any by name.
 */
package com.taldatia.nms.corba.session;

import java.io.Serializable;
import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;

public class AlarmNotification implements Serializable {
    private static final Logger logger = Logger.getLogger(AlarmNotification.class);

    /**
     * A property with a null name or value makes Hashtable.put throw. The catch logs it and keeps
     * only the properties copied before it.
     */
    public AlarmNotification(StructuredEvent notification) {
        try {
        for (int i = 0; i < notification.filterable_data.length; i++) {
            Property property = notification.filterable_data[i];
            properties.put(property.name, property.value);
            logger.debug("["+i+"]:property.name ="+property.name +"/value="+property.value);
            System.out.println("["+i+"]:property.name ="+property.name +"/value="+property.value);

        }
        }catch (Exception e){
            logger.warn(e);
        }
    }

    /**
     * An absent name throws rather than returning null.
     */
    public Any lookupProperty(String name) throws Exception {
        if (null == properties.get(name)) {
            throw new Exception("Can't find property: " + name);
        } else {
            return (Any) properties.get(name);
        }
    }

    private Hashtable properties = new Hashtable();
}
