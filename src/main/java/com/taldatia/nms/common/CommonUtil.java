package com.taldatia.nms.common;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by reflection, whatever their visibility.
 */
public class CommonUtil {

    private static CommonUtil instance = new CommonUtil();

    public static CommonUtil getInstance() {
        return instance;
    }

    public Object getFiledValue(Object obj, Field field) throws Exception {
        field.setAccessible(true);
        return field.get(obj);
    }

    public Object getFiledValue(Object obj, String fieldName) throws Exception {
        return getFiledValue(obj, findField(obj.getClass(), fieldName));
    }

    public void setFiledValue(Object obj, Field field, Object value) throws Exception {
        field.setAccessible(true);
        field.set(obj, value);
    }

    public void setFiledValue(Object obj, String fieldName, Object value) throws Exception {
        setFiledValue(obj, findField(obj.getClass(), fieldName), value);
    }

    /**
     * Prints every field of the object's class and its superclasses as "name = value".
     */
    public static void printObjectFieldValues(Object obj) {
        for (Class cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                try {
                    System.out.println(field.getName() + " = " + getInstance().getFiledValue(obj, field));
                } catch (Exception e) {
                    System.out.println(field.getName() + " : " + e);
                }
            }
        }
    }

    /**
     * Looks in the class first, then up its superclasses, so inherited fields such as dn are found.
     */
    private Field findField(Class cls, String fieldName) throws NoSuchFieldException {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException(cls.getName() + "." + fieldName);
    }
}
