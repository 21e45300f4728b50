/*
 * Runs once a day at 06:00 on a daemon timer and turns report schedules into concrete reports. The
 * constructor loads every schedule into a shared Vector and arms the timer. The add, update and
 * remove methods keep that Vector current as schedules change. On each run, a schedule whose first
 * report period ended yesterday has its report template looked up and its time window clipped to
 * the schedule's own start and end. A copy of the template is then saved as a new report through
 * the "nms.report" service.
 */
package com.taldatia.nms.db.components.service.reportSchedule;

import com.taldatia.nms.db.api.report.ReportRemoteIFC;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.Report;
import com.taldatia.nms.valueobject.domain.ReportSchedule;

import gxlu.afx.system.common.ServiceContainer;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;

/**
 * report ScheduleTimer
 *
 */
public class AutoNmsReportMgmt extends TimerTask {

    /**
     * Holds the object built by the first getInstance call; building it also arms the timer.
     */
    private static AutoNmsReportMgmt instance = null;

    private static final int RUN_HOUR = 6;

    private static final int RUN_MINIUTE = 0;

    private Log logger = LogFactory.getLog(getClass());

    private Vector reportSchedules = null;

    protected Timer scheduleTimer = null;

    protected Executor m_executor = null;

    /**
     * Lazily creates the single shared instance under the class lock, so concurrent first calls
     * build only one scheduler; a direct constructor call would arm a separate timer.
     */
    public static synchronized AutoNmsReportMgmt getInstance(){
        if(instance == null)
            instance = new AutoNmsReportMgmt();
        return instance;
    }

    public AutoNmsReportMgmt() {
        reportSchedules = getNmsReportSchedule();
        m_executor = createExecutor();
        scheduleTimer = new Timer(true);
        Date nowDate = new Date();
        // Hour and minute come from the default time zone, so the daily 06:00 run follows local
        // wall-clock time.
        int hour = DateUtil.getHourFromDate(nowDate);
        int minute = DateUtil.getMinuteFromDate(nowDate);
        Date execDate = nowDate;
        // At 05:30 the first run is today at 06:00; at 07:15 it moves to tomorrow. At 06:00:30 the
        // minute is still 0, so today's 06:00 already lies in the past and the timer fires at
        // once.
        if(hour > RUN_HOUR || (hour == RUN_HOUR && minute > RUN_MINIUTE))
            execDate = DateUtil.plusDate(nowDate, 1);
        // The date part is unpadded (year-M-d) and the time is "6:0:0"; the lenient "yyyy-MM-dd
        // H:mm:ss" parse still accepts both.
        Date nextExecutionDate = DateUtil.longStringToDate(DateUtil.toShortString(execDate) + " " + RUN_HOUR + ":" + RUN_MINIUTE + ":0");
        // The period is 24 × 60 × 60 × 1000 = 86,400,000 ms, so after the first run the task
        // repeats every 24 hours.
        scheduleTimer.scheduleAtFixedRate(this, nextExecutionDate, 1000*60*60*24);
    }

    //using the specific implementation to performance the job
    protected Executor createExecutor(){
        // Core and maximum size are both 3, and the queue is unbounded, so extra tasks wait in the
        // queue rather than adding threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 300L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        return pool;
    }

    public void run() {
        // Holds the Vector's lock for the whole pass, so add, update and remove calls wait until
        // the pass ends.
        synchronized(reportSchedules){
            Date nowDate = new Date();
            logger.info("run start date:" + nowDate);
            for(int i = 0; i< reportSchedules.size(); i++){
                logger.info("loop reportSchedules size:" + reportSchedules.size());
                ReportSchedule reportSchedule = (ReportSchedule)reportSchedules.get(i);
                logger.info("reportSchedule.dn:" + reportSchedule.getDn());
                logger.info("reportSchedule.periodType:" + reportSchedule.getPeriodType());
                boolean result = false;
                Date startDate = null;
                Date endDate = null;
                // Only the first period in the returned Vector is used; a null or empty result
                // leaves result false and skips the schedule.
                Vector v = ReportUtil.getReportPeriod(reportSchedule.getPeriodType(), nowDate, 1);
                if(v!=null && v.size() > 0){
                    ReportPeriod reportPeriod = (ReportPeriod)v.get(0);
                    // A report is made only when that period's end falls on the calendar day
                    // before this run; e.g. a run on day D acts only on a period that ends on day
                    // D-1.
                    result = DateUtil.isSameDay(reportPeriod.getEndDate(), DateUtil.plusDate(nowDate, -1));
                    startDate = reportPeriod.getStartDate();
                    endDate = reportPeriod.getEndDate();
                    logger.info("ReportPeriod startDate :" + startDate);
                    logger.info("ReportPeriod endDate:" + endDate);
                }
                logger.info("create report flag:" + result);
                if(result){
                    try {
                        //find the report template linked to this schedule
                        Report report = null;
                        // The template is the Report whose tag1 equals the schedule's dn; single
                        // quotes are doubled so the value stays inside the JPQL literal, and a
                        // null dn becomes the text "null".
                        List reports = JpaClient.getInstance().findObjects("select r from Report r where r.tag1 = '"+ String.valueOf(reportSchedule.getDn()).replace("'", "''") + "'");
                        // With no matching template, nothing is created for this schedule.
                        if(reports == null || reports.size() < 1)
                            ;
                        else{
                            report = (Report)reports.get(0);
                            logger.info("report.dn :"+report.getDn());
                            logger.info("reportSchedule createTime:"+reportSchedule.getStartTime());
                            logger.info("reportSchedule endTime:"+reportSchedule.getEndTime());
                            // These setters change the fetched template object itself; the new
                            // report is copied from it afterwards.
                            report.setId(null);
                            // The start is the later of the period start at 00:00:00 and the
                            // schedule's start time; a null schedule start throws, and the catch
                            // below absorbs it.
                            if (startDate.getTime() < reportSchedule.getStartTime().getTime()){
                                report.setStarttime(reportSchedule.getStartTime());
                            }
                            else{
                                report.setStarttime(DateUtil.getDatefrom0(startDate));
                            }
                            // The end is the earlier of the period end and the schedule end; a
                            // null schedule end means no cap, so the period end at 23:59:59 is
                            // used.
                            if (reportSchedule.getEndTime() != null && endDate.getTime() > reportSchedule.getEndTime().getTime()){
                                report.setEndtime(reportSchedule.getEndTime());
                            }
                            else{
                                report.setEndtime(DateUtil.getDateto23(endDate));
                            }
                            // Skips the schedule when it ended before the period began or when
                            // clipping left an empty or inverted window.
                            if((reportSchedule.getEndTime() != null && reportSchedule.getEndTime().getTime() < startDate.getTime()) || report.getStarttime().getTime() >= report.getEndtime().getTime())
                            {

                            }
                            else
                            {
                                String dn = UUID.randomUUID().toString();
                                // The random UUID suffix gives each generated report its own dn,
                                // even when the same template runs many times.
                                report.setDn("reportSchedule<>"+report.getDn()+"<>"+dn);
                                report.setVersion(1L);
                                report.setType(1);
                                Report newReport = new Report();
                                // Spring copies each property that has a matching getter and
                                // setter from the modified template into the fresh Report.
                                BeanUtils.copyProperties(report, newReport);
                                logger.info("will be created report createTime:" + newReport.getStarttime());
                                logger.info("will be created report endTimne:" + newReport.getEndtime());
                                logger.info("will be created report dn:" + newReport.getDn());
                                newReport.setPeriodType(reportSchedule.getPeriodType());
                                ReportRemoteIFC reportService = (ReportRemoteIFC)ServiceContainer.getAnyOneService("nms.report");
                                reportService.saveObject(-1L, newReport);
                                logger.info("new report create finish");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Cancelling stops all later runs but does not interrupt a run that is in progress; a
     * cancelled Timer cannot be reused.
     */
    public void stopRequest(){
        scheduleTimer.cancel();
        scheduleTimer = null;
    }

    /**
     * Runs once, during construction; if the service lookup or query fails, the error is printed
     * and an empty Vector is returned, so runs do nothing until schedules are added.
     */
    private Vector getNmsReportSchedule() {
        Vector result = new Vector();
        try {

            ReportRemoteIFC reportService = (ReportRemoteIFC)ServiceContainer.getAnyOneService("nms.report");
            List v = reportService.findAllObjects(ReportSchedule.class);
            for(int i=0;v!=null && i<v.size();i++){
                ReportSchedule rs = (ReportSchedule)v.get(i);
                result.add(rs);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Adds only when no cached schedule has the same id; unlike update, it does not check the end
     * time.
     */
    public void addReportSchedule(ReportSchedule reportSchedule){
        if(reportSchedule != null){
            int index = getIndex(reportSchedules, reportSchedule.getId());
            if(index == -1)
                reportSchedules.add(reportSchedule);
        }
    }

    /**
     * Replaces a cached schedule by id, or adds it if absent; a schedule whose end time has passed
     * is therefore dropped from the cache.
     */
    public void updateReportSchedule(ReportSchedule reportSchedule){
		if(reportSchedule != null){
			int index = getIndex(reportSchedules, reportSchedule.getId());
			if(index != -1)
				reportSchedules.remove(index);
            if (reportSchedule.getEndTime() == null || reportSchedule.getEndTime().after(new Date()))//keep only schedules that have not ended yet
    			reportSchedules.add(reportSchedule);
		}
    }

    /**
     * Removes a schedule by id; an unknown id or a null argument is ignored.
     */
    public void removeReportSchedule(ReportSchedule reportSchedule){
		if(reportSchedule != null){
			int index = getIndex(reportSchedules, reportSchedule.getId());
			if(index != -1)
				reportSchedules.remove(index);
		}
    }

    /**
     * Linear scan that returns the first index whose schedule id equals id, or -1 when there is no
     * match or the Vector is null.
     */
    private int getIndex(Vector v, long id){
        if(v != null){
            for(int i=0; i<v.size(); i++){
                ReportSchedule temp = (ReportSchedule)v.get(i);
                if(temp.getId() == id)
                    return i;
            }
        }
        return -1;
    }
    //For Test
    public static void main(String[] args) {
        try {
            ReportSchedule schedule = (ReportSchedule) JpaClient.getInstance().findObjectById(ReportSchedule.class, 75140000L);
            // The timer thread is a daemon, so main sleeps for one hour (3,600,000 ms) to keep the
            // JVM alive long enough for runs to happen.
            AutoNmsReportMgmt.getInstance();

            Thread currentThread = Thread.currentThread();
            currentThread.sleep(1000 * 60 * 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
