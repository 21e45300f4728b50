/*
 * Starts the alarm service for one EMS. It connects through NetWorkService using a config path and
 * an EMS name taken from the command line. It can save results through FileService, and it then
 * registers an ActiveAlarmService on the bus for ACTIVEALARM messages.
 */
package com.taldatia.nms.corba;

import com.taldatia.nms.corba.service.AlarminfoConvert;
import com.taldatia.nms.corba.service.FileService;
import com.taldatia.nms.corba.service.NetWorkService;
import com.taldatia.nms.corba.session.NmsSession;
import com.taldatia.nms.sesb.ESBHelper;

import org.apache.log4j.Logger;

public class RunCorba {
    private static final Logger logger = Logger.getLogger(RunCorba.class);
    /**
     * Bus command key for the listener; its value equals the command ActiveAlarmService uses as
     * the prefix of its replies.
     */
    public static String command = "ACTIVEALARM";

    public static void main(String[] args) {

        // With fewer than two arguments, the usage text prints and the process exits with status
        // 0.
        if (args.length < 2) {
            System.err.println("Usage:java RunCorba corba.properties emsName [resultPath []]");
            System.exit(0);
        }
        // args[2] is read only when it exists, so a two-argument run logs an empty third value.
        logger.info("args[0]:" + args[0] + " \t args[1]:" + args[1] + " \t args[2]:" + (args.length > 2 ? args[2] : ""));
        NmsSession nmsSession = null;
        // Connection errors are printed and startup stops before the listener below is
        // registered.
        try {
            NetWorkService nws = new NetWorkService();
            nws.setConfPath(args[0]);
            nws.init(new String[0]);
            nmsSession = nws.connect(args[1]);
            if (nmsSession == null) {
                throw new IllegalStateException("connect [" + args[1] + "] failed");
            }
            // True only with three or more arguments and a non-blank args[2]. The length test runs
            // first, so args[2] is never read when it is absent, and a value such as "  " skips
            // the save.
            if (!(args.length < 3 || "".equals(args[2].trim()))) {
                FileService fs = new FileService(nmsSession, args[2]);
                fs.saveResult(args, null, true);
            }
            logger.info("[" + args[1] + "] is start");
        } catch (Exception e) {
            System.err.println("have an exception " + e);
            e.printStackTrace(System.out);
            return;
        }
        logger.info("begin listener ActiobAlarmService");

        logger.info(" param1 : command [" + command + "]");
        logger.info(" AlarmInfomation instance :  [" + AlarminfoConvert.getInstance().getEmsdn() + "]");
        logger.info(" param2 : args[1] [" + args[1] + "]");
        logger.info(" param3 : nmsSession [" + nmsSession + "]");
        // The listener is built with the one-argument constructor, so its savePath is null.
        ESBHelper.getInstance().addMessageListener(command, new ActiveAlarmService(nmsSession));
        logger.info("end listener ActiobAlarmService");
    }

}
