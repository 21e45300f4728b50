/*
 * Standalone main that prints the BASE64 encoding of a fixed string, then shows a regex that
 * extracts the name from a ${...} placeholder. On ${ab.c}, group 1 captures ab.c, because the
 * greedy .* runs up to the last closing brace.
 */
package com.taldatia.nms.json;

import com.taldatia.nms.security.BASE64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.configuration.ConfigurationException;

public class Test {
    public static void main(String args[]) throws Exception, ConfigurationException {
        String ss = BASE64.encryptBASE64("abcd1234".getBytes());
        System.out.println(ss);
        
    	String s = "\\$\\{(.*)\\}";
        System.out.println(s);
        Pattern pattern = Pattern.compile(s);
        Matcher matcher = pattern.matcher("${ab.c}");
        if (matcher.find()) {
            String group = matcher.group(1);
            System.out.println(group);
        }
    }
}
