/*
 * Stores regular date policies, segments and orders through JPAUtil, and scores how well each new
 * segment's time window matches last month's alarm history. Except for getPolicies and executeQL,
 * which run without begin and end, every method that opens its own JPAContext begins it, ends it
 * on success, rolls back on exception and releases it in finally. Segments are created by the
 * business add and modify methods and linked to an order by saveOrder. They are then reviewed by
 * executeOperateOrder, which calls modifyRegularDateStatus and makeRegularDateSegmentRational
 * inside its own context. The RegularDateSegmentMgmt and EngineerDateSegmentMgmt caches are
 * reloaded on start, after a policy is created (on a background thread) and after a review commits
 * (in the calling thread).
 */
package com.taldatia.nms.business.service;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.HisAlarm;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RegularDateOrder;
import com.taldatia.nms.valueobject.domain.RegularDateSegment;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RegularDateRemoteImpl extends DefaultServiceImpl implements RegularDateRemoteIFC {
    public RegularDateRemoteImpl() throws RemoteException {
    }

    /**
     * Static so that formartMatchLevel, a static method, can log; the instance methods mostly go
     * through getLogger() or the inherited logger instead.
     */
    private static Log log = LogFactory.getLog(RegularDateRemoteImpl.class);

    public String getJndiNamePrefix() {
        return "nms.regulardate";
    }


    public void init() {

        getLogger().debug("Initing regulardate policy service:");
    }

    /**
     * Reloads RegularDateSegmentMgmt before EngineerDateSegmentMgmt. A failure is only printed and
     * logged at debug level, so start returns normally even when a reload fails.
     */
    public void start() {
        try {
            getLogger().debug("Starting regulardate policy server");
            RegularDateSegmentMgmt.getInstance().reLoad();
            EngineerDateSegmentMgmt.getInstance().reLoad();
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug(e);
        }
    }

    public void stop() {
        getLogger().debug("Stop regulardate policy server.");
    }

    /**
     * Returns the object that JPAUtil.createObject gives back. On failure the transaction is
     * rolled back and a RemoteException is thrown, so the reload below only starts after a
     * successful commit.
     */
    public BObject createPolicy(BObject obj) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        BObject object = null;
        try {
            context.begin();
            object = JPAUtil.getInstance().createObject(context, -1, obj);
            context.end();
            logger.info("create a new regulardate policy");
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
            throw new RemoteException("create regulardate policy failed", e);
        } finally {
            context.release();
        }
        // The reload runs on a new thread, so the caller gets the result before the caches have
        // been refreshed.
        new Thread(new ReloadThread()).start();
        return object;
    }

    /**
     * Unlike createPolicy, this method does not trigger a cache reload; failures are rethrown as
     * RemoteException after rollback.
     */
    public void deletePolicy(BObject obj) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {
            context.begin();
            JPAUtil.getInstance().removeObject(context, -1, obj);
            context.end();
            logger.info("delete a regulardate policy");
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
            throw new RemoteException("delete regulardate policy failed", e);
        } finally {
            context.release();
        }
    }

    /**
     * Runs the caller's query text as given, passing startPageNum and itemPageNum through for
     * paging. No transaction is begun; on error the exception is logged and null is returned, so
     * callers must handle null.
     */
    @Override
    public List<BObject> getPolicies(String sql, Integer startPageNum, Integer itemPageNum) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        List<BObject> objects = null;
        try {

            objects = JPAUtil.getInstance().findObjects(context, sql, null, null, startPageNum, itemPageNum);
        } catch (Exception e) {
            getLogger().error(e);
        } finally {
            context.release();
        }
        return objects;
    }

    /**
     * Returns the stored instance from JPAUtil.storeObject; like deletePolicy it rethrows failures
     * and does not reload the caches.
     */
    public BObject updatePolicy(BObject obj) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        BObject object = null;
        try {
            context.begin();
            object = JPAUtil.getInstance().storeObject(context, -1, obj);
            context.end();
            logger.info("update a regulardate policy..");
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
            throw new RemoteException("update regulardate policy failed", e);
        } finally {
            context.release();
        }
        return object;
    }

    /**
     * Inner (non-static) class so run() can use the outer instance's getLogger(); it reloads the
     * two managers in the same order as start and executeOperateOrder.
     */
    class ReloadThread implements Runnable {
        public void run() {
            RegularDateSegmentMgmt.getInstance().reLoad();
            EngineerDateSegmentMgmt.getInstance().reLoad();
            getLogger().info("Reload regulardate policy...");
        }
    }

    /**
     * Executes the statement without begin or end on the context; any exception is logged and
     * swallowed, so the caller cannot tell whether it ran.
     */
    public void executeQL(String sql) {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {

            JPAUtil.getInstance().executeQL(context, sql);
        } catch (Exception e) {
            getLogger().error(e);

        } finally {
            context.release();
        }
    }

    /**
     * After the last element is dropped, passInfoList is read as [count N, N RegularDateSegment
     * templates, then RProduct entries], and one segment is created for every template and product
     * pair. Example: with count 2 and 3 products, the list has size 6 after the drop, so the inner
     * bound is 6-2-1 = 3 and 2 × 3 = 6 segments are created.
     */
    public void executeBusinessAddRegularDate(String passUserName, List passInfoList, long timeDn, Integer orderType) throws RemoteException {
        // Removes the last element from the caller's own list, so the caller sees a shorter list
        // afterwards; an empty list throws here, before any context is opened.
        passInfoList.remove(passInfoList.size() - 1);
        int regularDateNum = Integer.parseInt(passInfoList.get(0).toString()); // regular date segment number

        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {

            context.begin();
            for (int m = 0; m < regularDateNum; m++) {
                for (int n = 0; n < passInfoList.size() - regularDateNum - 1; n++) {
                    RegularDateSegment regularDateObj = new RegularDateSegment();
                    regularDateObj.setDn(SysUtil.nextDN());
                    RegularDateSegment passRegularObj = (RegularDateSegment) passInfoList.get(m + 1);
                    RProduct rproductObj = new RProduct();
                    rproductObj = (RProduct) passInfoList.get(regularDateNum + n + 1);

                    regularDateObj.setAlarmStatus("1");   // alarm is valid,mean effective
                    regularDateObj.setConfirmUsable("0");  // available is confirm, 0 is initial..
                    regularDateObj.setEndDate(passRegularObj.getEndDate());
                    regularDateObj.setEndHour(passRegularObj.getEndHour());
                    regularDateObj.setEndMin(passRegularObj.getEndMin());
                    regularDateObj.setStartDate(passRegularObj.getStartDate());
                    regularDateObj.setStartHour(passRegularObj.getStartHour());
                    regularDateObj.setStartMin(passRegularObj.getStartMin());
                    regularDateObj.setWeekDay(passRegularObj.getWeekDay());

                    regularDateObj.setProductDn(rproductObj.getDn());
                    regularDateObj.setProductId(rproductObj.getId());
                    // Rational level starts unset; makeRegularDateSegmentRational fills it in when
                    // the order is reviewed.
                    regularDateObj.setRationalLevel(null);

                    // Times are turned into minutes of the day before matching, e.g. 09:30 becomes
                    // 9*60+30 = 570. A null hour or minute throws here and rolls back every
                    // segment, and each new segment runs its own history query.
                    regularDateObj.setMatchLevel(formartMatchLevel((regularDateObj.getStartHour().intValue() * 60) + regularDateObj.getStartMin().intValue(),
                            (regularDateObj.getEndHour().intValue() * 60) + regularDateObj.getEndMin().intValue(),
                            rproductObj.getId()));
                    // Every segment from one call shares the same orderDn, the caller's timeDn as
                    // text.
                    regularDateObj.setOrderDn(String.valueOf(timeDn));
                    regularDateObj.setFromWhere(orderType);
                    JPAUtil.getInstance().createObject(context, -1, regularDateObj);
                }
            }
            // Committing once after both loops means a single failing segment rolls back all of
            // them; the failure is only logged, not thrown.
            context.end();
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
        } finally {
            context.release();
        }
    }

    /**
     * Replaces the segment given as the list's last element with new segments built from the
     * templates at indices 1..N, all tied to that segment's product and fromWhere. The product is
     * read from the database by the old segment's productDn, not from the list. So with the layout
     * [N, N templates, old segment], the inner bound size-N-1 is 1 and each template yields
     * exactly one segment.
     */
    public void executeBusinessModifyRegularDate(String passUserName, List passInfoList, long timeDn) throws RemoteException {

        int regularDateNum = Integer.parseInt(passInfoList.get(0).toString()); // regular date segment number

        JPAContext context = JPAContext.prepareReadOnlyContext();
        RegularDateSegment segment = (RegularDateSegment) passInfoList.get(passInfoList.size() - 1);
        try {

            context.begin();
            // Removal and the inserts share one transaction, so if any insert fails the old
            // segment is kept.
            JPAUtil.getInstance().removeObject(context, -1, segment);
            RProduct rproductObj = (RProduct) JPAUtil.getInstance().findObjectByDn(context, -1, RProduct.class, segment.getProductDn());
            for (int m = 0; m < regularDateNum; m++) {
                for (int n = 0; n < passInfoList.size() - regularDateNum - 1; n++) {
                    RegularDateSegment regularDateObj = new RegularDateSegment();
                    regularDateObj.setDn(SysUtil.nextDN());
                    RegularDateSegment passRegularObj = (RegularDateSegment) passInfoList.get(m + 1);

                    regularDateObj.setAlarmStatus("1");   // alarm is valid,mean effective
                    regularDateObj.setConfirmUsable("0");  // available is confirm, 0 is initial..
                    regularDateObj.setEndDate(passRegularObj.getEndDate());
                    regularDateObj.setEndHour(passRegularObj.getEndHour());
                    regularDateObj.setEndMin(passRegularObj.getEndMin());
                    regularDateObj.setStartDate(passRegularObj.getStartDate());
                    regularDateObj.setStartHour(passRegularObj.getStartHour());
                    regularDateObj.setStartMin(passRegularObj.getStartMin());
                    regularDateObj.setWeekDay(passRegularObj.getWeekDay());

                    regularDateObj.setProductDn(rproductObj.getDn());
                    regularDateObj.setProductId(rproductObj.getId());
                    regularDateObj.setRationalLevel(null);

                    regularDateObj.setMatchLevel(formartMatchLevel((regularDateObj.getStartHour().intValue() * 60) + regularDateObj.getStartMin().intValue(),
                            (regularDateObj.getEndHour().intValue() * 60) + regularDateObj.getEndMin().intValue(),
                            rproductObj.getId()));
                    regularDateObj.setOrderDn(String.valueOf(timeDn));
                    // fromWhere is copied from the replaced segment, whereas the add method takes
                    // it from its orderType argument.
                    regularDateObj.setFromWhere(segment.getFromWhere());
                    JPAUtil.getInstance().createObject(context, -1, regularDateObj);
                }
            }
            context.end();
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
        } finally {
            context.release();
        }
    }

    /**
     * Scores the window passStartMin..passEndMin (minutes of day) against the average alarm window
     * of last month's history for the product id. The score is the overlap length divided by the
     * length of the span both windows cover, rounded to two decimals. It returns 0 when there is
     * no history, when both averages are 0, or when the windows do not overlap.
     */
    public static double formartMatchLevel(int passStartMin, int passEndMin, Long passId) {
        StringBuffer sb = new StringBuffer();
        List getObjectList = new ArrayList();
        List startList = new ArrayList();
        List endList = new ArrayList();
        HisAlarm hisAlarmObj = null;
        int startHour = 0;
        int startMin = 0;
        int endHour = 0;
        int endMin = 0;
        int minStartNum = 0;
        int maxStartNum = 0;
        int minEndNum = 0;
        int maxEndNum = 0;
        boolean inverseFlag = false;     //   default is normal order

        // Calendar.MONTH is zero-based, so its raw value read as a 1-based month names the
        // previous month, and adding 1 gives the current one. Example: MONTH 4 gives preMonth 4
        // and curMonth 5, a window from the first of month 4 up to the first of month 5.
        Calendar c = Calendar.getInstance();
        int preYear = c.get(Calendar.YEAR);
        int preMonth = c.get(Calendar.MONTH);
        int curYear;
        int curMonth;

        // January is MONTH 0, which has no earlier month in the same year, so the window starts in
        // month 12 of the year before.
        if (preMonth == 0) {
            curYear = preYear;
            curMonth = preMonth + 1;
            preYear = preYear - 1;
            preMonth = 12;
        } else if (preMonth == 11) {
            curYear = preYear;
            curMonth = 12;
        } else {
            curYear = preYear;
            curMonth = preMonth + 1;
        }
        // Months are not zero-padded, so a month such as 4 is written as a single digit before the
        // day part.
        String preDate = preYear + "-" + preMonth + "-01";
        String curDate = curYear + "-" + curMonth + "-01";
        // Keeps alarms that began on or after the first of the previous month and were cleared
        // before the first of the current month.
        sb.append("SELECT h FROM HisAlarm h WHERE h.firstoccurrence >= to_date('");
        sb.append(preDate).append("','YYYY-MM-DD') AND h.deletedat <to_date('");
        sb.append(curDate).append("','YYYY-MM-DD')");
        // LIKE with wildcards on both sides matches any service text that contains the id's digits
        // anywhere.
        sb.append(" AND h.service LIKE '%").append(passId).append("%'");
        try {
            try {
                // No JPAContext is used here; the history query goes through JpaClient alone.
                getObjectList = JpaClient.getInstance().findObjects(sb.toString());
                System.out.println("his alarm size = " + (getObjectList == null ? 0 : getObjectList.size()));
                for (int m = 0; m < getObjectList.size(); m++) {
                    hisAlarmObj = (HisAlarm) getObjectList.get(m);
                    // Takes characters 11 to 15 of the timestamp text, the hh:mm part of a
                    // yyyy-mm-dd hh:mm:ss layout, so only the time of day is kept and the date is
                    // dropped.
                    String startHourMinStr = hisAlarmObj.getFirstoccurrence().toString().substring(11, 16); // start time
                    String endHourMinStr = hisAlarmObj.getDeletedat().toString().substring(11, 16);   // end time
                    startList.add(startHourMinStr);
                    endList.add(endHourMinStr);
                }
                // Hours and minutes are summed separately and combined later, e.g. starts at 08:30
                // and 10:00 give startHour 18 and startMin 30.
                for (int n = 0; n < startList.size(); n++) {
                    startHour += Integer.parseInt(startList.get(n).toString().substring(0, 2));
                    startMin += Integer.parseInt(startList.get(n).toString().substring(3, 5));
                }
                for (int n = 0; n < endList.size(); n++) {
                    endHour += Integer.parseInt(endList.get(n).toString().substring(0, 2));
                    endMin += Integer.parseInt(endList.get(n).toString().substring(3, 5));
                }
            } catch (Exception e) {
                log.error(e, e);
            }
        } catch (Throwable e) {
            throw e;
        }
        // Integer average in minutes of day; continuing the example, (18*60+30)/2 = 555, which is
        // 09:15. An empty list yields 0 instead of dividing by zero.
        int totalStartMin = startList.isEmpty() ? 0 : ((startHour * 60) + startMin) / startList.size(); // produce start history time (average)
        int totalEndMin = endList.isEmpty() ? 0 : ((endHour * 60) + endMin) / endList.size();    // produce end history time (average)
        // When the average start falls after the average end, the two are swapped so the overlap
        // test below works on an ordered range, and the final score is reported as 1 minus the
        // ratio.
        if (totalStartMin > totalEndMin) {     //  if start history time large than end history time,then adjust.
            int inverseNum = totalEndMin;
            totalEndMin = totalStartMin;
            totalStartMin = inverseNum;
            inverseFlag = true;  // the result is inverted below
        }
        if (totalStartMin == 0 && totalEndMin == 0) {
            return 0;
        }
        // The two closed ranges overlap when each starts no later than the other ends; ranges that
        // only touch at one end pass this test and score 0.
        if (totalStartMin <= passEndMin && totalEndMin >= passStartMin) {
            // Taking the min and max of both ends and both starts gives the intersection
            // maxStartNum..minEndNum and the covered span minStartNum..maxEndNum.
            if (totalEndMin > passEndMin) {
                minEndNum = passEndMin;
                maxEndNum = totalEndMin;
            } else {
                maxEndNum = passEndMin;
                minEndNum = totalEndMin;
            }
            if (totalStartMin > passStartMin) {
                minStartNum = passStartMin;
                maxStartNum = totalStartMin;
            } else {
                minStartNum = totalStartMin;
                maxStartNum = passStartMin;
            }
            int upNum = minEndNum - maxStartNum;  // length of the overlap, the numerator.
            int downNum = maxEndNum - minStartNum; // length of the whole covered span, the denominator.
            // Example: history 540..600 and window 570..660 give 600-570 = 30 over 660-540 = 120,
            // so 0.25.
            float lastNum = (float) upNum / (float) downNum;
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));   //   format float to two digit.
            // Locale.US keeps '.' as the decimal separator, so Double.parseDouble can read the
            // formatted text back.
            String doubleLastNum = df.format(lastNum);
            // With swapped averages, the same example would return 1 - 0.25 = 0.75.
            if (inverseFlag == true) {
                return 1 - Double.parseDouble(doubleLastNum);
            }
            return Double.parseDouble(doubleLastNum);
        } else {
            return 0;   //  the ranges do not overlap.
        }
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted literal in the query text,
     * e.g. a'b becomes a''b; a null value becomes the text null through String.valueOf.
     */
    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Turns segments off instead of removing them: each DN must name a segment with alarmStatus
     * '1', which is set to '0'. A DN with no active match makes get(0) throw and rolls back the
     * whole batch; the error is only logged.
     */
    public void executeDeleteRegularDateSegments(List passDnList) throws RemoteException {

        StringBuffer sb = new StringBuffer();
        List<BObject> getObjects = null;
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {
            context.begin();
            for (int m = 0; m < passDnList.size(); m++) {
                sb.append("select c from RegularDateSegment c where c.alarmStatus='1' AND c.dn='" + escapeLiteral(passDnList.get(m).toString()) + "'");
                getObjects = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                // Clears the shared buffer so the next DN's query is not appended to this one.
                sb.delete(0, sb.toString().length());
                RegularDateSegment regularObj = (RegularDateSegment) getObjects.get(0);
                regularObj.setAlarmStatus("0");
                JPAUtil.getInstance().storeObject(context, -1, regularObj);
            }
            context.end();
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
        } finally {
            context.release();
        }
    }

    /**
     * Uses the same lookup as the delete method, so each DN must already name a segment with
     * alarmStatus '1'; a DN with no such match throws at get(0) and rolls back the batch.
     */
    public void executeUpdateRegularDateSegments(List passDnList) throws RemoteException {

        StringBuffer sb = new StringBuffer();
        List<BObject> getObjects = null;
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {
            context.begin();
            for (int m = 0; m < passDnList.size(); m++) {
                sb.append("select c from RegularDateSegment c where c.alarmStatus='1' AND c.dn='" + escapeLiteral(passDnList.get(m).toString()) + "'");
                getObjects = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                sb.delete(0, sb.toString().length());
                RegularDateSegment regularObj = (RegularDateSegment) getObjects.get(0);
                regularObj.setAlarmStatus("1");
                JPAUtil.getInstance().storeObject(context, -1, regularObj);
            }
            context.end();
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
        } finally {
            context.release();
        }
    }

    /**
     * Ordinary orders are saved with fromWhere 0, while executeCreateEngineerOrder uses 1.
     */
    public void executeCreateOrder(List passInfoList) throws RemoteException {

        saveOrder(passInfoList, 0);
    }

    /**
     * Expects passInfoList as [order DN or null, order content, segment count N, N segment DNs,
     * then updater, name and remarks, or only updater and name]. A null DN creates a new order;
     * otherwise the existing order is updated. Each listed active segment then gets the order's DN
     * as its orderDn, all in one transaction.
     */
    public void saveOrder(List passInfoList, Integer engeneerType) throws RemoteException {
        String selectedItemDn = null;
        String selectedItemContent = null;

        if (passInfoList.get(0) != null) {
            selectedItemDn = passInfoList.get(0).toString();
        }
        // The first two entries are removed from the caller's own list, so afterwards index 0 is
        // the count and indices 1..N are the segment DNs.
        passInfoList.remove(0);

        // The content and count are read before the try, so a null content or a non-numeric count
        // throws to the caller instead of being logged.
        selectedItemContent = passInfoList.get(0).toString();
        passInfoList.remove(0);

        int regularNum = Integer.parseInt(passInfoList.get(0).toString());   // number of regular date segments

        RegularDateOrder regularDateOrder = new RegularDateOrder();
        RegularDateOrder operateOrder = new RegularDateOrder();
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {
            context.begin();
            if (selectedItemDn != null) {
                StringBuffer sb = new StringBuffer();    //  modify operating records.
                List<BObject> objLst = null;
                sb.append("SELECT c FROM RegularDateOrder c WHERE c.dn='").append(escapeLiteral(selectedItemDn)).append("'");
                objLst = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                regularDateOrder = (RegularDateOrder) objLst.get(0);
                // size - N counts the count entry plus the trailing fields: 4 means three trailing
                // fields including remarks, and any other value is read as two. Example: N 2 and
                // size 6 give 4, so indices 3, 4 and 5 are updater, name and remarks.
                if ((passInfoList.size() - regularNum) == 4) {
                    regularDateOrder.setUpdatePersonName(passInfoList.get(passInfoList.size() - 3).toString());
                    regularDateOrder.setName(passInfoList.get(passInfoList.size() - 2).toString());
                    regularDateOrder.setOrderRemarks(passInfoList.get(passInfoList.size() - 1).toString());
                } else {
                    regularDateOrder.setUpdatePersonName(passInfoList.get(passInfoList.size() - 2).toString());
                    regularDateOrder.setName(passInfoList.get(passInfoList.size() - 1).toString());
                }
                regularDateOrder.setUpdateDate(new Date());
                regularDateOrder.setFromWhere(engeneerType);
                // operateOrder holds the stored instance returned by JPAUtil, whose DN is used
                // below to link the segments.
                operateOrder = (RegularDateOrder) JPAUtil.getInstance().storeObject(context, -1, regularDateOrder);
            } else {  //  create operating records
                if ((passInfoList.size() - regularNum) == 4) {
                    regularDateOrder.setCreatorName(passInfoList.get(passInfoList.size() - 3).toString());   // maybe is CreatorName=UpdatePerson
                    regularDateOrder.setUpdatePersonName(passInfoList.get(passInfoList.size() - 3).toString());
                    regularDateOrder.setName(passInfoList.get(passInfoList.size() - 2).toString());
                    regularDateOrder.setOrderRemarks(passInfoList.get(passInfoList.size() - 1).toString());
                } else {
                    regularDateOrder.setCreatorName(passInfoList.get(passInfoList.size() - 2).toString());
                    regularDateOrder.setUpdatePersonName(passInfoList.get(passInfoList.size() - 2).toString());
                    regularDateOrder.setName(passInfoList.get(passInfoList.size() - 1).toString());
                }
                // A fresh DN and status '0' mark the new order as initial; the content is stored
                // only on creation, and the update branch leaves it as it was.
                regularDateOrder.setDn(SysUtil.nextDN());
                regularDateOrder.setCreateDate(new Date());
                regularDateOrder.setUpdateDate(new Date());
                regularDateOrder.setOrderStatus("0"); // op is initial
                regularDateOrder.setOrderContent(selectedItemContent);
                regularDateOrder.setFromWhere(engeneerType);
                operateOrder = (RegularDateOrder) JPAUtil.getInstance().createObject(context, -1, regularDateOrder);
            }
            // Index m+1 is a segment DN after the two removals; each must match an active segment
            // or get(0) throws, and the whole save, order included, rolls back.
            for (int m = 0; m < regularNum; m++) {
                StringBuffer sb = new StringBuffer();
                sb.append("select c from RegularDateSegment c where c.alarmStatus='1' AND c.dn='" + escapeLiteral(passInfoList.get(m + 1).toString()) + "'");
                List<BObject> regularObjLst = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                RegularDateSegment regularDateSegmentObj = (RegularDateSegment) regularObjLst.get(0);
                regularDateSegmentObj.setOrderDn(operateOrder.getDn());
                regularDateOrder.setFromWhere(engeneerType);
                JPAUtil.getInstance().storeObject(context, -1, regularDateSegmentObj);
            }
            context.end();
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
        } finally {
            context.release();
        }
    }

    /**
     * Removes each order found by DN; segments whose orderDn points to it are not changed here. A
     * DN with no match throws at get(0) and rolls back the batch.
     */
    public void executeDeleteRegularDateOrders(List passList) throws RemoteException {

        StringBuffer sb = new StringBuffer();
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {
            context.begin();
            for (int m = 0; m < passList.size(); m++) {
                sb.append("select c from RegularDateOrder c where c.dn='" + escapeLiteral(passList.get(m).toString()) + "'");
                List<BObject> regularObjLst = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                JPAUtil.getInstance().removeObject(context, -1, regularObjLst.get(0));
                sb.delete(0, sb.toString().length());
            }
            context.end();
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
        } finally {
            context.release();
        }
    }

    /**
     * Sets orderStatus '1'. If the last element is the marker fromDetailPage, the list is read as
     * [order DN, name, remarks, ..., marker] and only that order is updated, also with its new
     * name and remarks. Otherwise every element is taken as an order DN.
     */
    public void executeUpdateRegularDateOrders(List passList) throws RemoteException {

        // Reading the last element first means an empty list throws before any context is opened.
        String lastVar = passList.get(passList.size() - 1).toString();
        StringBuffer sb = new StringBuffer();

        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {

            context.begin();
            if (lastVar.equals("fromDetailPage")) {
                sb.append("select c from RegularDateOrder c where c.dn='" + escapeLiteral(passList.get(0).toString()) + "'");
                List<BObject> regularObjLst = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                RegularDateOrder regularDateOrder = new RegularDateOrder();
                regularDateOrder = (RegularDateOrder) regularObjLst.get(0);
                regularDateOrder.setName(passList.get(1).toString());
                regularDateOrder.setOrderRemarks(passList.get(2).toString());
                regularDateOrder.setOrderStatus("1"); // op delete valid.
                JPAUtil.getInstance().storeObject(context, -1, regularDateOrder);
                sb.delete(0, sb.toString().length());
            } else {
                for (int m = 0; m < passList.size(); m++) {
                    sb.append("select c from RegularDateOrder c where c.dn='" + escapeLiteral(passList.get(m).toString()) + "'");
                    List<BObject> regularObjLst = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                    RegularDateOrder regularDateOrder = new RegularDateOrder();
                    regularDateOrder = (RegularDateOrder) regularObjLst.get(0);
                    regularDateOrder.setOrderStatus("1"); // op delete valid.
                    JPAUtil.getInstance().storeObject(context, -1, regularDateOrder);
                    sb.delete(0, sb.toString().length());
                }
            }
            context.end();
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
        } finally {
            context.release();
        }
    }

    /**
     * Reviews every order whose DN is in passInfoList. passFlag '1' sets status '2' and confirms
     * the order's active segments, '0' sets status '3' and '2' sets status '4'; any other flag
     * leaves the status unchanged. Reviewer name and date are set on every order, and all orders
     * share one transaction.
     */
    public void executeOperateOrder(List passInfoList, String passFlag, String userName, Map passMap) throws RemoteException {

        log.info("this.passFlag:" + passFlag + "-------------------------------------------------------------------------------sss");
        StringBuffer sb = new StringBuffer();
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {

            context.begin();
            for (int m = 0; m < passInfoList.size(); m++) {
                sb.append("select c from RegularDateOrder c where c.dn='" + escapeLiteral(passInfoList.get(m).toString()) + "'");
                List<BObject> regularObjLst = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                RegularDateOrder regularDateOrder = new RegularDateOrder();
                regularDateOrder = (RegularDateOrder) regularObjLst.get(0);
                if (passFlag.equals("1")) {  // mean op agree.
                    regularDateOrder.setOrderStatus("2");
                    StringBuffer sbr = new StringBuffer();
                    sbr.append("SELECT r FROM RegularDateSegment r WHERE r.alarmStatus = '1' AND r.orderDn='");
                    sbr.append(escapeLiteral(regularDateOrder.getDn())).append("'");
                    List selectedSegmentList = JPAUtil.getInstance().findObjects(context, sbr.toString());
                    // An order content of '0' confirms each active segment and marks it rational;
                    // any other content sets confirmUsable back to '0'.
                    for (int k = 0; k < selectedSegmentList.size(); k++) {
                        RegularDateSegment rdsObj = (RegularDateSegment) selectedSegmentList.get(k);
                        if (regularDateOrder.getOrderContent().equals("0")) {  //  mean is validate order.
                            rdsObj.setConfirmUsable("1");  // 1 is represent of agree, and the rational set to "1"
                            rdsObj.setRationalLevel("1");
                        } else {
                            rdsObj.setConfirmUsable("0"); // 0 is represent of deny
                        }
                        JPAUtil.getInstance().storeObject(context, -1, rdsObj);
                    }
                    sbr.delete(0, sbr.length());
                    // Runs after this order's own segments are stored. It turns off active
                    // segments of other orders for the same products and fromWhere, so only the
                    // approved order's segments stay active for those products.
                    modifyRegularDateStatus(context, regularDateOrder);
                }
                if (passFlag.equals("0")) {  // mean op deny.
                    regularDateOrder.setOrderStatus("3");
                }
                if (passFlag.equals("2")) {
                    regularDateOrder.setOrderStatus("4");
                }
                // When a map is given, a missing orderName or orderRemarks key throws a
                // NullPointerException at toString, which rolls back the whole review.
                if (passMap != null) {  // for ui from List filter page.
                    regularDateOrder.setName(passMap.get("orderName").toString());
                    regularDateOrder.setOrderRemarks(passMap.get("orderRemarks").toString());
                }
                // Called for every flag. For flag '1', or when no map is given, it sets
                // rationalLevel to the flag text on all active segments of this order, so an
                // approved order's segments end at '1' whatever its content. With a map and flag
                // '0', it marks the segments listed in the map instead.
                makeRegularDateSegmentRational(context, passInfoList.get(m).toString(), passFlag, passMap);
                regularDateOrder.setReviewerName(userName);
                regularDateOrder.setReviewDate(new Date());
                JPAUtil.getInstance().storeObject(context, -1, regularDateOrder);
                sb.delete(0, sb.toString().length());
            }
            context.end();
            // The reload sits inside the try after end, so it only runs after a successful commit,
            // and it runs in the calling thread.
            RegularDateSegmentMgmt.getInstance().reLoad();
            EngineerDateSegmentMgmt.getInstance().reLoad();
        } catch (Exception e) {
            context.rollback();
            getLogger().error(e);
        } finally {
            context.release();
        }
    }

    /**
     * Works in the caller's context without committing. It first collects the distinct product DNs
     * of the order's active segments with the order's fromWhere. Then, for each product, it sets
     * alarmStatus and confirmUsable to '0' on every active segment of a different order with the
     * same product and fromWhere. Errors are rethrown as RuntimeException so the caller's catch
     * rolls back.
     */
    public void modifyRegularDateStatus(JPAContext context, RegularDateOrder regularDateOrder) {
        List validProductDnList = null;
        List invalidList = null;
        StringBuffer sbr = new StringBuffer();
        try {
            sbr.append("SELECT DISTINCT p.productDn FROM RegularDateSegment p WHERE p.alarmStatus = '1' AND p.orderDn = '").append(escapeLiteral(regularDateOrder.getDn())).append("'").append(" and p.fromWhere = ").append(regularDateOrder.getFromWhere());
            validProductDnList = JPAUtil.getInstance().queryQL(context, sbr.toString());
            sbr.delete(0, sbr.length());
            for (int w = 0; w < validProductDnList.size(); w++) {
                sbr.append("SELECT r FROM RegularDateSegment r WHERE r.alarmStatus = '1' AND r.orderDn != '");
                sbr.append(escapeLiteral(regularDateOrder.getDn())).append("' AND ").append("r.productDn = '").append(escapeLiteral(validProductDnList.get(w).toString())).append("'").append(" and r.fromWhere =").append(regularDateOrder.getFromWhere());
                invalidList = JPAUtil.getInstance().findObjects(context, sbr.toString());
                if (invalidList != null) {
                    for (int u = 0; u < invalidList.size(); u++) {
                        RegularDateSegment updateObj = (RegularDateSegment) invalidList.get(u);
                        updateObj.setAlarmStatus("0");
                        updateObj.setConfirmUsable("0");
                        JPAUtil.getInstance().storeObject(context, -1, updateObj);
                    }
                }
                sbr.delete(0, sbr.length());
            }
        } catch (Exception e) {
            getLogger().error(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Works in the caller's context. With a map and flag '0', it marks the segments named by the
     * map's dn keys as rational '1'. With no map, or with a map and flag '1', it sets
     * rationalLevel to the flag on every active segment whose orderDn is passDn. A map with any
     * other flag changes nothing, and errors become RuntimeException so the caller rolls back.
     */
    public void makeRegularDateSegmentRational(JPAContext context, String passDn, String getFlag, Map passMapInfo) {

        RegularDateSegment regularObj = null;
        List<BObject> getObjects = null;
        List<BObject> getObjectList = null;
        int n = 0;
        try {

            if ((passMapInfo != null) && getFlag.equals("0")) {  // filter page: mark the listed segments rational.
                // Treats three map entries as not being dn keys, so the keys visited run from dn1
                // upward: a map of size 5 visits m 3 and 4, that is dn1 and dn2. A missing key
                // throws at toString.
                for (int m = 3; m < passMapInfo.size(); m++) {
                    n = m - 2;
                    String dnIndex = "dn" + n + "";
                    StringBuffer sb = new StringBuffer();
                    sb.append("select c from RegularDateSegment c where c.alarmStatus='1' AND c.dn='" + escapeLiteral(passMapInfo.get(dnIndex).toString()) + "'");
                    getObjects = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                    regularObj = (RegularDateSegment) getObjects.get(0);
                    regularObj.setRationalLevel("1");
                    JPAUtil.getInstance().storeObject(context, -1, regularObj);
                    sb.delete(0, sb.toString().length());
                }
            }

            if ((passMapInfo == null) || ((passMapInfo != null) && getFlag.equals("1"))) {    //mean rational modify form process order,and filter page.
                StringBuffer sb = new StringBuffer();
                sb.append("select c from RegularDateSegment c where c.alarmStatus='1' AND c.orderDn='" + escapeLiteral(passDn) + "'");
                getObjectList = JPAUtil.getInstance().findObjects(context, sb.toString(), null, null, null, null);
                for (int k = 0; k < getObjectList.size(); k++) {
                    RegularDateSegment regularObject = (RegularDateSegment) getObjectList.get(k);
                    regularObject.setRationalLevel(getFlag);
                    JPAUtil.getInstance().storeObject(context, -1, regularObject);
                }
            }
        } catch (Exception e) {
            getLogger().error(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Engineer orders go through the same saveOrder path, stored with fromWhere 1.
     */
    public void executeCreateEngineerOrder(List passInfoList) throws RemoteException {

        saveOrder(passInfoList, 1);
    }

    /**
     * Manual check of formartMatchLevel, taking start minute, end minute and product id as three
     * required arguments. The Integer comparison prints false because new Integer always makes a
     * distinct object and == compares references.
     */
    public static void main(String[] args) {
        Integer i1 = new Integer(1);
        Integer i2 = new Integer(1);
        System.out.println(i1 == i2);
        int passStartMin = Integer.parseInt(args[0]);
        int passEndMin = Integer.parseInt(args[1]);
        long passId = Long.parseLong(args[2]);
        double v = formartMatchLevel(passStartMin, passEndMin, passId);
        System.out.println("v = " + v);
    }
}
