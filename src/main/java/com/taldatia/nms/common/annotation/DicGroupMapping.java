/*
 * Field annotation naming a group and a definition class; definitionClass defaults to
 * DicGroupMapping itself, because annotation elements cannot default to null.
 */
package com.taldatia.nms.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DicGroupMapping {
    String groupName();

    Class definitionClass() default DicGroupMapping.class;
}
