/*
 * Runs the command line given as the first argument through Runtime.exec, which splits it on
 * whitespace, and echoes its standard output line by line until that stream ends.
 */
package com.taldatia.nms.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the given command and prints its standard output.
 */
public class CommandRunner {
    public static void main(String[] args) throws Exception {
        Process process = Runtime.getRuntime().exec(args[0]);
        BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = br.readLine()) != null){
            System.out.println(line);
        }

    }
}
