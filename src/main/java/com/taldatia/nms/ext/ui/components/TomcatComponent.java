/*
 * Requires both port 8080 and an HTTP check against that local port for started, while stopped
 * needs only the port closed, so a listening port whose HTTP check fails counts as neither.
 * Startup may take 60 s and shutdown 30 s.
 */
package com.taldatia.nms.ext.ui.components;

import com.taldatia.nms.ext.ui.SystemControllerUtil;

public class TomcatComponent extends AbstractComponent {
    @Override
    public boolean isStarted() {
        return SystemControllerUtil.testPort(8080) && SystemControllerUtil.testHttpURL("http://127.0.0.1:8080");
    }

    @Override
    public boolean isStopped() {
        return !SystemControllerUtil.testPort(8080);
    }

    @Override
    public long getStartupTimeInMilisLimit() {
        return 60 * 1000;
    }

    @Override
    public long getShutdownTimeInMilisLimit() {
        return 30 * 1000;
    }

    @Override
    public String getStartupCommand() {
        return "cmd.exe /c startTomcatInstance_5_2.bat";
    }

    @Override
    public String getShutdownCommand() {
        return "cmd.exe /c stopTomcatInstance_5.bat";
    }

    @Override
    public String getName() {
        return "Tomcat";
    }



}
