/*
 * Counts the admin server as started only when port 2099 answers and isAdminServerStarted holds,
 * but as stopped once the port is closed, so an open port with a failing check is neither.
 * requestShutdown bypasses the base flow and calls stopAllServer without probing or changing
 * status.
 */
package com.taldatia.nms.ext.ui.components;

import com.taldatia.nms.ext.ui.SystemControllerUtil;

public class AdminServerComponent extends AbstractComponent {
    @Override
    public boolean isStarted() {
        return SystemControllerUtil.testPort(2099) && SystemControllerUtil.isAdminServerStarted();
    }

    @Override
    public boolean isStopped() {
        return !SystemControllerUtil.testPort(2099);
    }

    @Override
    public long getStartupTimeInMilisLimit() {
        return 30*1000;
    }


    @Override
    public long getShutdownTimeInMilisLimit() {
        return 10 * 1000;
    }

    @Override
    public String getStartupCommand() {
        return "cmd.exe /c startMainServer_3.bat";
    }

    /**
     * Not used here, because requestShutdown is overridden.
     */
    @Override
    public String getShutdownCommand() {
        return null;
    }

    @Override
    public String getName() {
        return "AdminServer";
    }

    @Override
    public void requestShutdown() {
        SystemControllerUtil.stopAllServer();
    }
}
