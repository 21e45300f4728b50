/*
 * Console helpers that report whether files and classpath resources exist and read answers from
 * standard input. Each check prints its result to standard output and also returns it. Given a
 * list of keys, checkCPFile also loads the resource as a properties file and prints those keys.
 * getFileName reads from the static Properties table pt.
 */
package com.taldatia.nms.util.env;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

public class Env {
    private static Properties pt = new Properties();


    public static String getFileName(String name ) {
        // A key missing from pt gives null, and new File(null) then throws NullPointerException.
        String filename = pt.getProperty(name);
         boolean b = (new File(filename)).exists();
        return filename;
    }

    public static boolean checkCPFile(String filename ) {
         System.out.print("Checking classpath file :" + filename);
         // The name is looked up through Env's class loader, so it is a classpath-relative path
         // such as appserver-spring.xml, not a file system path.
         URL url = Env.class.getClassLoader().getResource(filename);
         boolean b =  (url != null);
        System.out.println(" " + b + "!");
        return b;
    }

    public static boolean checkCPFile(String filename,String[] paras ) {
        System.out.print("Checking classpath file :" + filename);
        URL url = Env.class.getClassLoader().getResource(filename);
        boolean b =  (url != null);
        System.out.println(" " + b + "!");
        if (paras != null) {
            // If the resource is missing or cannot be read, pros stays empty and every requested
            // key prints as null. The returned flag only tells whether the resource was found.
            Properties pros = new Properties();
            try (InputStream in = Env.class.getClassLoader().getResourceAsStream(filename)) {
                if (in != null) pros.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String para : paras) {
                System.out.println(para + " = " + pros.getProperty(para));
            }
        }
        return b;
    }

    public static void main(String[] args) {
        checkCPFile("appserver-spring.xml");
    }

    public static boolean checkFile(String filename) {
        System.out.print("Checking file :" + filename);
        // Unlike checkCPFile, this resolves the name on the file system, relative to the working
        // directory.
        boolean b =  (new File(filename)).exists();
        System.out.println(" " + b + "!");
        return b;
    }

    public static void waitingforcommand(String prompt,String answer){
         InputStreamReader is_reader=new InputStreamReader(System.in);
         BufferedReader br=new BufferedReader(is_reader);
         // The prompt repeats until a typed line contains answer as a substring, so an answer of y
         // also accepts yes.
         while (true){
             System.out.println(prompt+" |"+answer+"?");
             String line = null;
             try {
                 line = br.readLine();
                 if(line.contains(answer))break;
             } catch (IOException e) {
                 e.printStackTrace();
             }
         }
     }

    public static boolean temp(String name,boolean isfile) throws IOException {
        System.out.println("Please input value of :"+name);
        InputStreamReader is_reader=new InputStreamReader(System.in);
        BufferedReader br=new BufferedReader(is_reader);
        String line = br.readLine();
        // End of input returns false. Otherwise the trimmed line is taken as a path, and whether
        // that file exists is returned.
        if (line == null) return false;
        File file = new File(line.trim());

        return file.exists();
    }


}
