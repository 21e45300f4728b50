/*
 * Command-line entry point that connects to one EMS and then listens for active-alarm requests on
 * the ESB. args[0] is the CORBA properties path, args[1] the EMS name, and an optional args[2] a
 * result directory. A connection is made through NetWorkService, and a one-off result save runs
 * when a directory is given. Only then is an ActiveAlarmService registered under command.
 */
package com.taldatia.nms.corbahuahuan;

import com.taldatia.nms.corbahuahuan.service.AlarminfoConvert;
import com.taldatia.nms.corbahuahuan.service.FileService;
import com.taldatia.nms.corbahuahuan.service.NetWorkService;
import com.taldatia.nms.corbahuahuan.session.NmsSession;
import com.taldatia.nms.sesb.ESBHelper;

import org.apache.log4j.Logger;

public class RunCorba {

    private static final Logger logger = Logger.getLogger(RunCorba.class);



    //todo 这个要放到配置文件里面  
    public static String command = "ACTIVEALARM";

    public static void main(String[] args) {

        // With fewer than two arguments the usage line is printed and the process exits with
        // status 0.
        if (args.length < 2) {
            System.err.println("Usage:java RunCorba corba.properties emsName [resultPath []]");
            System.exit(0);
        }

        // args[2] is optional, so it is read only when present to avoid
        // ArrayIndexOutOfBoundsException.
        logger.info("args[0]:"+args[0]+" \t args[1]:"+args[1]+" \t args[2]:"+(args.length > 2 ? args[2] : ""));

        NmsSession nmsSession = null;//RunCorba main 函数中要用

        // Connection errors are printed and end the process with status 1. The listener below is
        // only registered after a successful connection.
        try {

            NetWorkService nws = new NetWorkService();

            //初始化corba.properties配置文件
            nws.setConfPath(args[0]);

            nws.init(new String[0]);

            nmsSession = nws.connect(args[1]);
            // A returned session without an EMS session counts as a failed connect and takes the
            // exit path below.
            if (nmsSession.getEMSSession() == null) {
                throw new IllegalStateException("connect ["+args[1]+"] failed");
            }

            // A blank third argument such as "  " is treated the same as none and skips the save.
            if (args.length >= 3 && !"".equals(args[2].trim())) {
                FileService fs = new FileService(nmsSession, args[2]);
                fs.saveResult(args, null,true);
            }
            logger.info("[" + args[1] + "] is start");
        } catch (Exception e) {
            System.err.println("have an exception " + e);
            e.printStackTrace(System.out);
            System.exit(1);
        }



        logger.info("begin listener ActiobAlarmService");

        logger.info(" param1 : command ["+command+"]");
        logger.info(" AlarmInfomation instance :  ["+AlarminfoConvert.getInstance().getEmsdn()+"]") ;
        logger.info(" param2 : args[1] ["+args[1]+"]") ;
        logger.info(" param3 : nmsSession ["+nmsSession+"]") ;



        // Registered with no save path, since the one-argument constructor passes null.
        ESBHelper.getInstance().addMessageListener(command,new ActiveAlarmService(nmsSession));
        logger.info("end listener ActiobAlarmService");

    }
}
