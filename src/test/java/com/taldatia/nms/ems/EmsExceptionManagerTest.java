/*
 * Checks the error and recovery cycle of an EMS record. An exception sets the status to error and
 * stores its detail, a recovery of a different code leaves the error in place, and the recovery of
 * the same code sets the status back to OK. The second firing method is checked for storing the
 * code and for clearing on recovery. ems() reloads the record each time, so each assertion reads
 * what was saved.
 */
package com.taldatia.nms.ems;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.CdcpDictionary;
import com.taldatia.nms.valueobject.sys.Ems;

import org.junit.Test;

/**
 * An EMS goes to error with its exception code and back to OK only on the recovery of that code.
 */
public class EmsExceptionManagerTest {

    private static Ems ems() throws Exception {
        return JpaClient.getInstance().findObjectByDN(Ems.class, "EMS-1");
    }

    @Test
    public void anEmsErrorIsClearedOnlyByTheRecoveryOfItsCode() throws Exception {
        // The URL is set before the first save, so the record is stored in this in-memory
        // database.
        System.setProperty("nms.db.url", "jdbc:h2:mem:emsexception;DB_CLOSE_DELAY=-1;MODE=Oracle");
        Ems ems = new Ems();
        ems.setDn("EMS-1");
        ems.setStatus(CdcpDictionary.EMSSTATUS.OK.value);
        JpaClient.getInstance().saveObject(-1L, ems);
        EmsExceptionManager manager = EmsExceptionManager.getInstance();

        manager.fireEmsException("EMS-1", "E01", "session lost", false);
        assertEquals(CdcpDictionary.EMSSTATUS.ERROR.value, ems().getStatus().intValue());
        assertEquals("session lost", ems().getExceptionDetail());
        // The last argument true marks a recovery; E02 was never raised, so the error from E01
        // stays.
        manager.fireEmsException("EMS-1", "E02", null, true);
        assertEquals(CdcpDictionary.EMSSTATUS.ERROR.value, ems().getStatus().intValue());
        manager.fireEmsException("EMS-1", "E01", null, true);
        assertEquals(CdcpDictionary.EMSSTATUS.OK.value, ems().getStatus().intValue());

        manager.fireEmsException2("EMS-1", "E03", "channel down", false);
        assertEquals("E03", ems().getExceptionCode());
        manager.fireEmsException2("EMS-1", "E03", null, true);
        assertEquals(CdcpDictionary.EMSSTATUS.OK.value, ems().getStatus().intValue());
    }
}
