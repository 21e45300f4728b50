package com.taldatia.nms.alarm.common;

import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.awt.Color;
import java.util.Vector;

/**
 * Alarm severities as the topology draws them. Severity: 0 critical, 1 major, 2 minor, 3 warning,
 * 4 indeterminate, 5 cleared (common.SysUtil.getAlarmSeverity); a smaller value is more severe.
 */
public class AlarmUtil {

    /**
     * The most severe of the alarms; 5 (cleared) when there are none.
     */
    public static int getMaxSeverityByAlarms(Vector<Curralarm> alarms) {
        int max = 5;
        for (Curralarm alarm : alarms) {
            max = Math.min(max, alarm.getSeverity());
        }
        return max;
    }

    public static Color getSeverityColor(int severity) {
        switch (severity) {
            case 0:
                return Color.RED;
            case 1:
                return Color.ORANGE;
            case 2:
                return Color.YELLOW;
            case 3:
                return Color.BLUE;
            case 4:
                return Color.GRAY;
            default:
                return Color.GREEN;
        }
    }
}
