/*
 * Checks that a group saved through the ME group service is found by dn, appears in the map of all
 * groups, and lists the managed element tied to it. The element and the tie row are saved directly
 * through JpaClient, so the service reads rows it did not write itself.
 */
package com.taldatia.nms.db.components.service.megroup;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.MeGroup;
import com.taldatia.nms.valueobject.domain.MeGroupAssign;
import com.taldatia.nms.valueobject.physical.Managedelement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ME groups stored by the ME group service and their managed elements, on in-memory H2.
 */
public class MeGroupRemoteImplTest {

    @BeforeClass
    public static void database() {
        System.setProperty("nms.db.url", "jdbc:h2:mem:megroup;MODE=Oracle;DB_CLOSE_DELAY=-1");
    }

    @Test
    public void aSavedGroupListsItsManagedElements() throws Exception {
        MeGroupRemoteImpl service = new MeGroupRemoteImpl();
        MeGroup group = new MeGroup();
        group.setDn("g1");
        group.setName("核心组");
        service.saveBObject(group);
        Managedelement me = new Managedelement();
        me.setDn("me1");
        me.setName("NE-A");
        JpaClient.getInstance().saveObject(-1L, me);
        // The assignment joins group g1 and element me1 by their dns, and getAllManagerment is
        // expected to find NE-A through this row.
        MeGroupAssign assign = new MeGroupAssign();
        assign.setMegroupdn("g1");
        assign.setMedn("me1");
        JpaClient.getInstance().saveObject(-1L, assign);

        assertEquals("核心组", service.getMeGroupByDn("g1").getName());
        // The map is keyed by group dn, and the group's name is expected back as the entry's user
        // label.
        assertEquals("核心组", service.getAllMeGroup("").get("g1").getUserLabel());
        // The element's name is expected back as the neName of the first listed entry.
        assertEquals("NE-A", service.getAllManagerment("g1").get(0).getNeName());
    }
}
