/*
 * Writes a list of alarms to a GBK-encoded, tab-separated text file under a per-day subdirectory
 * of the given path, with a header line and then one line per alarm. decoding can re-read, as GBK,
 * strings whose bytes were taken as ISO-8859-1. format renders dates through one shared
 * SimpleDateFormat under a lock.
 */
package com.taldatia.nms.corba;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class AlarmFileUtils {
    private static final Logger logger = Logger.getLogger(AlarmFileUtils.class);

    public static void buildAlarmFile(List<Alarminformation> list, String resultPath, String emsdn, boolean decode) throws Exception {
        logger.info("bulid Alarm File ,resultpath :" + resultPath + "emsdn :" + emsdn + "alarm total size " + list.size());
        // An empty list aborts with a RuntimeException before any directory or file is created.
        if (list == null || list.isEmpty()) {
            throw new RuntimeException("list:" + list);
        }
        // The day string from SysUtil.getDayString is appended, so each day's files go to their
        // own directory under resultPath.
        resultPath = resultPath + "/" + SysUtil.getDayString(new Date()) + "/";
        logger.info("resultPath : " + resultPath);
        File filePrefix = new File(resultPath);
        if (!filePrefix.exists() && !filePrefix.isDirectory()) {
            filePrefix.mkdirs();
        }
        // The file name is emsdn followed by alarmnewinfo.txt, and FileOutputStream without append
        // overwrites it, so a later call on the same day replaces the earlier content.
        String alarm = resultPath + emsdn + "alarmnewinfo" + ".txt";
        BufferedWriter outputAlarm = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(alarm)), "gbk"));
        try {
        // The header lists 15 column names in the same order in which the loop writes the fields.
        outputAlarm.write("eventname" + "\t" +
                "netime" + "\t" +
                "emstime" + "\t" +
                "severity" + "\t" +
                "sourceobjectname" + "\t" +
                "description" + "\t" +
                "alarmtype" + "\t" +
                "objecttype" + "\t" +
                "objectname" + "\t" +
                "addintionalinfo" + "\t" +
                "menativeemsname" + "\t" +
                "correlationId" + "\t" +
                "fieldType" + "\t" +
                "emsDn" + "\t" +
                "clear_time");
        outputAlarm.newLine();
        for (Alarminformation alarminformation : list) {
            outputAlarm.write(decoding(alarminformation.getEventname(), decode));
            outputAlarm.write("\t");
            outputAlarm.write(format(alarminformation.getNetime()));
            outputAlarm.write("\t");
            // Nullable dates, the alarm type and emsDn are written as empty fields; fields passed
            // through String.valueOf print the text null if they hold a null object.
            outputAlarm.write(alarminformation.getEmstime() != null ? format(alarminformation.getEmstime()) : "");
            outputAlarm.write("\t");
            outputAlarm.write(String.valueOf(alarminformation.getSeverity()));
            outputAlarm.write("\t");
            outputAlarm.write(decoding(alarminformation.getSourceobjectname(), decode));
            outputAlarm.write("\t");
            outputAlarm.write(decoding(alarminformation.getDescription(), decode));
            outputAlarm.write("\t");
            outputAlarm.write(alarminformation.getAlarmtype() != null ? alarminformation.getAlarmtype().toString() : "");
            outputAlarm.write("\t");
            outputAlarm.write(String.valueOf(alarminformation.getObjecttype()));
            outputAlarm.write("\t");
            outputAlarm.write(decoding(alarminformation.getObjectname(), decode));
            outputAlarm.write("\t");
            outputAlarm.write(decoding(alarminformation.getAddintionalinfo(), decode));
            outputAlarm.write("\t");
            outputAlarm.write(decoding(alarminformation.getMenativeemsname(), decode));
            outputAlarm.write("\t");
            outputAlarm.write(decoding(alarminformation.getCorrelationId(), decode));
            outputAlarm.write("\t");
            outputAlarm.write(String.valueOf(alarminformation.getFieldType()));
            outputAlarm.write("\t");
            outputAlarm.write(alarminformation.getEmsDn() != null ? alarminformation.getEmsDn() : "");
            outputAlarm.write("\t");
            outputAlarm.write(alarminformation.getClear_time() != null ? format(alarminformation.getClear_time()) : "");
            outputAlarm.write("\t");
            logger.debug(alarminformation);
            outputAlarm.newLine();
            // Flushing after each row puts every finished line into the file, so an exception
            // later in the loop leaves the earlier rows in place.
            outputAlarm.flush();
        }

        } finally {
            outputAlarm.close();
        }
    }


    /**
     * Returns str unchanged when decode is false or str is null or blank. Otherwise it encodes str
     * as ISO-8859-1, one byte per char, and decodes those bytes as GBK, so a two-byte GBK
     * character that was read as two Latin-1 chars becomes one char again.
     */
    public static String decoding(String str, boolean decode) {
        try {
            if (str == null || str.trim().length() <= 0 || !decode)
                return str;
            return new String(str.getBytes("iso8859_1"), "gbk");
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
            return str;
        }
    }

    /**
     * SimpleDateFormat keeps state, so this shared instance is only used under its lock, in
     * format.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss.S");

    /**
     * A single S sets only the minimum number of digits, so 5 milliseconds print as .5 and 250 as
     * .250, while the date parts are joined by colons.
     */
    private static String format(Date date) {
        synchronized (sdf) {
            return sdf.format(date);
        }
    }

}
