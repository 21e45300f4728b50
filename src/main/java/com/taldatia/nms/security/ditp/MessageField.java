/*
 * Marks a field or method with its position, fixed byte size, optional default bytes and optional
 * size-function name, kept at runtime so reflection can read them.
 */
package com.taldatia.nms.security.ditp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)

public @interface MessageField {

    int index() ;

    byte[] value() default {};

    int byteSize();

    String sizeFunction() default "";
}
