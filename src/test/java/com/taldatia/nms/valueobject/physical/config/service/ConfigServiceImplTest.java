/*
 * Builds a small configuration tree in an in-memory H2 database: rack, shelf and card types, one
 * rack, one shelf and two cards. They are linked only by ConfigAssign rows naming parent dn, child
 * dn and the child's x and y. parseConfigHierarch is then given the rack as loaded by dn, and must
 * attach each type entity by its dn and each child with its position.
 */
package com.taldatia.nms.valueobject.physical.config.service;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.physical.config.CardConfig;
import com.taldatia.nms.valueobject.physical.config.CardType;
import com.taldatia.nms.valueobject.physical.config.ConfigAssign;
import com.taldatia.nms.valueobject.physical.config.RackConfig;
import com.taldatia.nms.valueobject.physical.config.RackType;
import com.taldatia.nms.valueobject.physical.config.ShelfConfig;
import com.taldatia.nms.valueobject.physical.config.ShelfType;

import org.junit.Test;

/**
 * A rack config resolves to its shelves and their cards through the ConfigAssign rows, each with
 * its type and its position in the parent.
 */
public class ConfigServiceImplTest {

    @Test
    public void resolvesRackShelfAndCards() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:config;DB_CLOSE_DELAY=-1;MODE=Oracle");
        // Type rows are saved first, and the configs refer to them by dn alone; turning those dns
        // into entities is the parser's job.
        save(new RackType(), "rt");
        save(new ShelfType(), "st");
        save(new CardType(), "ct");
        RackConfig rack = new RackConfig();
        rack.setRackTypeDn("rt");
        save(rack, "rack");
        ShelfConfig shelf = new ShelfConfig();
        shelf.setShelfTypeDn("st");
        save(shelf, "shelf");
        for (int i = 1; i <= 2; i++) {
            CardConfig card = new CardConfig();
            card.setCardTypeDn("ct");
            save(card, "card" + i);
            // Card i sits at x = i in the shelf, so card1 is at x 1 and card2 at x 2, which the
            // loop below checks by rebuilding the dn from getSelfX.
            assign("shelf", "card" + i, i, 0);
        }
        // The shelf is placed at y 3 in the rack, and that 3 must come back as the parsed shelf's
        // getSelfY.
        assign("rack", "shelf", 0, 3);

        // The rack is reloaded from the database by dn, so the parser works only from stored rows,
        // not from the objects built above.
        RackConfig parsed = (RackConfig) new ConfigServiceImpl().parseConfigHierarch(
                JpaClient.getInstance().findObjectByDN(RackConfig.class, "rack"));
        assertEquals("rt", parsed.getRackTypeEntity().getDn());
        ShelfConfig parsedShelf = (ShelfConfig) parsed.getChildrenConfigList().get(0);
        assertEquals("st", parsedShelf.getShelfTypeEntity().getDn());
        assertEquals(Integer.valueOf(3), parsedShelf.getSelfY());
        assertEquals(2, parsedShelf.getChildrenConfigList().size());
        for (Object o : parsedShelf.getChildrenConfigList()) {
            CardConfig card = (CardConfig) o;
            assertEquals("ct", card.getCardTypeEntity().getDn());
            // The check holds in any child order, since each card is matched against its own x
            // position.
            assertEquals(card.getDn(), "card" + card.getSelfX());
        }
    }

    /**
     * Every saved object gets its dn here, the key by which configs point to types and assignments
     * point to parent and child.
     */
    private static void save(BObject o, String dn) throws Exception {
        o.setDn(dn);
        JpaClient.getInstance().saveObject(-1L, o);
    }

    private static void assign(String parent, String child, int x, int y) throws Exception {
        ConfigAssign assign = new ConfigAssign();
        assign.setParentConfigDn(parent);
        assign.setChildConfigDn(child);
        assign.setChildX(x);
        assign.setChildY(y);
        // The assignment's own dn joins parent and child, for example shelf-card1, which is unique
        // for each pair in this test.
        save(assign, parent + "-" + child);
    }
}
