/*
 * Treats ActiveMQ as up exactly when SystemControllerUtil.testPort(61616) succeeds, so isStarted
 * and isStopped are always opposites. It starts and stops through batch scripts run with cmd.exe
 * and allows 10 s for each.
 */
package com.taldatia.nms.ext.ui.components;

import com.taldatia.nms.ext.ui.SystemControllerUtil;

public class ActiveMQComponent extends AbstractComponent {
    @Override
    public boolean isStarted() {
        return SystemControllerUtil.testPort(61616);
    }

    @Override
    public boolean isStopped() {
        return !SystemControllerUtil.testPort(61616);
    }

    @Override
    public long getStartupTimeInMilisLimit() {
        return 10 * 1000;
    }

    @Override
    public long getShutdownTimeInMilisLimit() {
        return 10 * 1000;
    }

    @Override
    public String getStartupCommand() {
        return "cmd.exe /c startActiveMQ_2.bat";
    }

    @Override
    public String getShutdownCommand() {
        return "cmd.exe /c stopActiveMQ_2.bat";
    }
    public String getName(){
        return "ActiveMQ";
    }



}
