package com.taldatia.nms.mgt;

import java.io.Serializable;

/**
 * A data file on an FTP server, as the EMS adapters announce it in a MIGRATION_FTP_RESPONSE:
 * where to fetch it (host, user, password, filePath = remote path), what it holds (dataType,
 * e.g. ME/CARD/PTP/SLOT, and the vendor, e.g. RAISECOM_MSAP) and its format ("TXT" or "ZIP").
 */
public class FtpData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String host;
    private String user;
    private String password;
    private String fileName;
    private String filePath;
    private String dataType;
    private String fileFormat;
    private String vendor;

    public FtpData(String host, String user, String password, String fileName, String filePath,
                   String dataType, String fileFormat, String vendor) {
        this.host = host;
        this.user = user;
        this.password = password;
        this.fileName = fileName;
        this.filePath = filePath;
        this.dataType = dataType;
        this.fileFormat = fileFormat;
        this.vendor = vendor;
    }

    public String getHost() {
        return host;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDataType() {
        return dataType;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getVendor() {
        return vendor;
    }

    public String toString() {
        return "FtpData{host=" + host + ", user=" + user + ", fileName=" + fileName + ", filePath=" + filePath
                + ", dataType=" + dataType + ", fileFormat=" + fileFormat + ", vendor=" + vendor + "}";
    }
}
