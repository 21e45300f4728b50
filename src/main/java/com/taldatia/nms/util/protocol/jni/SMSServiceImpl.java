/*
 * Runs the SMS gateway as a service. Construction obtains the zed3gs8 agent and starts its
 * connection, start logs the loaded settings and sends a startup notice, and sendMessage forwards
 * to the agent. When the agent cannot be created the service still starts, and every send returns
 * false.
 */
package com.taldatia.nms.util.protocol.jni;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;

public class SMSServiceImpl extends DefaultServiceImpl {
    public SMSAgent smsA;

    public SMSServiceImpl() throws RemoteException {

        // Throwable is caught so that errors such as a native library that cannot be loaded leave
        // smsA null instead of failing construction.
        try {
            smsA = SMS_ZED3GS8.getInstance();
            logger.debug("init success!");
        } catch (Throwable e) {
            e.printStackTrace();
            logger.debug("failed!");
            logger.exception(e);
        }
        if (null != smsA) {
            smsA.connectSMSGate();
            logger.debug("connectSMSGate");
        }
    }

    @Override
    public String getJndiNamePrefix() {
        return "";
    }

    public void start() {
        logger.debug(SMSConfig.getInstance().getZed3gs8_host());
        logger.debug(SMSConfig.getInstance().getZed3gs8_port());
        logger.debug(SMSConfig.getInstance().getZed3gs8_userName());
        // the password itself is never written to the log
        logger.debug("******");
        logger.debug(SMSConfig.getInstance().getFacilityType());
        logger.debug("SMSServiceImpl started");
        try {
            // The pause gives the asynchronous connect, authentication and line-status handshake
            // time to fill the agent's line list before the startup message is sent. Without lines
            // the send returns false.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logger.debug(sendMessage("iNMS Server Started", "5550100"));
    }

    @Override
    public void stop() {
        logger.debug("SMSServiceImpl stoped");
    }

    public boolean sendMessage(String textMessage, String destination) {
        if (smsA != null)
            return smsA.sendMessage(textMessage, destination);
        else
            return false;
    }

    public static void main(String[] args) throws RemoteException, InterruptedException {
        SMSServiceImpl impl = new SMSServiceImpl();
        impl.start();
        Thread.sleep(5000);
        System.out.println(impl.sendMessage("abc","5550100"));
    }
}
