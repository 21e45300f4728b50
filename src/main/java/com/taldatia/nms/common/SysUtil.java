package com.taldatia.nms.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Identifiers, separators and alarm value conversions used across the system.
 */
public class SysUtil {

    /** joins the parts of a composite dn, e.g. "vendor<>name<>port<>slot" */
    public static final String DN_SEPERATOR = "<>";
    /** joins words in a dn, e.g. vendor and alarm name */
    public static final String DN_BLANK = " ";

    /**
     * A new random dn in UUID form, e.g. "1964e973-a119-46e5-863a-286b3b59218d".
     */
    public static String nextDN() {
        return UUID.randomUUID().toString();
    }

    /**
     * A new random positive id, unique across processes as well.
     */
    public static long nextLongId() {
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }

    public static String nextStringId() {
        return String.valueOf(nextLongId());
    }

    /**
     * The ids joined by commas, e.g. "12,15".
     */
    public static String idsToString(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            if (sb.length() > 0)
                sb.append(",");
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * The day of the date as "yyyy-MM-dd", as daily directories and files are named.
     */
    public static String getDayString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Converts a TMF814 perceived severity (0 indeterminate, 1 critical, 2 major, 3 minor,
     * 4 warning, 5 cleared) to the alarm severity used here: 0 to 3 for the alarm levels one to
     * four (critical to warning), 4 for indeterminate and 5 for cleared.
     */
    public static int getAlarmSeverity(int perceivedSeverity) {
        switch (perceivedSeverity) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 5;
            default:
                return 4;
        }
    }

    /**
     * The alarm object type keeps the TMF814 object type value (1 managed element, 5 physical
     * termination point, 9 equipment, ...).
     */
    public static int getObjectType(int objectType) {
        return objectType;
    }
}
