package com.taldatia.nms.publics.identity;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.meta.MetaConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Id banks kept as MetaConfig rows of type SEQUENCE, on in-memory H2.
 */
public class SequenceUtilTest {

    @BeforeClass
    public static void useInMemoryDatabase() {
        System.setProperty("nms.db.url", "jdbc:h2:mem:sequence;MODE=Oracle;DB_CLOSE_DELAY=-1");
    }

    @Test
    public void idsComeFromBanksOfTenReservedInTheDatabase() throws Exception {
        // a row of another type with the same name must not be touched by the bank
        MetaConfig other = new MetaConfig();
        other.setDn("shortcut-order");
        other.setType("SHORTCUT");
        other.setName("ORDER");
        other.setValue("menu.order");
        JpaClient.getInstance().saveObject(-1L, other);

        SequenceUtil util = SequenceUtil.getInstance();
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < 12; i++)
            ids.add(util.getNextSeqId("order"));
        assertEquals(Long.valueOf(1000), ids.get(0));
        assertEquals(Long.valueOf(1011), ids.get(11));
        // the same bank, whatever the case of the name
        assertEquals("[1012, 1013, 1014, 1015, 1016, 1017, 1018, 1019]", util.getNextSequences("ORDER").toString());
        assertEquals(1020L, util.getNextSeqId("Order"));
        assertEquals(1000L, util.getNextSeqId("invoice"));

        assertEquals("[1030]", JpaClient.getInstance().findObjects(
                "select c.value from MetaConfig c where c.name = 'ORDER' and c.type = 'SEQUENCE'").toString());
        assertEquals("menu.order", JpaClient.getInstance().findObjectByDN(MetaConfig.class, "shortcut-order").getValue());
    }
}
