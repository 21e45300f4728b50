/*
 * Annotation for fields or methods, kept at run time so reflection can read its oid string, which
 * defaults to empty.
 */
package com.taldatia.nms.util.protocol.snmp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MibLeaf {

    String oid() default "";
}
