/*
 * Declares a runtime method annotation that OnCommandMessageExecutor reads; threadPoolSize sizes
 * the per-method pool, used only when concurrent is true.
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
public @interface OnCommandMessage {
    String command();
    int threadPoolSize() default 1;
    boolean concurrent() default false;
}
