/*
 * Console check: prints whether an ActiveMQConnectionFactory is Serializable, then prints the
 * annotation array through its default toString, which shows the array type and hash instead of
 * the elements.
 */
package com.taldatia.nms.flow;

import java.io.Serializable;
import java.lang.annotation.Annotation;

import org.apache.activemq.ActiveMQConnectionFactory;

public class TestActivity2 extends TestActivity {

    public static void main(String[] args) {
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory();
        System.out.println(factory instanceof Serializable);
        Class cls = TestActivity2.class;
        Annotation[] annotations= cls.getAnnotations();
        System.out.println(annotations);
        cls.getDeclaredFields();

    }

}
