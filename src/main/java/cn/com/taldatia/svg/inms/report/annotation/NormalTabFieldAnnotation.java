package cn.com.taldatia.svg.inms.report.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a report bean as a column of a plain table: its header, its place, and whether
 * the cell links to a page (url) or passes its value as a link parameter.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NormalTabFieldAnnotation {
    String name();

    int sequence();

    boolean hyperLink();

    boolean linkParam();

    String url();
}
