/*
 * Loads and stores rules through the JPA client, and turns a rule's conditions into either query
 * text or an in-memory verdict. A rule's conditions and events are separate rows linked by the
 * rule's dn. So each finder runs one query for the rules plus two per rule to attach them, and
 * create and remove handle the children with the rule. Each condition holds one expression per
 * line in value1. createQl and createCountQl compile those lines into a query whose parameters go
 * into a caller's map; convertFilter copies them into a name-to-value map; arbiteObject evaluates
 * them against an object with Expression.
 */
package com.taldatia.nms.rule;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.meta.Rule;
import com.taldatia.nms.valueobject.meta.RuleCondition;
import com.taldatia.nms.valueobject.meta.RuleEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RuleClient {
    /**
     * A left name must match this whole pattern before it is joined into query text as "c." plus
     * the name.
     */
    private static final Pattern FIELD_NAME = Pattern.compile("[a-zA-Z_\\x7f-\\xff][a-zA-Z0-9_\\x7f-\\xff]*");
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static RuleClient ourInstance = new RuleClient();

    public static RuleClient getInstance() {
        return ourInstance;
    }

    private RuleClient() {
    }

    public List<Rule> findRules(String loginName,int ruleType) throws Exception {
        // The numeric type goes in as a literal. The login name is quoted with each single quote
        // doubled, so a'b becomes 'a''b'.
        String ql = "select c from Rule c where c.type = "+ruleType ;
        if (loginName!= null)
            ql += " and userdn = '"+loginName.replace("'", "''") +"'";
        // A null result is returned as is. Otherwise every rule gets its condition and event lists
        // from two more queries keyed by its dn.
        List<Rule> rules = (List<Rule>) JpaClient.getInstance().findObjects(ql);
        if (rules != null){
            for (Rule rule : rules) {
                List<RuleCondition> conditions = (List<RuleCondition>) JpaClient.getInstance().findObjects("select c from RuleCondition c where c.ruleDn = '" + rule.getDn() + "'");
                rule.setRuleConditions(conditions);

                List<RuleEvent> events = (List<RuleEvent>) JpaClient.getInstance().findObjects("select c from RuleEvent c where c.ruleDn = '" + rule.getDn() + "'");
                rule.setRuleEvents(events);
            }
        }
        return rules;
    }


    public List<Rule> findAllRules() throws Exception {
        String ql = "select c from Rule c " ;
        List<Rule> rules = (List<Rule>) JpaClient.getInstance().findObjects(ql);
        if (rules != null){
            for (Rule rule : rules) {
                List<RuleCondition> conditions = (List<RuleCondition>) JpaClient.getInstance().findObjects("select c from RuleCondition c where c.ruleDn = '" + rule.getDn() + "'");
                rule.setRuleConditions(conditions);

                List<RuleEvent> events = (List<RuleEvent>) JpaClient.getInstance().findObjects("select c from RuleEvent c where c.ruleDn = '" + rule.getDn() + "'");
                rule.setRuleEvents(events);
            }
        }
        return rules;
    }

    public Rule findRuleById(String loginName,int ruleId) throws Exception {
        // Widens the int to a Long so both overloads share one query.
        return findRuleById(loginName,Long.valueOf(ruleId));
    }
    public Rule findRuleById(String loginName,Long ruleId) throws Exception {
        String ql = "select c from Rule c where c.id = "+ruleId;
        if (loginName!= null)
            ql += " and userdn = '"+loginName.replace("'", "''")+"'" ;
        List<Rule> found = (List<Rule>) JpaClient.getInstance().findObjects(ql);
        // Only the first match is used; with none the method returns null without loading any
        // children.
        Rule rule = (found == null || found.isEmpty()) ? null : found.get(0);
        if (rule == null)
            return null;
        List<RuleCondition> conditions = (List<RuleCondition>)
                JpaClient.getInstance().findObjects("select c from RuleCondition c where c.ruleDn = '"+rule.getDn()+"'");

        rule.setRuleConditions(conditions);

        List<RuleEvent> events = (List<RuleEvent>)
                JpaClient.getInstance().findObjects("select c from RuleEvent c where c.ruleDn = '"+rule.getDn()+"'");

        rule.setRuleEvents(events);
        return rule;
    }




    public Rule createRule(Rule rule)  throws Exception{
        // Each child takes the dn of the object saveObject returns and is then saved itself, which
        // links it to the new rule. The caller's children are modified by this. The returned rule
        // carries the saved copies, as empty lists when the input had none.
        Rule newRule = (Rule) JpaClient.getInstance().  saveObject(-1L,rule);
        List<RuleCondition> ruleConditions = rule.getRuleConditions();
        List<RuleCondition> newRuleConditions = new ArrayList<RuleCondition>();
        List<RuleEvent> newRuleEvents = new ArrayList<RuleEvent>();
        if (ruleConditions!= null){
            for (RuleCondition rc : ruleConditions) {
                rc.setRuleDn(newRule.getDn());
                newRuleConditions.add((RuleCondition) JpaClient.getInstance().saveObject(-1L,rc));
            }
        }
        List<RuleEvent> ruleEvents = rule.getRuleEvents();
        if (ruleEvents!= null){
            for (RuleEvent rc : ruleEvents) {
                rc.setRuleDn(newRule.getDn());
                newRuleEvents.add((RuleEvent) JpaClient.getInstance().saveObject(-1L,rc));
            }
        }
        newRule.setRuleConditions(newRuleConditions);
        newRule.setRuleEvents(newRuleEvents);
        return newRule;
    }

    /**
     * Removes only the children attached to the passed object, then the rule itself; if both lists
     * are null, only the rule is removed.
     */
    public Rule removeRule(Rule rule) throws Exception {
        List<RuleCondition> ruleConditions = rule.getRuleConditions();
        if (ruleConditions != null){
            for (RuleCondition rc : ruleConditions) {
                JpaClient.getInstance().removeObject(rc);
            }
        }

        List<RuleEvent> ruleEvents = rule.getRuleEvents();
        if (ruleEvents != null){
            for (RuleEvent rc : ruleEvents) {
                JpaClient.getInstance().removeObject(rc);
            }
        }
        JpaClient.getInstance().removeObject(rule);
        return rule ;
    }


    public String createQl(Rule rule,Class cls,HashMap map) throws Exception {
        List list = new ArrayList();
        list.add(rule);
        return createQl(list,cls,map);
    }

    /**
     * Each rule adds " or ( 1=1 ... )" after a false seed. An empty rule list therefore selects no
     * rows, and a row matches when any rule matches. The map collects the named parameters the
     * text refers to.
     */
    public String createCountQl(List<Rule> rules,Class cls,HashMap map) throws Exception {
        String ql = "select count(c.id) from "+cls.getName()+" c where ( ( 1 = 0 ) " ;
        for (int i = 0; i < rules.size(); i++) {
            Rule rule = rules.get(i);
            ql += " or ( 1=1 ";
            ql += getQlString(rule, map);
            ql +=  " )" ;
        }
        ql += " ) " ;

        return ql;
    }

    /**
     * Same text as createCountQl but selecting the entities. For one and-rule with the single line
     * $name=='a' and an empty map, the result is, spacing aside, "select c from <class name> c
     * where ( ( 1 = 0 ) or ( 1=1 and ( 1=1 and c.name = :para0 ) ) )", with para0 bound to a.
     */
    public String createQl(List<Rule> rules,Class cls,HashMap map) throws Exception {
        String ql = "select c from "+cls.getName()+" c where ( ( 1 = 0 ) " ;
        for (int i = 0; i < rules.size(); i++) {
            Rule rule = rules.get(i);
            ql += " or ( 1=1 ";
            ql += getQlString(rule, map);
            ql +=  " )" ;
        }
        ql += " ) " ;

        return ql;
    }

    private String getQlString(Rule rule,HashMap map) throws Exception {
        List<RuleCondition> rcs = rule.getRuleConditions();
        // A rule type of 0 joins its conditions with and; null or any other value joins them with
        // or. In or mode a rule with no conditions reduces to 1=0 and matches nothing. In and mode
        // it adds nothing and matches everything.
        int conditionType = rule.getConditionType() == null?-1: rule.getConditionType().intValue();
        // OR conditions are grouped under a false seed, so the rule's "1=1" does not make them always true
        String ql = conditionType == 0 ? "" : " and ( 1=0 ";
        String ct = " or ";
        if (conditionType == 0){
            ct = " and ";
        }
        if (rcs!= null){
            int paraIdx = 0;
            for (RuleCondition rc : rcs) {
                String value1 = rc.getValue1();
                String[] txts = value1.split("\n");
                int conditionType2 = rc.getConditionType() == null?-1:rc.getConditionType().intValue();
                // A condition type of 1 ors its lines under a 1=0 seed; null or any other value
                // ands them under 1=1.
                String ct0 = conditionType2 == 1?" or ":" and ";
                String rcQl = conditionType2 == 1 ? "( 1=0 " : "( 1=1 ";
                if (txts != null){
                    for (String txt : txts) {
                        String elq = parseExpLine(txt,map,paraIdx++);
                        rcQl += ct0;
                        rcQl += elq;
                    }
                }
                rcQl += " )";

                ql +=  ct;
                ql += rcQl;
            }
        }
        if (conditionType != 0)
            ql += " )";
        return ql;
    }

    /**
     * Flattens every line of every condition into map entries keyed by field name, ignoring the
     * and/or types. A later line for the same name replaces an earlier one.
     */
    public void convertFilter(Rule rule,Class cls,Map map) throws Exception {
        List<RuleCondition> rcs = rule.getRuleConditions();
        int conditionType = rule.getConditionType() == null?-1: rule.getConditionType().intValue();

        if (rcs!= null){
            int paraIdx = 0;
            for (RuleCondition rc : rcs) {
                String value1 = rc.getValue1();
                String[] txts = value1.split("\n");

                if (txts != null){
                    for (String txt : txts) {
                        parseExpLineMap(txt,map,paraIdx++);
                    }
                }
            }
        }
    }


    private String parseExpLine(String txt,HashMap map,int paraIdx) throws Exception {
        // rules of one query share the map, so the parameter number runs on across rules
        paraIdx = map.size();
        // Parsed with no object, so the left side stays as raw text such as "$name". A line that
        // does not parse leaves it null and throws below. A function form such as
        // "time($createDate)" stays a String but fails the identifier check.
        Expression exp = Expression.parse(txt,null);
        if (! (exp.getLeftValue() instanceof String))
        {
            System.out.println(exp.getLeftValue());
            throw new Exception ("unCreateable RuleCondition ,leftvalue = " +  exp.getLeftValue());
        }
        String left = exp.getLeftValue().toString().trim();
        if (left.startsWith("$"))
            left = left.substring(1);
        if (!FIELD_NAME.matcher(left).matches())
            throw new Exception ("unCreateable RuleCondition ,leftvalue = " +  exp.getLeftValue());
        String rightQL = null;
        String op = exp.getOperator().trim();
        Object right = exp.getRightValue();
        // String right values always become named parameters. %= turns into like, with the text
        // wrapped in %, so 'ab' is bound as %ab%. == becomes =, != becomes <>, and other operators
        // such as < pass through.
        if (op.equals("%=") && right instanceof String ){
            op = " like ";
            rightQL = ":para"+paraIdx;
            map.put("para"+paraIdx,"%"+right+"%");
        }else if (op.equals("==") && right instanceof String ){
            op = " = ";
            rightQL = ":para"+paraIdx;
            map.put("para"+paraIdx,right);
        }else if (right instanceof String ){
            op = op.equals("!=") ? " <> " : op;
            rightQL = ":para"+paraIdx;
            map.put("para"+paraIdx,right);
        }
        if (left == "location"){
            System.out.println("");
        }else if ((op.equals("==") || op.equals("!=")) && right instanceof Collection ){
            op = op.equals("==") ? " in " : " not in ";
            rightQL = toInString((Collection) right);
        }else if (right instanceof Date){
            op = op.equals("==") ? " = " : op;
            rightQL = ":para"+paraIdx  ;
            map.put("para"+paraIdx,right);
        }else if (right instanceof Number){
            // numbers go in as literals, like the in-lists (a Long parameter fails on int fields)
            rightQL = right.toString();
            op = op.equals("==") ? " = " : op;
        }
        return "c."+left+" "+op+" "+rightQL;
    }

    private void parseExpLineMap(String txt,Map map,int paraIdx) throws Exception {
        Expression exp = Expression.parse(txt,null);
        if (! (exp.getLeftValue() instanceof String))
            throw new Exception ("unCreateable RuleCondition ,leftvalue = " +  exp.getLeftValue());
        String left = exp.getLeftValue().toString().trim();
        if (left.startsWith("$"))
            left = left.substring(1);
        Object right = exp.getRightValue();
        String op = exp.getOperator().trim();

        if (left.toString().equals("firstoccurrence"))
            System.out.println("***********");
        // A >= bound on firstoccurrence goes under its own key, so it and another firstoccurrence
        // line land in separate entries.
        if (left.toString().equals("firstoccurrence") && op.equals(">=")){
            map.put("beginfirstoccurrence",right );
        }else{
            map.put(left,right );
        }


    }


    /**
     * Items are joined into one literal list closed with '-2'. So [1,2] gives (1,2,'-2'), and an
     * empty list still gives ('-2') rather than empty brackets.
     */
    private String toInString(Collection list) throws Exception {
        String str = "(";
        for (Object o : list) {
           str+="" + toInLiteral(o)+",";
        }
        str = str+"'-2')";
        return str;
    }

    /**
     * Each item is turned back into text and re-parsed as a right-hand literal. Numbers are
     * written bare, Strings in quotes with single quotes doubled, and any other result throws.
     */
    private String toInLiteral(Object o) throws Exception {
        Object v = Expression.parseRightValue(String.valueOf(o));
        if (v instanceof Number)
            return v.toString();
        if (v instanceof String)
            return "'" + ((String) v).replace("'", "''") + "'";
        throw new Exception("unCreateable RuleCondition ,value = " + o);
    }




    /**
     * Evaluates the rule against the object in memory. A rule type of 0 ands its conditions;
     * anything else, null included, ors them. A condition type of 0 or null ands its lines;
     * anything else ors them. Null conditions give true, while an empty list in or mode gives
     * false.
     */
    public boolean arbiteObject(Object obj, Rule rule) throws Exception {
        List<RuleCondition> conditions = rule.getRuleConditions();
        boolean ruleResult = true;
        if (conditions != null){
            int ruleConditionType = rule.getConditionType() == null?1: rule.getConditionType().intValue();
            // The seed is true for and and false for or, so the first condition alone decides the
            // running result.
            ruleResult = ruleConditionType == 0;
            for (RuleCondition condition : conditions) {
                boolean conditionResult = true;
                String value1 = condition.getValue1();
                String[] lines = value1.split("\n");
                if (lines != null){
                    int lineConditionType = condition.getConditionType() == null?0:condition.getConditionType().intValue();
                    conditionResult = lineConditionType == 0;
                    for (String line : lines) {
                        // Every line is evaluated even after the outcome is settled, so an
                        // exception from any line, such as a missing getter, still propagates.
                        boolean b = Expression.parse(line, obj).eval();
                        if (lineConditionType == 0){
                            conditionResult = conditionResult && b;
                        }else{
                            conditionResult = conditionResult || b;
                        }
                    }
                }
                // For example, in an or-rule a condition with and-lines true and false gives
                // false, a second condition with one true line gives true, and the rule is true.
                if (ruleConditionType == 0){
                    ruleResult = ruleResult && conditionResult;
                }else{
                    ruleResult = ruleResult || conditionResult;
                }
            }
        }
        return ruleResult;
    }

}
