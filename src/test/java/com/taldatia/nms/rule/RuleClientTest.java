/*
 * Stores rules made of conditions, reads them back by owner and type, and checks that each rule
 * selects the same Managedelement rows in two ways. In the database, createQl turns the rule into
 * JPQL with named parameters. In memory, arbiteObject judges each loaded row. The database URL
 * must be set and the four rows saved before any test touches the data.
 */
package com.taldatia.nms.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.meta.Rule;
import com.taldatia.nms.valueobject.meta.RuleCondition;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules stored as Rule/RuleCondition rows on in-memory H2, turned into JPQL that runs against the
 * Managedelement table, and the same rules judged in memory by arbiteObject.
 */
public class RuleClientTest {

    @BeforeClass
    public static void useInMemoryDatabase() throws Exception {
        // The URL must be set before JpaClient is first used, so that the in-memory database
        // receives all the rows this class saves.
        System.setProperty("nms.db.url", "jdbc:h2:mem:ruleclient;MODE=Oracle;DB_CLOSE_DELAY=-1");
        // Pairs of element name and devicetype; the expected results below are traced from these
        // four rows.
        String[][] mes = {{"alcatel-1", "3"}, {"huawei-2", "1"}, {"zte-3", "5"}, {"alcatel-4", "7"}};
        for (String[] m : mes) {
            Managedelement me = new Managedelement();
            me.setDn("me=" + m[0]);
            me.setName(m[0]);
            me.setDevicetype(Integer.parseInt(m[1]));
            JpaClient.getInstance().saveObject(-1L, me);
        }
    }

    private static RuleCondition condition(Integer type, String lines) {
        RuleCondition c = new RuleCondition();
        c.setConditionType(type);
        c.setValue1(lines);
        return c;
    }

    /**
     * Every rule gets type 1 and the same userdn, which is what findRules looks up further down.
     */
    private static Rule rule(String dn, int conditionType, RuleCondition... conditions) {
        Rule r = new Rule();
        r.setDn(dn);
        r.setType(1);
        r.setUserdn("ronnie");
        r.setConditionType(conditionType);
        r.setRuleConditions(Arrays.asList(conditions));
        return r;
    }

    /** Names matched by the rule's JPQL in the database, then (after "|") by arbiteObject in memory. */
    private static String matches(Rule r) throws Exception {
        // Loads every element in name order and keeps the names for which arbiteObject accepts the
        // rule, so both lists come out in the same order.
        List<String> memory = new ArrayList<String>();
        for (Object o : JpaClient.getInstance().findObjects("select c from Managedelement c order by c.name"))
            if (RuleClient.getInstance().arbiteObject(o, r))
                memory.add(((Managedelement) o).getName());
        return inDatabase(r) + "|" + memory;
    }

    /**
     * createQl fills params with the values of its named parameters and uses "c" as alias, which
     * lets " order by c.name" be appended to it.
     */
    private static List<String> inDatabase(Rule r) throws Exception {
        HashMap params = new HashMap();
        List<String> db = new ArrayList<String>();
        for (Object o : JpaClient.getInstance().findObjects(
                RuleClient.getInstance().createQl(r, Managedelement.class, params) + " order by c.name", "c", params, null, null))
            db.add(((Managedelement) o).getName());
        return db;
    }

    @Test
    public void storedRulesSelectTheSameObjectsInTheDatabaseAndInMemory() throws Exception {
        RuleClient client = RuleClient.getInstance();
        // Condition type 0 joins its lines with AND: alcatel-1 matches both terms (3<5), but
        // alcatel-4 has devicetype 7 and fails the second line.
        client.createRule(rule("rule-and", 0, condition(0, "$name%='alcatel'\n$devicetype<5")));
        // Rule type 1 joins the conditions with OR, and condition type 1 joins its lines with OR.
        // zte-3 passes only the first condition, and huawei-2 (devicetype 1) passes only the
        // second.
        client.createRule(rule("rule-or", 1, condition(0, "$name=='zte-3'"), condition(1, "$devicetype==(1,2)\n$devicetype==99")));
        // "!=" with a list excludes every listed value, so only alcatel-4 (7) is left.
        client.createRule(rule("rule-not-in", 0, condition(0, "$devicetype!=(1,3,5)")));

        List<Rule> rules = client.findRules("ronnie", 1);
        assertEquals(3, rules.size());
        HashMap<String, String> byDn = new HashMap<String, String>();
        for (Rule r : rules)
            byDn.put(r.getDn(), matches(r));
        assertEquals("[alcatel-1]|[alcatel-1]", byDn.get("rule-and"));
        assertEquals("[huawei-2, zte-3]|[huawei-2, zte-3]", byDn.get("rule-or"));
        assertEquals("[alcatel-4]|[alcatel-4]", byDn.get("rule-not-in"));
        // A string "!=" excludes the one named element; this rule is never stored and is only run
        // as JPQL.
        assertEquals("[alcatel-1, alcatel-4, huawei-2]", inDatabase(rule("rule-not", 0, condition(0, "$name!='zte-3'"))).toString());
        // A rule is found by id only for its own userdn; any other owner gets null.
        assertNull(client.findRuleById("someoneelse", rules.get(0).getId()));

        HashMap params = new HashMap();
        // The three stored rules match 1, 2 and 1 elements with no overlap, together all four
        // rows.
        List count = JpaClient.getInstance().findObjects(client.createCountQl(rules, Managedelement.class, params), "c", params, null, null);
        assertEquals(4L, ((Number) count.get(0)).longValue());

        // Looking the rule up again by owner gives the instance that removeRule deletes; two of
        // the three rules remain.
        client.removeRule(client.findRuleById("ronnie", rules.get(0).getId()));
        assertEquals(2, client.findAllRules().size());
    }
}
