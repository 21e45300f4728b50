/*
 * Checks LicenseManager and LicenseProxy against an in-memory H2 database in Oracle mode. Licences
 * are built as name= value text with a signature that does not verify, loaded, and expected to be
 * rejected. A proxied Callable must throw instead of running. The SYSTEM.ID file in the working
 * directory is deleted afterwards only if it did not exist before.
 */
package com.taldatia.nms.util.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The licence check refuses: a licence whose signature does not verify, a licence for another
 * system id, and (through LicenseProxy) every call when there is no licence at all.
 */
public class LicenseManagerTest {

    @Test
    public void refusesWithoutAValidLicence() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:licence;DB_CLOSE_DELAY=-1;MODE=Oracle");
        File systemId = new File("SYSTEM.ID");
        boolean existed = systemId.exists();
        try {
            LicenseManager manager = LicenseManager.getInstance();
            String id = manager.createOrReadID();
            // Even with the system's own id as name, a signature that does not verify makes verify
            // return false.
            assertFalse(manager.verify(licence(id, "bm90IGEgc2lnbmF0dXJl")));
            // Appending x makes the name differ from the system id, which must also be refused.
            assertFalse(manager.verify(licence(id + "x", "bm90IGEgc2lnbmF0dXJl")));

            Callable<String> service = new Callable<String>() {
                public String call() {
                    return "served";
                }
            };
            // The result is cast to Callable, so the object bind returns implements the service's
            // interface while standing in front of it.
            Callable<String> proxy = (Callable<String>) new LicenseProxy().bind(service);
            try {
                proxy.call();
                fail("served without a licence");
            } catch (Exception e) {
                // The call must end in an exception carrying the manager's no-licence message;
                // reaching fail means the service ran unlicensed.
                assertEquals("服务器程序无License", e.getMessage());
            }
        } finally {
            // Deletes the file only when this run created it, so an existing id survives the test.
            if (!existed)
                systemId.delete();
        }
    }

    private static License licence(String name, String signature) throws Exception {
        String text = "name= " + name + "\nversion= 1.0\ntype= pon\nexpire= 2099-12-31\nhardwareId= 000\nsignature= "
                + signature + "\ncount1= 10\ncount2= 1000000\ncount3= 0\n";
        return LicenseManager.getInstance().load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }
}
