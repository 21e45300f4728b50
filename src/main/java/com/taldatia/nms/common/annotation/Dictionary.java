/*
 * Runtime-visible type annotation with optional name and desc, both defaulting to empty strings,
 * and shown in generated javadoc.
 */
package com.taldatia.nms.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Dictionary {
    String name() default "";
    String desc() default "";
}
