/*
 * Declares a runtime annotation for fields or methods, with an optional method string.
 */
package com.taldatia.nms.node.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( { ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface CallHandler {

    String method() default "";
}
