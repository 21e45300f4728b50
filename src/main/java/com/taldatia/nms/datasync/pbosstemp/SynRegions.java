package com.taldatia.nms.datasync.pbosstemp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class SynRegions {

    /**
     * Prints each tab-separated line of testdata/region1.txt as a Java array row. Every line needs
     * at least three fields.
     */
    public static void main(String[] args) throws Exception{
        BufferedReader br = new
                BufferedReader(new InputStreamReader(new FileInputStream("testdata/region1.txt"),"gb2312"));
        while (true){
            String line = br.readLine();
            if (line==null)
                break;
            String[] strs = line.split("\t");
            System.out.println("new String[]{\""+strs[0]+"\",\""+strs[1]+"\",\""+strs[2]+"\"},");
        }
    }
}
