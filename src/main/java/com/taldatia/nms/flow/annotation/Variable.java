/*
 * Runtime-retained annotation for fields and methods that records a description, a list of values,
 * a VariableType (MEMBER unless set) and a configurable flag (false unless set).
 */
package com.taldatia.nms.flow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Variable {
    public enum VariableType {
        MEMBER, IN, OUT, INOUT
    }

    String description() default "";

    // Defaults to an empty array rather than null, so readers can iterate it without a null check.
    String[] values() default {};

    VariableType type() default VariableType.MEMBER;

    boolean configurable() default false;
}
