/*
 * Marker annotation for types, with no elements, kept at run time so reflection can detect it and
 * shown in generated Javadoc.
 */
package com.taldatia.nms.util.protocol.snmp.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableEntry {
}
