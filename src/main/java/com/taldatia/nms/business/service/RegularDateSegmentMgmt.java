/*
 * Keeps the same per-product cache and daily pruning as EngineerDateSegmentMgmt, but for rows with
 * confirmUsable '1' and fromWhere 0. isRegularTime answers whether a moment lies in such a segment
 * for any of the given products. One lazily built instance loads the cache in its constructor and
 * starts a Timer whose daily task removes expired segments. Every access to the map happens under
 * the instance's monitor, through either a synchronized method or a synchronized (this) block, so
 * the Timer thread and callers take turns.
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

public class RegularDateSegmentMgmt {
    private Log log = LogFactory.getLog(RegularDateSegmentMgmt.class);

    private static RegularDateSegmentMgmt manager;

    /**
     * Maps a product dn to its segments. A list is created on the first add for its dn and is
     * removed only when reLoad clears the map.
     */
    private Map<String, List<RegularDateSegment>> segmentMap = new HashMap<String, List<RegularDateSegment>>();

    /**
     * One day in milliseconds (86,400,000): both the clean interval and the grace after each
     * segment's end date.
     */
    private static final long PERIOD = 24 * 3600 * 1000;

    private RegularDateSegmentMgmt() {
        reLoad();
        Timer timer = new Timer();
        // The first run is at 1:00 today on the Timer's own thread, then every PERIOD after that.
        timer.scheduleAtFixedRate(new CleanJob(), getNextCleanTime(), PERIOD);
    }

    /**
     * The class-level lock keeps concurrent first calls from creating two instances and two
     * Timers.
     */
    public static synchronized RegularDateSegmentMgmt getInstance() {
        if (manager == null) {
            manager = new RegularDateSegmentMgmt();
        }

        return manager;
    }

    /**
     * The inner block takes the monitor the method already holds; Java allows re-entering it. The
     * map is cleared only after the query returns, so a failed query leaves the cache as it was.
     */
    public synchronized void reLoad() {
        synchronized (this) {
            JPAContext context = JPAContext.prepareReadOnlyContext();
            log.info("RegularDate   Start to load group severity policy...");
            try {
                // The only difference from the engineering cache's query is fromWhere = 0, so the
                // two loads never return the same row.
                List<Object>  regularDateSegments = JPAUtil.getInstance().findObjects(context, "select r from RegularDateSegment r where r.confirmUsable= '1' and r.fromWhere = 0");
                log.info("reload regularDateSegments size:"+regularDateSegments.size());
                segmentMap.clear();
                System.err.println("RegularDate   reload regularDateSegments size:"+regularDateSegments.size()+"date:"+ new Date());
                if (regularDateSegments != null) {
                    for (Object object : regularDateSegments) {
                        RegularDateSegment segment = (RegularDateSegment) object;
                        // addDateSegment locks this again; the monitor is re-entrant, so the call
                        // proceeds.
                        addDateSegment(segment);

                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * Duplicates are not checked, so adding an id that is already cached leaves two copies.
     */
    public void addDateSegment(RegularDateSegment segment) {
        synchronized (this) {
            List<RegularDateSegment> segments = segmentMap.get(segment.getProductDn());
            if (segments == null) {
                segments = new ArrayList<RegularDateSegment>();
                segmentMap.put(segment.getProductDn(), segments);
                log.error("There is no associated segments of product " + segment.getProductDn());

            }
            segments.add(segment);
            log.error("Add new date segment " + segment.getId() + " to product " + segment.getProductDn());
        }
    }

    public void removeDateSegment(RegularDateSegment segment) {
        synchronized (this) {
            // Only the list for the segment's current product dn is searched. A copy cached under
            // an older dn stays, which updateDateSegment handles by searching every list.
            List<RegularDateSegment> segments = segmentMap.get(segment.getProductDn());
            if (segments == null) {
                log.error("There is no associated segments of product " + segment.getProductDn());

                return;
            }

            // The scan runs backward and returns on the first hit, so it removes just the last
            // copy of the id.
            for (int i = segments.size() - 1; i >= 0; i--) {
                if (segments.get(i).getId().equals(segment.getId())) {
                    segments.remove(i);
                    log.error("Remove the date segment " + segment.getId() + " from product " + segment.getProductDn());

                    return;
                }
            }
        }
    }

    /**
     * The old copy is removed from whichever product's list holds it, then the segment is added
     * under its current product dn. The segment ends up last in the list.
     */
    public void updateDateSegment(RegularDateSegment segment) {
        synchronized (this) {
            for (List<RegularDateSegment> segments : segmentMap.values()) {
                // The break limits removal to one copy per product list.
                for (int i = segments.size() - 1; i >= 0; i--) {
                    if (segments.get(i).getId().equals(segment.getId())) {
                        segments.remove(i);
                        break;
                    }
                }
            }
            addDateSegment(segment);
        }
    }


    /**
     * Checks whether the date falls into a regular segment of any of the products.
     * @param products
     * @param date
     * @return
     */
    public boolean isRegularTime(List<RProduct> products, Date date) {
        synchronized (this) {

            // The first matching segment returns true. An empty product list, or no product with
            // cached segments, gives false.
            for(RProduct rp : products){
                List<RegularDateSegment> segments = segmentMap.get(rp.getDn());
                System.err.println("product dn:" + rp.getDn());
                System.err.println("date:" + date);
                if (segments == null) {
                    continue;
                }
                System.err.println("segments is not null!!");

                for (RegularDateSegment dateSegment : segments) {
                    System.err.println("date:" + date);
                    System.err.println("dateSegment.getEndDate():" + dateSegment.getEndDate());
                    System.err.println("dateSegment.getStartDate:" + dateSegment.getStartDate());
                    // The date must be no earlier than startDate and no later than one day after
                    // endDate.
                    if (date.getTime() <= dateSegment.getEndDate().getTime() + PERIOD
                            && date.getTime() >= dateSegment.getStartDate().getTime()) {
                        System.err.println("RegularDateSegment.dn:" + dateSegment.getDn());
                        // The window is taken on the date's own day in the default time zone:
                        // start at startHour:startMin:00, end at endHour:endMin:59, with
                        // milliseconds carried over from date.
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.set(Calendar.HOUR_OF_DAY, dateSegment.getStartHour());
                        cal.set(Calendar.MINUTE, dateSegment.getStartMin());
                        cal.set(Calendar.SECOND, 0);
                        Long startTime = cal.getTimeInMillis();
                        cal.set(Calendar.HOUR_OF_DAY, dateSegment.getEndHour());
                        cal.set(Calendar.MINUTE, dateSegment.getEndMin());
                        cal.set(Calendar.SECOND, 59);
                        Long endTime = cal.getTimeInMillis();

                        // Calendar numbers days from 1 (Sunday) to 7 (Saturday), and weekDay is
                        // searched for that digit as text. For example, Saturday gives "7", which
                        // is found in "1,7".
                        String weekDay = cal.get(Calendar.DAY_OF_WEEK) + "";
                        // The lower bound is inclusive and the upper bound exclusive. Because
                        // endTime shares date's milliseconds, for 08:00 to 08:15 a date at
                        // 08:15:58 matches but one at 08:15:59 does not.
                        if (date.getTime() >= startTime && date.getTime() < endTime && dateSegment.getWeekDay().contains(weekDay)) {
                            System.err.println("dateSegment.getWeekDay():" + dateSegment.getWeekDay() + "       weekDay:" + weekDay);
                            return true;
                        }
                    }
                }
            }
            return false;
        }

    }

    /**
     * Runs on the Timer thread. A segment is removed once its end date plus one day is before now,
     * the same bound isRegularTime uses as its upper limit.
     */
    private synchronized void clean() {

        Long currentTime = System.currentTimeMillis();


        for (String productDn : segmentMap.keySet()) {
            List<RegularDateSegment> segments = segmentMap.get(productDn);
            // Removing through the iterator keeps the loop valid while the list shrinks.
            for (Iterator<RegularDateSegment> it = segments.iterator(); it.hasNext();) {
                RegularDateSegment dateSegment = it.next();
                if (dateSegment.getEndDate().getTime() + PERIOD < System.currentTimeMillis()) {
                    it.remove();
                }
            }
        }

        log.info("Clean job has executed");
    }

    private Date getNextCleanTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // 1:00 today. A time already past makes the Timer run the job immediately.
        cal.set(Calendar.HOUR_OF_DAY, 1);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * An inner class, so the scheduled task can call the enclosing instance's private clean.
     */
    class CleanJob extends TimerTask {

        @Override
        public void run() {
            clean();
        }
    }


}
