/*
 * Runtime-retained annotation for fields and methods that carries an optional method name, empty
 * by default.
 */
package com.taldatia.nms.interfaces.adapters.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD,ElementType.METHOD})  
@Retention(RetentionPolicy.RUNTIME)  
public @interface CallHandler {
    public String method() default "";
}
