/*
 * Runs a data-sync task by hand. It gathers matching files under a fixed folder, gives the task an
 * EMS DN property, and calls run() directly on the current thread.
 */
package com.taldatia.nms.mgt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ProcessTaskTest {
    public static void main(String[] args) {
        List list = listFiles(
                "D:\\sample\\FileRecv"
        );
        Properties properties = new Properties();
        properties.setProperty("PROPERTIES_KEY_EMSDN","change");

        GenericDataSyncTask task = new ProcessRaisecomMETask(list,null);
        task.setProperties(properties);
        task.run();

    }

    /**
     * A static list shared by every listFiles call, including the recursive ones.
     */
    static List rt = new ArrayList();
    public static List<File> listFiles(String path)
    {
        File[] files = new File(path).listFiles();
        if(files == null)
            return rt;
        for(File file : files)
            if(file.isDirectory())
            {
                // The return value is not needed here, because matches are added straight to rt.
                listFiles(file.getAbsolutePath());  //递归调用
            }
            else
            {
                // Only regular files whose names start with "rcnetnode" are collected.
                if(file.isFile() && file.getName().startsWith("rcnetnode"))
                    rt.add(file);

            }
        return rt;
    }
}
