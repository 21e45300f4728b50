/*
 * Holds two static date formats, one compact and one with separators, and a main method that
 * writes one info line to the named ALARMLOG logger and one to the class logger.
 */
package com.taldatia.nms.corba.vendor;

import java.text.SimpleDateFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateUtils {

    private static final Log alarmLog = LogFactory.getLog("ALARMLOG");
    private static final Log logger = LogFactory.getLog(DateUtils.class);
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss.S");
    private static SimpleDateFormat sdf1= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");


    public static void main(String[] args){
        alarmLog.info("111");
        logger.info("222");
    }
}
