/*
 * A Serializable bean of four text properties whose setters store any value, null included,
 * without checks.
 */
package com.taldatia.nms.archieve.dataManage;

import java.io.Serializable;

/**
 * One exported file as DataRemoteImpl.ergodicFolder lists it.
 */
public class Data_Log implements Serializable {
    /**
     * Changing this number stops instances serialized under the old one from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String tableName;
    private String fileName;
    /**
     * Held as text; no time format is enforced here.
     */
    private String exportTime;
    private String fileType;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExportTime() {
        return exportTime;
    }

    public void setExportTime(String exportTime) {
        this.exportTime = exportTime;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
