/*
 * Copies the filterable data of a CORBA structured notification into a name-keyed table so that
 * single fields can be fetched later by name. The constructor fills the table once, and
 * lookupProperty reads it. A name that was never stored makes lookupProperty throw an exception
 * rather than return null.
 */
package com.taldatia.nms.corbahuahuan.session;

import java.io.Serializable;
import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;

public class AlarmNotification implements Serializable {

    private static final Logger logger = Logger.getLogger(AlarmNotification.class);

    public AlarmNotification(StructuredEvent notification) {
        try {
            for (int i = 0; i < notification.filterable_data.length; i++) {
                Property property = notification.filterable_data[i];
                // A later property with the same name replaces the earlier value. Hashtable
                // rejects a null name or value, so such a property throws here, and the catch
                // below ends the loop with the earlier entries kept.
                properties.put(property.name, property.value);
                logger.debug("[" + i + "]:property.name =" + property.name + "/value=" + property.value);
                System.out.println("[" + i + "]:property.name =" + property.name + "/value=" + property.value);
            }
        } catch (Exception e) {
            logger.warn(e);
        }

    }

    public Any lookupProperty(String name) throws Exception {
        if (null == properties.get(name))
            throw new Exception("Can't find property: " + name);
        else
            return (Any) properties.get(name);
    }

    /**
     * Field initializers run before the constructor body, so this table already exists when the
     * loop above fills it, even though it is declared below.
     */
    private Hashtable properties = new Hashtable();


}
