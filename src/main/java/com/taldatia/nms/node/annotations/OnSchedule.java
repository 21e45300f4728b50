/*
 * Declares a runtime method annotation with a required cron expression and optional group and name
 * strings.
 */
package com.taldatia.nms.node.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target( { ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface OnSchedule {

    String cronExpression();
    String group() default "";
    String name() default "";
}
