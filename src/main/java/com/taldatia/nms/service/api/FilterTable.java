/*
 * Runtime type annotation naming a table, a join table and a type, each an empty string by
 * default.
 */
package com.taldatia.nms.service.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FilterTable { 

	String table() default "";
	
	String jointable() default "";
	
	String type() default "";
}
