package com.taldatia.nms.ext.ui;

import com.taldatia.nms.ext.CMDBean;
import com.taldatia.nms.interfaces.Constants;

import gxlu.afx.publics.util.RuntimeLog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Starts and stops the node manager and the admin server for UIServerController with the scripts
 * in the bin directory (ScriptNames; on Linux through SystemControllerUtil.getCommand). Their
 * output goes to the given view and log. The node manager counts as started when its JMXMP port
 * answers, the admin server as in SystemControllerUtil.
 */
public class ServerControlUtil {

    private Log logger = LogFactory.getLog(getClass());

    private final UIServerController controller;

    private String binDir;

    public ServerControlUtil(UIServerController controller) {
        this.controller = controller;
    }

    public void init(String binDir) {
        this.binDir = binDir;
    }

    public boolean isServerStarted() {
        return isNodeManagerStarted() || isAdminServerStarted();
    }

    public boolean isNodeManagerStarted() {
        return SystemControllerUtil.testPort(Integer.getInteger(Constants.SYSTEM_PROPERTY_JMXMP_PORT, Constants.JMX_REMOTE_PORT));
    }

    public boolean isAdminServerStarted() {
        return SystemControllerUtil.isAdminServerStarted();
    }

    /**
     * Runs the node manager script and returns; a watcher then waits up to timeoutSeconds for the
     * node manager and wakes the controller's start thread (notifyThread) either way.
     */
    public void startNodeManager(STextView view, final long timeoutSeconds, RuntimeLog log) {
        execute("cmd.exe /c " + ScriptNames.WINDOWS_NODEMANAGER_START, view, log);
        new Thread("NodeManagerWatcher") {
            public void run() {
                long end = System.currentTimeMillis() + timeoutSeconds * 1000;
                while (!isNodeManagerStarted() && System.currentTimeMillis() < end) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                controller.notifyThread();
            }
        }.start();
    }

    public void startAdminServer(STextView view, RuntimeLog log) {
        execute("cmd.exe /c " + ScriptNames.WINDOWS_ADMINSERVER_START, view, log);
    }

    public void stopServer() {
        SystemControllerUtil.stopAllServer();
    }

    /**
     * No success prompt is given, so CMDBean keeps reading the output for as long as the server
     * runs.
     */
    private void execute(String command, final STextView view, final RuntimeLog log) {
        CMDBean cmdBean = new CMDBean();
        cmdBean.setBaseDir(binDir);
        cmdBean.setCommand(SystemControllerUtil.getCommand(command));
        cmdBean.setCmdProcessOutputHandler(new CMDBean.CMDProcessOutputHandler() {
            public void handleOutputline(String line) {
                view.logMessage(line);
                log.error(line);
            }

            public void handleErrorline(String line) {
                view.logMessage(line);
                log.error(line);
            }

            public void handleSuccess() {
            }

            public void handleFailure() {
            }
        });
        try {
            cmdBean.execute();
        } catch (Exception e) {
            logger.error(e, e);
            view.logMessage(e.toString());
        }
    }
}
