/*
 * Copies every regular file of one directory into another under the same name, skipping
 * subdirectories, and hands each pair and both encodings to FileUtil.copyFile; main converts
 * gb2312 to utf-8.
 */
package com.taldatia.nms.util;

import java.io.File;

public class EncodeUtil {
    public static void batchConvertFiles(String dirName1, String dirName2,String encoding,String encoding2){
        File dir1 = new File(dirName1);
        File[] files1 = dir1.listFiles();
        for (File file : files1) {
            if(file.exists() && !file.isDirectory()){
                File file2 = new File(dirName2+File.separatorChar+file.getName());
                FileUtil.copyFile(file,file2,null,encoding,encoding2);
            }
        }
    }

    public static void main(String[] args) {
        batchConvertFiles("C:\\Users\\user\\Desktop\\log\\sqls","C:\\Users\\user\\Desktop\\log\\newsqls","gb2312","utf-8");
    }
}
