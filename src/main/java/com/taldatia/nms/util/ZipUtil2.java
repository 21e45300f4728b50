package com.taldatia.nms.util;

import java.io.File;

public class ZipUtil2 {

    /**
     * Extracts the zip file into the directory (through ZipUtil.freeZip).
     */
    public static void decompress(File zipFile, File destDir) throws Exception {
        new ZipUtil(zipFile.getPath(), destDir.getPath()).freeZip();
    }
}
