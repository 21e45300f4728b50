/*
 * Prints the default encoding as a new OutputStreamWriter reports it and as Charset names it, then
 * builds a Spring context from aop.xml on the classpath and runs bean bService with a fixed name.
 */
package com.taldatia.nms.test.aop;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Main {
    public static void main(String[] args) {
        OutputStreamWriter osw = new OutputStreamWriter(new ByteArrayOutputStream());
        String str = osw.getEncoding();
        System.out.println("str = " + str);
        System.out.println(Charset.defaultCharset().name());
        String[] locations = {"aop.xml"};
        ApplicationContext ctx = new ClassPathXmlApplicationContext(locations);
        // The cast throws ClassCastException unless the bean registered as bService is a MyBean2.
        MyBean2 aService = (MyBean2) ctx.getBean("bService");
        aService.run("tester");
    }
}
