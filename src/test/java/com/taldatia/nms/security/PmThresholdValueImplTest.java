/*
 * Gets the two threshold services by name from NamingUtil in local mode, stores a rule directly
 * through JpaClient and a value tied to it, then checks listing and deletion. The system
 * properties must be set before the first NamingUtil lookup, because they decide which classes
 * serve the names.
 */
package com.taldatia.nms.security;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.NamingUtil;
import com.taldatia.nms.valueobject.domain.PmThresholdRule;
import com.taldatia.nms.valueobject.domain.PmThresholdValue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The threshold services of the hippo container (nms.pmthresholdrule, nms.pmthresholdvalue):
 * rules are listed and deleted, values are stored, listed by rule and deleted.
 */
public class PmThresholdValueImplTest {

    @Test
    public void storesListsAndDeletesThresholds() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:pmthreshold;DB_CLOSE_DELAY=-1;MODE=Oracle");
        System.setProperty("spring.profiles.active", "client");
        System.setProperty("service.local", "true");
        // The numbered service.local entries list the implementation classes that local mode
        // starts.
        System.setProperty("service.local.1", PmThresholdRuleImpl.class.getName());
        System.setProperty("service.local.2", PmThresholdValueImpl.class.getName());
        PmThresholdRuleIFC rules = (PmThresholdRuleIFC) NamingUtil.getAnyOneService("nms.pmthresholdrule");
        PmThresholdValueIFC values = (PmThresholdValueIFC) NamingUtil.getAnyOneService("nms.pmthresholdvalue");
        // The rule is saved directly and has no fields set; only its generated id is used, as the
        // value's link to it.
        PmThresholdRule rule = (PmThresholdRule) JpaClient.getInstance().saveObject(-1L, new PmThresholdRule());

        PmThresholdValue value = new PmThresholdValue();
        value.setInfo("光功率");
        value.setLowValue(-28.0);
        value.setHighValue(-8.0);
        value.setPmThreasholdRuleId(rule.getId());
        // Insert returns the number of values stored, here one for the single-element list.
        assertEquals(1, values.insertPmThresholdValue(Arrays.asList(value)));
        assertEquals(1, rules.getAllPmThresholdRule().size());
        // The lookup takes the rule id as an int and returns only the values linked to that rule,
        // so the id plus one below gives an empty list.
        List<PmThresholdValue> ofRule = values.getAllPmThresholdValueById(rule.getId().intValue());
        assertEquals(1, ofRule.size());
        assertEquals(-8.0, ofRule.get(0).getHighValue(), 0);
        assertEquals(0, values.getAllPmThresholdValueById(rule.getId().intValue() + 1).size());

        // Each delete returns the number of rows removed, and afterwards both tables are empty.
        assertEquals(1, values.deletePmThresholdValue(ofRule.get(0).getId()));
        assertEquals(1, rules.deletePmThresholdRule(rule.getId()));
        assertEquals(0, values.getAllPmThresholdValue().size());
        assertEquals(0, rules.getAllPmThresholdRule().size());
    }
}
