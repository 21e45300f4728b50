package com.taldatia.nms.json;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;

public class PropertyUtil {

    /**
     * The value of the bean's property (through its getter).
     */
    public static Object getProperties(Object bean, String property)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return PropertyUtils.getProperty(bean, property);
    }
}
