/*
 * Starts an admin server in this JVM whose config lists only the report service, then saves two
 * daily report schedules through that service. It then runs the schedule timer's job once on the
 * test thread and checks the reports the job made. Both schedules started ten days ago; one ends
 * in ten days and one has no end time, and each must yield a report covering yesterday with a
 * generated output. Ports come from freePort, so the naming and JMXMP listeners bind ports not
 * already in use.
 */
package com.taldatia.nms.db.components.service.reportSchedule;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.taldatia.nms.db.api.report.ReportRemoteIFC;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.Report;
import com.taldatia.nms.valueobject.domain.ReportSchedule;

import gxlu.afx.framework.admin.ServerManager;
import gxlu.afx.system.common.ServiceContainer;

import java.io.File;
import java.io.FileWriter;
import java.lang.management.ManagementFactory;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A daily schedule saved through the report service (started by the admin server on free ports)
 * makes, when the schedule timer's job runs, the report of the day that ended.
 */
public class AutoNmsReportMgmtTest {

    @BeforeClass
    public static void startReportService() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:reportschedule;MODE=Oracle;DB_CLOSE_DELAY=-1");
        System.setProperty("afx.naming.port", String.valueOf(freePort()));
        System.setProperty("afx.jmxmp.port", String.valueOf(freePort()));
        // The admin config is written to a temp file deleted at exit; its single service element
        // names ReportRemoteImpl with the name report.
        File config = File.createTempFile("admin", ".xml");
        config.deleteOnExit();
        try (FileWriter w = new FileWriter(config)) {
            w.write("<admin><service class=\"" + com.taldatia.nms.db.components.service.report.ReportRemoteImpl.class.getName() + "\" name=\"report\"/></admin>");
        }
        // Building the ServerManager on the platform MBean server, with domain datadomain and
        // server s1, brings up the configured service, which the test then reaches by naming
        // lookup.
        new ServerManager(ManagementFactory.getPlatformMBeanServer(), "datadomain", "s1", config.getPath());
    }

    @Test
    public void aDailyScheduleMakesTheReportOfYesterday() throws Exception {
        ReportRemoteIFC reports = (ReportRemoteIFC) ServiceContainer.getAnyOneService("nms.report");
        Date now = new Date();
        ReportSchedule schedule = new ReportSchedule();
        schedule.setPeriodType(ReportConst.PERIODTYPE_DAY);
        schedule.setStartTime(DateUtil.plusDate(now, -10));
        schedule.setEndTime(DateUtil.plusDate(now, 10));
        Report template = new Report();
        template.setSpecType(ReportConst.PRODUCT_LEVEL);
        reports.saveReportSchedule(-1L, schedule, template);
        // a schedule without an end time runs on
        ReportSchedule openEnded = new ReportSchedule();
        openEnded.setPeriodType(ReportConst.PERIODTYPE_DAY);
        openEnded.setStartTime(DateUtil.plusDate(now, -10));
        Report openTemplate = new Report();
        openTemplate.setSpecType(ReportConst.PRODUCT_LEVEL);
        reports.saveReportSchedule(-1L, openEnded, openTemplate);

        // run() is called directly, so the job executes once, synchronously, at the current time
        // instead of waiting for the timer.
        AutoNmsReportMgmt.getInstance().run();

        // Made reports are told apart by the dn prefix reportSchedule<>. The two template reports
        // saved with the schedules are expected not to match, so the count is exactly 2.
        List made = JpaClient.getInstance().findObjects("select r from Report r where r.dn like 'reportSchedule<>%'");
        assertEquals(2, made.size());
        for (Object o : made) {
            Report report = (Report) o;
            // A daily period ending today covers yesterday only, so start and end both compare
            // equal to yesterday's date once toShortString drops the time of day.
            assertEquals(DateUtil.toShortString(DateUtil.plusDate(now, -1)), DateUtil.toShortString(report.getStarttime()));
            assertEquals(DateUtil.toShortString(DateUtil.plusDate(now, -1)), DateUtil.toShortString(report.getEndtime()));
            assertNotNull(reports.getOutputTypes(report.getId())[0]);
        }
    }
}
