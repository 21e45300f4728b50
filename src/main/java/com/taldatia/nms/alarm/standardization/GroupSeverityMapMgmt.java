/*
 * Maps a pair of SLA level and device severity to a group severity defined by GroupSeverityPolicy
 * rows. load reads every policy in a read-only JPA context and expands each policy's SLA list
 * crossed with its device severity list into string keys. It then swaps the finished map into the
 * volatile field, so lookups see either the old map or the new one whole. getGroupSeverity builds
 * its key the same way and falls back to the device severity. The singleton loads once on
 * creation, and load can be called again to refresh.
 */
package com.taldatia.nms.alarm.standardization;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.alarm.GroupSeverityPolicy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class GroupSeverityMapMgmt {

    private static Log log = LogFactory.getLog(GroupSeverityMapMgmt.class);
    /**
     * key : "SLA" + "SEVERITY"  , value :GroupSeverity
     */
    private volatile Map<String, Integer> severityMap = new HashMap<String, Integer>();

    private static GroupSeverityMapMgmt mgmt;

    private GroupSeverityMapMgmt() {
        load();
    }

    /**
     * Synchronized so two reloads cannot interleave; lookups never take this lock.
     */
    public synchronized void load() {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        log.info("Start to load group severity policy...");
        try {
            List<Object> groupSeverityPolicies = JPAUtil.getInstance().findAllObjects(context, GroupSeverityPolicy.class);
            // A null result keeps the previous map.
            if (groupSeverityPolicies != null) {
                Map<String, Integer> temp = new HashMap<String, Integer>();
                for (Object object : groupSeverityPolicies) {
                    GroupSeverityPolicy policy = (GroupSeverityPolicy) object;
                    Integer groupSeverity = policy.getGroupSeverity();
                    List<Integer> slaList = policy.getSlaList();
                    List<Integer> deviceSeverityList = policy.getDeviceSeverityList();
                    if (slaList != null && deviceSeverityList != null) {
                        for (Integer slaLevel : slaList) {
                            for (Integer severity : deviceSeverityList) {
                                // When two policies cover the same pair, the one read later wins.
                                temp.put(slaLevel + "" + severity, groupSeverity);
                                log.info(slaLevel +""+ severity +":"+ groupSeverity);
                            }
                        }
                    }
                    log.info("Loading policy " + policy.getId());
                }
                // Published only after the whole build, so an exception partway through leaves the
                // previous map in place.
                severityMap = temp;
            }
            log.info("Loading group severity policy successfully...");
        } catch (Exception e) {
            // Errors are logged, not thrown; the finally block still releases the context.
            log.error(e);
        } finally {
            context.release();
        }
    }

    public static synchronized GroupSeverityMapMgmt getInstance() {
        if (mgmt == null) {
            mgmt = new GroupSeverityMapMgmt();
        }
        return mgmt;
    }

    public Integer getGroupSeverity(Integer sla, Integer deviceSeverity) {
        // SLA 3 and severity 4 give key 34; with no entry for that key, severity 4 is returned
        // unchanged.
        String key = sla + "" + deviceSeverity;
        Integer severity = severityMap.get(key);
        if (severity != null)
            return severity;
        return deviceSeverity;
    }


    public static void main(String... strings) {

        String[] locations = new String[]{"appserver-spring.xml"};
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(locations);
        System.out.println(GroupSeverityMapMgmt.getInstance().getGroupSeverity(0, 1));
        System.out.println(GroupSeverityMapMgmt.getInstance().getGroupSeverity(3, 4));
        System.out.println(GroupSeverityMapMgmt.getInstance().getGroupSeverity(2, 3));
        System.out.println(GroupSeverityMapMgmt.getInstance().getGroupSeverity(3, 1));
        System.out.println(GroupSeverityMapMgmt.getInstance().getGroupSeverity(0, 4));
    }

}
