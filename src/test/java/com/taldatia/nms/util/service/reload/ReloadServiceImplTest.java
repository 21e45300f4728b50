/*
 * Sets up an in-memory H2 database and local service lookup, saves one OLT (device type 1) and one
 * ONU (type 2), and asks a ReloadServiceImpl running on a single-thread executor to reload for the
 * MANAGEDELEMENT_OLT flag. The OltServiceImpl found under pon.reload starts with no OLT list. Once
 * reloaded, it must hold only the OLT, retrievable by its generated id.
 */
package com.taldatia.nms.util.service.reload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.NamingUtil;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;

/**
 * A queued MANAGEDELEMENT_OLT flag makes the reload service reload the "pon.reload" service (an
 * OltServiceImpl in the hippo container), which then caches the OLTs (device type 1) of the
 * database by id.
 */
public class ReloadServiceImplTest {

    @Test
    public void reloadsTheOltServiceWhenFlagged() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:reload;DB_CLOSE_DELAY=-1;MODE=Oracle");
        System.setProperty("spring.profiles.active", "client");
        System.setProperty("service.local", "true");
        System.setProperty("service.local.1", OltServiceImpl.class.getName());
        OltServiceImpl olts = (OltServiceImpl) NamingUtil.getAnyOneService("pon.reload");
        // A null list before any reload is the state the wait loop below watches for.
        assertNull(olts.getOltMgrList());
        Managedelement olt = new Managedelement();
        olt.setDn("olt1");
        olt.setDevicetype(1);
        // saveObject returns the stored entity, kept here because its id is assigned on save and
        // used in the final lookup.
        olt = (Managedelement) JpaClient.getInstance().saveObject(-1L, olt);
        Managedelement onu = new Managedelement();
        onu.setDn("onu1");
        onu.setDevicetype(2);
        JpaClient.getInstance().saveObject(-1L, onu);

        ReloadServiceImpl reload = new ReloadServiceImpl();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        reload.setScheduledExecutor(executor);
        // A 1 s refresh interval keeps the wait short; the flag is handled on the executor's
        // thread, so the result is polled for up to 10 s.
        reload.setRefreshIntervalInSeconds(1);
        reload.init();
        try {
            reload.reload(ReloadServiceConstants.MANAGEDELEMENT_OLT);
            long end = System.currentTimeMillis() + 10000;
            while (olts.getOltMgrList() == null && System.currentTimeMillis() < end)
                Thread.sleep(100);
            // Only the type-1 element is cached, and the type-2 ONU is left out, so the size is 1.
            assertEquals(1, olts.getOltMgrList().size());
            assertEquals("olt1", olts.getOltMgr(olt.getId()).getDn());
        } finally {
            // The service is destroyed and its executor interrupted even when an assertion above
            // fails.
            reload.destroy();
            executor.shutdownNow();
        }
    }
}
