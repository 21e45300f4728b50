/*
 * Wraps an external server process that is started and stopped by running a console command, and
 * checked for liveness by subclass probes. A request method first probes the current state through
 * checkingIsStarted or checkingIsStopped. It then moves componentStatus to starting or stopping
 * and runs the command through CMDBean on the caller's thread, while the output handler relays
 * output and error lines to the observer as events. A caller then uses waitForStartup or
 * waitForShutdown to poll the probe until it succeeds or the subclass time limit passes, and these
 * methods set the final status.
 */
package com.taldatia.nms.ext.ui.components;

import com.taldatia.nms.ext.CMDBean;
import com.taldatia.nms.ext.ui.ComponentStatus;
import com.taldatia.nms.ext.ui.SystemControllerUtil;

import java.io.File;
import java.io.IOException;

public abstract class AbstractComponent {

    /**
     * Working directory handed to each command; defaults to the absolute path of the directory the
     * JVM was started in.
     */
    public String baseDir = new File("").getAbsolutePath();
    // status codes: 0 = started, 1 = stopped, 2 = starting, 3 = stopping, 4 = checking
    private ComponentStatus componentStatus= new ComponentStatus(getName(),1);
    /**
     * Optional listener; while it is null, every command event is dropped.
     */
    private ComponentObserver componentObserver = null;
    public abstract boolean isStarted() ;
    public abstract boolean isStopped() ;

    public abstract  long getStartupTimeInMilisLimit();
    public abstract  long getShutdownTimeInMilisLimit();
    public abstract  String getStartupCommand();
    public abstract  String getShutdownCommand();
    public abstract String getName();

    public ComponentStatus getComponentStatus() {
        return componentStatus;
    }

    /**
     * Default handler given to each CMDBean: output lines become OUTPUT or ERROR events, and the
     * success and failure callbacks set status 0 or 1 before notifying.
     */
    private CMDBean.CMDProcessOutputHandler cmdProcessOutputHandler =
            new CMDBean.CMDProcessOutputHandler() {

                private void notifyEvent(String key,String content){
                    if(componentObserver != null){
                        componentObserver.notifyComponentEvent(new ComponentObserver.ComponentEvent(key,content));
                    }
                }
                @Override
                public void handleOutputline(String line) throws Exception {
                    notifyEvent("OUTPUT",line);
                }

                @Override
                public void handleErrorline(String line) throws Exception {
                    notifyEvent("ERROR",line);
                }

                @Override
                public void handleSuccess() throws Exception {
                    componentStatus.setStatus(0);
                    notifyEvent("STARTUP_SUCCESS",null);
                }

                @Override
                public void handleFailure() throws Exception {
                    componentStatus.setStatus(1);
                    notifyEvent("STARTUP_FAILURE",null);
                }
            };

    /**
     * A replacement handler also takes over the status updates on success or failure; with null,
     * executeCommand sets no handler on the CMDBean at all.
     */
    public void setCmdProcessOutputHandler(CMDBean.CMDProcessOutputHandler cmdProcessOutputHandler) {
        this.cmdProcessOutputHandler = cmdProcessOutputHandler;
    }

    public ComponentObserver getComponentObserver() {
        return componentObserver;
    }

    public void setComponentObserver(ComponentObserver componentObserver) {
        this.componentObserver = componentObserver;
    }

    public String getBaseDir() {
        return baseDir;
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    /**
     * Runs the start command only when the probe reports stopped, so status goes 4, then 1, then
     * 2; if the component is not stopped, the probe leaves status at 0 and nothing runs.
     */
    public void requestStartup() {
        if(checkingIsStopped()){
            componentStatus.setStatus(2);
            executeCommand(baseDir, getStartupCommand(),null, null);
        }
    }

    /**
     * Mirror of requestStartup: a started component moves through 4, 0 and 3 and runs the shutdown
     * command; otherwise status is left at 1.
     */
    public void requestShutdown() {
        if(checkingIsStarted()){
            componentStatus.setStatus(3);
            executeCommand(baseDir, getShutdownCommand(),null, null);
        }
    }

    /**
     * Polls isStarted every 2000 ms until it holds or the limit passes. With a 10,000 ms limit,
     * probes run at roughly 0, 2, 4, 6 and 8 s, and once more than 10,000 ms have passed the next
     * loop sets status 1 and returns false. An interrupt only cuts a sleep short, and polling
     * continues.
     */
    public boolean waitForStartup() {
        long t = System.currentTimeMillis();
        while(true){
            if(System.currentTimeMillis() - t > getStartupTimeInMilisLimit()){
                componentStatus.setStatus(1);
                return false;
            }
            else if (isStarted()) {
                componentStatus.setStatus(0);
                return true;
            }
            else {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {

                }
            }
        }
    }


    /**
     * Same polling against isStopped and the shutdown limit; on timeout status goes back to 0,
     * treating the component as still running.
     */
    public boolean waitForShutdown() {
        long t = System.currentTimeMillis();
        while(true){
            if(System.currentTimeMillis() - t > getShutdownTimeInMilisLimit()){
                componentStatus.setStatus(0);
                return false;
            }
            else if (isStopped()) {
                componentStatus.setStatus(1);
                return true;
            }
            else {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {

                }
            }
        }
    }

    /**
     * The command string first passes through SystemControllerUtil.getCommand; both request
     * methods pass null for the two prompts.
     */
    private void executeCommand(final String baseDir,final  String command,final  String successPrompt,final  String failurePromt) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CMDBean cmdBean = new CMDBean();
                cmdBean.setBaseDir(baseDir);
                cmdBean.setCommand(SystemControllerUtil.getCommand(command));
                cmdBean.setSuccessPrompt(successPrompt);
                cmdBean.setFailPrompt(failurePromt);

                if(cmdProcessOutputHandler != null){
                    cmdBean.setCmdProcessOutputHandler(cmdProcessOutputHandler);
                }

                try {
                    cmdBean.execute();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
        };
        // run is called directly rather than on a new thread, so the request methods return only
        // after cmdBean.execute returns. An IOException is printed and swallowed, leaving status
        // at 2 or 3 unless the handler changed it.
        r.run();
    }

    /**
     * Shows 4 while the probe runs, then 1 if stopped or 0 otherwise, so any state that is not
     * stopped is recorded as started.
     */
    public boolean checkingIsStopped() {
        componentStatus.setStatus(4);
        boolean b= isStopped();
        componentStatus.setStatus(b?1:0);
        return b;
    }

    /**
     * Same pattern with isStarted: anything not fully started is recorded as 1.
     */
    public boolean checkingIsStarted() {
        componentStatus.setStatus(4);
        boolean b = isStarted();
        componentStatus.setStatus(b?0:1);
        return b;
    }
}
