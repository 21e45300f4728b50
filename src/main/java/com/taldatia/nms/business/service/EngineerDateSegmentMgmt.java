/*
 * Caches, per product dn, the date segments whose database rows have confirmUsable '1' and
 * fromWhere 1, and answers whether a moment falls inside one of them for any product in a list.
 * One lazily created instance loads the cache in its constructor and starts a Timer that prunes
 * expired segments once a day. Callers keep the cache in step with the database through the add,
 * remove and update methods, or rebuild it with reLoad. Every method that reads or changes the map
 * is synchronized on the instance, so the Timer thread and callers never work on the lists at the
 * same time.
 */
package com.taldatia.nms.business.service;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RegularDateSegment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EngineerDateSegmentMgmt {
    private Log log = LogFactory.getLog(EngineerDateSegmentMgmt.class);

    private static EngineerDateSegmentMgmt manager;

    /**
     * Maps a product dn to its segments. A dn's list is created on its first add and stays in the
     * map, even when emptied, until reLoad clears everything.
     */
    private Map<String, List<RegularDateSegment>> segmentMap = new HashMap<String, List<RegularDateSegment>>();

    /**
     * One day, 24 × 3600 × 1000 = 86,400,000 ms. It serves both as the Timer's repeat interval and
     * as the grace added after a segment's end date.
     */
    private static final long PERIOD = 24 * 3600 * 1000;

    private EngineerDateSegmentMgmt() {
        reLoad();
        Timer timer = new Timer();
        // The Timer's own thread calls clean at 1:00 and every day after that, which is why clean
        // takes the instance lock.
        timer.scheduleAtFixedRate(new CleanJob(), getNextCleanTime(), PERIOD);
    }

    /**
     * Locked on the class so that two first callers cannot each build an instance with its own
     * Timer.
     */
    public static synchronized EngineerDateSegmentMgmt getInstance() {
        if (manager == null) {
            manager = new EngineerDateSegmentMgmt();
        }

        return manager;
    }

    /**
     * The map is cleared only after the query returns. If the query throws, the cache stays as it
     * was and the exception is only printed.
     */
    public synchronized void reLoad() {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        log.info("Start to load group severity policy...");
        try {
            List<Object>  regularDateSegments = JPAUtil.getInstance().findObjects(context, "select r from RegularDateSegment r where r.confirmUsable= '1' and r.fromWhere = 1");
            log.info("EngineerDate reload regularDateSegments size:"+regularDateSegments.size());
            segmentMap.clear();
            System.err.println("EngineerDate  reload regularDateSegments size:"+regularDateSegments.size());
            if (regularDateSegments != null) {
                for (Object object : regularDateSegments) {
                    RegularDateSegment segment = (RegularDateSegment) object;
                    addDateSegment(segment);

                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    public synchronized void addDateSegment(RegularDateSegment segment) {
            List<RegularDateSegment> segments = segmentMap.get(segment.getProductDn());
            if (segments == null) {
                segments = new ArrayList<RegularDateSegment>();
                segmentMap.put(segment.getProductDn(), segments);
                log.error("There is no associated segments of product " + segment.getProductDn());
                System.err.println("There is no associated segments of product " + segment.getProductDn());
            }
            segments.add(segment);
            log.error("Add new date segment " + segment.getId() + " to product " + segment.getProductDn());
    }

    /**
     * Looks only in the list for the segment's current product dn, so a segment cached under
     * another dn is not found. updateDateSegment searches every list instead.
     */
    public synchronized void removeDateSegment(RegularDateSegment segment) {
            List<RegularDateSegment> segments = segmentMap.get(segment.getProductDn());
            if (segments == null) {
                log.error("There is no associated segments of product " + segment.getProductDn());
                System.err.println("There is no associated segments of product " + segment.getProductDn());
                return;
            }

            // Returning on the first match from the end removes only the last entry with this id,
            // and addDateSegment never rejects duplicates.
            for (int i = segments.size() - 1; i >= 0; i--) {
                if (segments.get(i).getId().equals(segment.getId())) {
                    segments.remove(i);
                    log.error("Remove the date segment " + segment.getId() + " from product " + segment.getProductDn());
                    System.err.println("Remove the date segment " + segment.getId() + " from product " + segment.getProductDn());
                    return;
                }
            }
    }

    /**
     * The old copy is removed from whichever product's list holds it, then the segment is added
     * under its current product dn. The segment ends up last in the list.
     */
    public synchronized void updateDateSegment(RegularDateSegment segment) {
        // The break stops after one removal per list, so each product list loses at most one copy
        // of the id.
        for (List<RegularDateSegment> segments : segmentMap.values()) {
            for (int i = segments.size() - 1; i >= 0; i--) {
                if (segments.get(i).getId().equals(segment.getId())) {
                    segments.remove(i);
                    break;
                }
            }
        }
        addDateSegment(segment);
    }


    /**
     * Checks whether the date falls into an engineering segment of any of the products.
     * @param products
     * @param date
     * @return
     */
    public synchronized boolean isProject(List<RProduct> products, Date date) {

            for(RProduct rp : products){
                List<RegularDateSegment> segments = segmentMap.get(rp.getDn());
                System.err.println("Engineer"+" "+"product dn:" + rp.getDn());
                if (segments == null) {
                    continue;
                }
                System.err.println("Engineer"+" "+"segments is not null!!");

                for (RegularDateSegment dateSegment : segments) {
                    System.err.println("Engineer"+" "+"long date:" + date.getTime());
                    System.err.println("Engineer"+" "+"date:" + date);
                    System.err.println("Engineer"+" "+"dateSegment.getEndDate():" + dateSegment.getEndDate());
                    System.err.println("Engineer"+" "+"dateSegment.getStartDate:" + dateSegment.getStartDate());
                    // Coarse filter: the date must lie between startDate and one day past endDate.
                    // With endDate at midnight of day D, a date up to midnight of D+1 passes, so
                    // the whole end day counts.
                    if (date.getTime() <= dateSegment.getEndDate().getTime() + PERIOD
                            && date.getTime() >= dateSegment.getStartDate().getTime()) {
                        System.err.println("Engineer"+" "+"RegularDateSegment.dn:" + dateSegment.getDn());
                        // Both window bounds are set on the calendar day of date in the default
                        // time zone. An end hour earlier than the start hour gives an endTime
                        // below startTime, so nothing matches.
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.set(Calendar.HOUR_OF_DAY, dateSegment.getStartHour());
                        cal.set(Calendar.MINUTE, dateSegment.getStartMin());
                        cal.set(Calendar.SECOND, 0);
                        Long startTime = cal.getTimeInMillis();
                        cal.set(Calendar.HOUR_OF_DAY, dateSegment.getEndHour());
                        cal.set(Calendar.MINUTE, dateSegment.getEndMin());
                        // endTime keeps the milliseconds of date, and the window's upper bound is
                        // exclusive. For a 09:00 to 17:30 window, the last second that matches is
                        // therefore 17:30:58.
                        cal.set(Calendar.SECOND, 59);
                        Long endTime = cal.getTimeInMillis();

                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is matched as a
                        // substring of weekDay. A Monday gives "2", which is found in "2,4,6".
                        String weekDay = cal.get(Calendar.DAY_OF_WEEK) + "";
                        if (date.getTime() >= startTime && date.getTime() < endTime && dateSegment.getWeekDay().contains(weekDay)) {
                            System.err.println("Engineer"+" "+"dateSegment.getWeekDay():" + dateSegment.getWeekDay() + "       weekDay:" + weekDay);
                            return true;
                        }
                    }
                }
            }
            return false;

    }

    /**
     * Runs on the Timer thread and drops segments whose end date plus one day has passed.
     * isProject accepts no later time for those segments, so lookups at or after now are
     * unaffected.
     */
    private synchronized void clean() {

        Long currentTime = System.currentTimeMillis();


        for (String productDn : segmentMap.keySet()) {
            List<RegularDateSegment> segments = segmentMap.get(productDn);
            // Removing through the iterator avoids the ConcurrentModificationException that a
            // direct list remove would raise mid-loop.
            for (Iterator<RegularDateSegment> it = segments.iterator(); it.hasNext();) {
                RegularDateSegment dateSegment = it.next();
                if (dateSegment.getEndDate().getTime() + PERIOD < System.currentTimeMillis()) {
                    it.remove();
                    System.err.println(new Date() + "remove dateSegment dn:" + dateSegment.getDn());
                }
            }
        }

        log.info("Clean job has executed");
        System.err.println(new Date() + "Clean job has executed");
    }

    /**
     * 1:00 today. If that time has already passed, scheduleAtFixedRate runs the job at once and
     * then repeats it every PERIOD.
     */
    private Date getNextCleanTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 1);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * An inner class, so run can reach the enclosing instance's private clean.
     */
    class CleanJob extends TimerTask {

        @Override
        public void run() {
            clean();
        }
    }


}
