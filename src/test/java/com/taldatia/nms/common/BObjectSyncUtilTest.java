/*
 * Stores two managed elements, then merges a snapshot into the table inside one JPA transaction
 * and reads back each dn with its name and address. Rows are matched on the dn property named in
 * the call. me-1 is in both and takes the snapshot's values, including the null address; me-2
 * exists only in the table and is removed; me-3 exists only in the snapshot and is created.
 */
package com.taldatia.nms.common;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * mergeToDB on in-memory H2: stored rows follow a new snapshot.
 */
public class BObjectSyncUtilTest {

    @BeforeClass
    public static void useInMemoryDatabase() {
        System.setProperty("nms.db.url", "jdbc:h2:mem:bobjectsync;MODE=Oracle;DB_CLOSE_DELAY=-1");
    }

    private static Managedelement me(String dn, String name, String ip) {
        Managedelement me = new Managedelement();
        me.setDn(dn);
        me.setName(name);
        me.setIpaddress(ip);
        return me;
    }

    @Test
    public void matchedRowsAreUpdatedUnmatchedRemovedAndNewCreated() throws Exception {
        JpaClient.getInstance().saveObject(-1L, me("me-1", "OLT-1", "127.0.0.11"));
        JpaClient.getInstance().saveObject(-1L, me("me-2", "OLT-2", "127.0.0.12"));
        List<BObject> snapshot = new ArrayList<BObject>();
        snapshot.add(me("me-1", "OLT-1 renamed", null));
        snapshot.add(me("me-3", "OLT-3", "127.0.0.13"));

        // Runs begin, the merge, then end inside try, with release in finally, so the support is
        // freed even when the merge throws.
        JPASupport support = JPASupportFactory.createJPASupport();
        try {
            support.begin();
            List stored = JPAUtil.getInstance().findAllObjects(support, Managedelement.class);
            BObjectSyncUtil.mergeToDB(support, stored, snapshot, "dn");
            support.end();
        } finally {
            support.release();
        }

        // A TreeMap sorts the rows by dn, so the string comparison does not depend on the order
        // the query returns them in.
        TreeMap<String, String> rows = new TreeMap<String, String>();
        for (Object o : JpaClient.getInstance().findAllObjects(Managedelement.class)) {
            Managedelement me = (Managedelement) o;
            rows.put(me.getDn(), me.getName() + "/" + me.getIpaddress());
        }
        assertEquals("{me-1=OLT-1 renamed/null, me-3=OLT-3/127.0.0.13}", rows.toString());
    }
}
