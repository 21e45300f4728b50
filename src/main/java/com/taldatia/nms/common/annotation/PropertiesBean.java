/*
 * Runtime-visible type annotation with a required fileName, readable through reflection on the
 * annotated class.
 */
package com.taldatia.nms.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertiesBean {
    public String fileName();
}
