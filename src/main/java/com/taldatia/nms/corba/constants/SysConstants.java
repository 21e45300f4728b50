/*
 * Shared constants for text output: a file suffix, a tab field separator, two charset names, a
 * save folder, the FTP path separator, and five resource-category names.
 */
package com.taldatia.nms.corba.constants;

/**
 * 系统级常量定义
 */
public class SysConstants {

    public final static String FILE_SUFFIX = ".txt";

    public final static String FILE_TAB = "\t";

    /**
     * Both values are Java charset names, so they can be passed to String and reader or writer
     * constructors.
     */
    public final static String FILE_CODING = "gbk";

    public final static String FILE_CHARSETNAME= "iso8859_1";


    /**
     * 文件保存路径
     */
    public static final String SAVEPATH = "FTP_DATA";

    public static final String MANAGER_ELMENTS = "AllManagedElements";

    public static final String All_CTP = "AllCTP";

    public static final String All_EQUIPMENTSHOLDERS = "AllEquipmentHolders";

    public static final String All_EQUIPMENTS = "AllEquipments";

    public static final String ALL_PORT = "AllPort";

    public static final String FTP_FILE_SEPARATOR = "/";

}
