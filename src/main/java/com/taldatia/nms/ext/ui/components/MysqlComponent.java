/*
 * Treats MySQL as up exactly when SystemControllerUtil.testPort(3306) succeeds, so started and
 * stopped are always opposites. It runs start and stop batch scripts through cmd.exe and allows 30
 * s for each.
 */
package com.taldatia.nms.ext.ui.components;

import com.taldatia.nms.ext.ui.SystemControllerUtil;

public class MysqlComponent extends AbstractComponent {

    @Override
    public boolean isStarted() {
        return SystemControllerUtil.testPort(3306);
    }

    @Override
    public boolean isStopped() {
        return !SystemControllerUtil.testPort(3306);
    }

    @Override
    public long getStartupTimeInMilisLimit() {
        return 30 * 1000;
    }

    @Override
    public long getShutdownTimeInMilisLimit() {
        return 30 * 1000;
    }

    @Override
    public String getStartupCommand() {
        return "cmd.exe /c startMySQL_1.bat";
    }

    @Override
    public String getShutdownCommand() {
        return "cmd.exe /c stopMySQL_1.bat";
    }

    public String getName() {
        return "Mysql";
    }

}
