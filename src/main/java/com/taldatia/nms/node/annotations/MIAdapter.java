/*
 * Declares a documented, runtime-visible annotation for types whose processKey string has no
 * default.
 */
package com.taldatia.nms.node.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target( { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
/**
 * 标记在类上， 以标记出用处理命令的接口适配器
 */
public @interface MIAdapter {
    // Has no default, so every use must supply a value.
    String processKey();
}
