/*
 * Declares a visibility check that takes a field name, and getClass1, which returns a raw Class.
 */
package com.taldatia.nms.common.crud;

public interface BObjectClassDescriptor {
    public boolean isBFieldVisible(String fieldName);
    public Class getClass1();
}
