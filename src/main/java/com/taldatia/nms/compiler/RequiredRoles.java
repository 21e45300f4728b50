/*
 * Method annotation carrying an array of role names, kept at runtime so reflection on a method can
 * read it.
 */
package com.taldatia.nms.compiler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequiredRoles {

    String[] value();

}
