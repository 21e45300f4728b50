/*
 * Runtime-retained annotation for classes and other types, giving an optional name and
 * description; both default to empty strings, and reflection can read them.
 */
package com.taldatia.nms.flow.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(value = { ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Activity {
    String name() default "";

    String description() default "";

}
