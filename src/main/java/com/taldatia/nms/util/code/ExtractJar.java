/*
 * Reads a JVM class-loading log from a fixed path and copies every jar it mentions into a local
 * folder. analysisClassVerbose scans the lines that contain file:, cuts out the jar path and
 * copies the file with FileUtil.copyFile. Jars whose path contains mule go to a separate
 * subfolder.
 */
package com.taldatia.nms.util.code;

import com.taldatia.nms.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExtractJar {

    private Log logger = LogFactory.getLog(getClass());

    public static void analysisClassVerbose() throws IOException {
        //line format : Loaded some.pkg.SomeClass from file:/path/to/some-lib.jar
        FileReader reader = new FileReader("d:\\work\\verbose.log");
        BufferedReader br = new BufferedReader(reader);
        try {
        String str;
        while(true){
            str = br.readLine();
            if (str == null)break;
            if(str.contains("file:")){
                String fileName = null;
                try {
                    // Skips file: plus the following slash and ends right after .jar, so
                    // file:/path/to/some-lib.jar yields path/to/some-lib.jar. A line without .jar
                    // makes the end index 3, so substring throws and the line is reported and
                    // skipped.
                    fileName = str.substring(str.indexOf("file:")+5+1, str.lastIndexOf(".jar")+4);
                }catch(Exception e){
                    System.out.println("Error parsing: "+str);
                    continue;
                }
                System.out.println("fileName = " + fileName);
                String simpleName = fileName.substring(fileName.lastIndexOf("/")+1);
                File f = new File(fileName);
                try {
                    if (fileName.contains("mule")){
                        FileUtil.copyFile(f,new File("d:\\work\\jar\\mule\\"+simpleName));
                    }else {
                        FileUtil.copyFile(f,new File("d:\\work\\jar\\"+simpleName));
                    }
                } catch (Exception e) {
                    // A failed copy is printed and the scan continues with the next line.
                    System.out.println(e.getMessage());
                }
            }
        }
        } finally {
            br.close();
        }

    }
    public static void main(String args[]) throws IOException {
        analysisClassVerbose();

    }
}
