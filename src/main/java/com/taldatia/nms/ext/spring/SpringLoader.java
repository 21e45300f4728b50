/*
 * Starts a Spring context from classpath XML files: applicationContext.xml by default, or the
 * first argument split on commas, semicolons or whitespace.
 */
package com.taldatia.nms.ext.spring;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringLoader {
    public static void main(String args[]){
        String configLocations = "applicationContext.xml";
        if (args != null && args.length > 0){
            configLocations = args[0];
        }

        String locations[] = configLocations.trim().split("[,;\\s]+");
        new ClassPathXmlApplicationContext(locations);
    }
}
