/*
 * sync walks the alarm list the EMS reports, skips cleared events (severity 5), and collects the
 * correlation ids it sees. Through CurralarmOperations it raises each of those ids that
 * CurralarmServer does not yet hold. It then reads every current alarm and clears, one by one,
 * those of the same EMS and field type that are still active (status 0) but whose identifier was
 * not in the list. Failures on single alarms are counted and logged without stopping the run, and
 * the counts make up the returned text.
 */
package com.taldatia.nms.alarm.service;

import com.taldatia.nms.alarm.service.core.CurralarmOperations;
import com.taldatia.nms.alarm.service.core.CurralarmReadWork;
import com.taldatia.nms.alarm.service.core.CurralarmServer;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Brings the current alarms of one EMS and field type in line with the list of alarms the EMS
 * reports as active: an active alarm that is not current is raised, a current (not cleared) alarm
 * the EMS no longer reports is cleared.
 */
public class CurralarmSync {
    private Log logger = LogFactory.getLog(getClass());

    public void setLogger(Log logger) {
        this.logger = logger;
    }

    /**
     * Returns a text that tells what was done.
     */
    public Object sync(final String emsdn, final int fieldtype, List<Alarminformation> events) {
        if (events == null)
            return emsdn + ": no alarm list";
        final Set<String> active = new HashSet<String>();
        int raised = 0;
        int failed = 0;
        for (Alarminformation event : events) {
            // Cleared events are not added to active, so a matching current alarm is cleared in
            // the second pass.
            if (event.getSeverity() == 5)
                continue;
            active.add(event.getCorrelationId());
            // The lookup uses the correlation id as the alarm dn, which is how CurralarmOperations
            // builds new alarms.
            if (CurralarmServer.getInstance().curralarmRead(event.getCorrelationId()) == null) {
                try {
                    if (CurralarmOperations.getInstance().processAlarmEvent(event) != null)
                        raised++;
                } catch (Exception e) {
                    failed++;
                    logger.error("Failed to raise " + event.getCorrelationId(), e);
                }
            }
        }
        final List<String> gone = new ArrayList<String>();
        int cleared = 0;
        // Dns are only collected inside the read callback and cleared afterwards, so no write
        // happens while the current alarms are being read.
        CurralarmServer.getInstance().curralarmRead(new CurralarmReadWork() {
            public void readAlarmSafty(Curralarm alarm) {
                if (emsdn.equals(alarm.getEmsdn()) && alarm.getFieldtype() == fieldtype && alarm.getStatus() == 0
                        && !active.contains(alarm.getIdentifier()))
                    gone.add(alarm.getDn());
            }
        });
        for (String dn : gone) {
            try {
                CurralarmOperations.getInstance().clearCurralarm(dn);
                cleared++;
            } catch (Exception e) {
                failed++;
                logger.error("Failed to clear " + dn, e);
            }
        }
        // E.g. "ems1: 10 alarms read, 2 raised, 1 cleared, 0 failed"; the read count also includes
        // the skipped cleared events.
        String result = emsdn + ": " + events.size() + " alarms read, " + raised + " raised, " + cleared + " cleared, " + failed + " failed";
        logger.info(result);
        return result;
    }
}
