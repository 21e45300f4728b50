/*
 * Parses one rule line of the form left, operator, right into an Expression and evaluates it
 * against a Java object. parse picks the grammar by whether the line starts with '$'. Both parsers
 * split out the operator with the same character pattern. parseLeftValue then resolves the left
 * side: through a getter on the object, as a Function, or as the raw text when no object is given.
 * parseRightValue turns the literal into a String, List, Date, Double or Long. eval dispatches on
 * the runtime types of both sides, and recurses after a Function call or after converting Dates to
 * milliseconds.
 */
package com.taldatia.nms.rule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Expression {
    private String operator;
    private Object rightValue;
    private Object leftValue;


    /**
     * A null line gives null. A leading '$' means a plain property test such as "$name=='x'";
     * anything else is read as a function call such as "time($createDate)>12.30".
     */
    public static Expression parse(String txt,Object obj) throws Exception {
        if (txt == null)
            return null;
        txt = txt.trim();
        if (txt.startsWith("$")) {
            return parseSimpleExpression(txt, obj);
        }else{
            return parseSimpleFunctionExpression(txt, obj);
        }
    }

    public static Expression parseSimpleFunctionExpression(String txt,Object obj) throws Exception {
        txt = txt.trim();
        String _leftValue = null;
        String op = null;
        String _rightValue = null;


        // The class matches one or two of the characters !, |, =, <, > and %, and find() takes the
        // leftmost such run. For "hour24($createDate) < 13" the operator is "<", and the left text
        // is everything before its first occurrence, trimmed later by parseLeftValue.
        String p3 = "[!|=|<|>|%]{1,2}";
        Pattern pt3 = Pattern.compile(p3);
        Matcher ma3 = pt3.matcher(txt);
        if(ma3.find()){
            op = ma3.group();
            int idx = ma3.end();
            _rightValue = txt.substring(idx);
            _leftValue = txt.substring(0,txt.indexOf(op));
        }
        return new Expression(parseLeftValue(_leftValue, obj), op, parseRightValue(_rightValue));
    }


    public static Expression parseSimpleExpression(String txt,Object obj) throws Exception {
        txt = txt.trim();
        // The left side must be '$' followed by an identifier: letters, digits, underscore or
        // characters 0x7f to 0xff, not starting with a digit. If the line does not start that way,
        // left, operator and right all stay null.
        String p = "^\\$[a-zA-Z_\\x7f-\\xff][a-zA-Z0-9_\\x7f-\\xff]*";
        Pattern pt = Pattern.compile(p);
        Matcher ma = pt.matcher(txt);
        String _leftValue = null;
        String op = null;
        String _rightValue = null;
        if (ma.find()) {
            _leftValue = ma.group();
            int idx = ma.end();
            txt = txt.substring(idx);
            txt = txt.trim();

            // Anchored with ^, so once the gap after the name is trimmed the operator must come
            // first. The rest of the line, untrimmed, becomes the right side, which
            // parseRightValue trims.
            String p3 = "^[!|=|<|>|%]{1,2}";
            Pattern pt3 = Pattern.compile(p3);
            Matcher ma3 = pt3.matcher(txt);
            if(ma3.find()){
                op = ma3.group();
                idx = ma3.end();
                _rightValue = txt.substring(idx);
            }

        }
        return new Expression(parseLeftValue(_leftValue, obj), op, parseRightValue(_rightValue));
    }

    /**
     * With no object the text comes back unchanged, which is how RuleClient reads field names for
     * queries. With an object, "$name" becomes a call to a public no-argument getter. "f(inner)"
     * becomes a Function wrapping the recursively resolved text between the first '(' and the
     * first ')'. Any other text throws.
     */
    public static Object parseLeftValue(String left,Object obj) throws Exception {
        if (left == null)
            return null;
        if (obj == null) {
            return left;
        } else {
            left = left.trim();
            if (left.startsWith("$")) {
                String name = left.substring(1);
                // Only the first letter is upper-cased, so "$devicetype" calls getDevicetype() and
                // "$createDate" calls getCreateDate().
                String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
                return obj.getClass().getMethod(methodName).invoke(obj);
            }else if (left.indexOf("(") > 0 && left.endsWith(")")){
                String functionName = left.substring(0,left.indexOf("("));
                Object para = parseLeftValue(left.substring(left.indexOf("(") + 1,left.indexOf(")")), obj);
                return new Function(functionName,para);
            }else{
                throw new Exception("unparseable left value : left="+left+" obj="+obj);
            }
        }
    }

    /**
     * The literal's shape chooses the type. 'abc' gives the String abc, and (1,2,3) gives a List
     * of Long 1, 2, 3, each item parsed the same way. [2012-1-1 11:12:12] gives a Date. A bare
     * number gives a Double if it has a dot (12.30 gives 12.3), else a Long; other bare text makes
     * parseLong throw NumberFormatException.
     */
    public static Object parseRightValue(String txt) {
        if (txt == null)
            return null;
        txt = txt.trim();
        if (txt.startsWith("'") && txt.endsWith("'")) {
            return txt.substring(1, txt.length() - 1);
        } else if (txt.startsWith("(") && txt.endsWith(")")) {
            txt = txt.substring(1, txt.length() - 1);
            // Splitting on every comma means no item can contain a comma, even inside quotes.
            String[] vs = txt.split(",");
            List list = new ArrayList();
            for (String s : vs) {
                list.add(parseRightValue(s));
            }
            return list;
        } else if (txt.startsWith("[") && txt.endsWith("]")) {
            txt = txt.substring(1, txt.length() - 1);
            txt = txt.trim();
            Date time = null;
            // Patterns are tried from most to least precise, and each is created here in the
            // default time zone. A value with hours and minutes only fails the first pattern and
            // is read by the second; a bare date reaches the third and means midnight.
            try {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(txt);
            } catch (ParseException e) {
                try {
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(txt);
                } catch (ParseException e1) {
                    try {
                        time = new SimpleDateFormat("yyyy-MM-dd").parse(txt);
                    } catch (ParseException e2) {
                        throw new IllegalArgumentException("unparseable date value : " + txt, e2);
                    }
                }
            }
            return time;
        } else {
            txt = txt.trim();
            if(txt.contains(".")){
                return Double.parseDouble(txt);
            }
            return Long.parseLong(txt);
        }
    }

    public Expression(Object leftValue, String operator, Object rightValue) {
        this.operator = operator;
        this.rightValue = rightValue;
        this.leftValue = leftValue;
    }

    /**
     * Branches are tried in order and the first whose types and operator fit wins. Numbers compare
     * as doubles, so Long 3 equals Integer 3 or Double 3.0. A Function left side is invoked and
     * the Expression rebuilt with its result. Two Dates are rebuilt as millisecond Longs and so
     * reach the numeric branches. Any other pairing, such as a String with '<', throws.
     */
    public boolean eval() throws Exception {
        if (leftValue instanceof String && operator.trim().equals("==")) {
            // With a list on the right, == means membership: "$name==('a','b')" is true when the
            // value equals either item.
            return rightValue instanceof Collection ? ((Collection) rightValue).contains(leftValue) : leftValue.equals(rightValue);
        } else if (leftValue instanceof String && operator.trim().equals("%=")) {
            // %= is substring containment of the right text's string form anywhere in the left
            // String.
            return ((String) leftValue).contains(rightValue.toString());
        }else if (leftValue instanceof Number && rightValue instanceof Collection&& operator.trim().equals("==")) {
            Collection vs = (Collection) rightValue;
            for (Object v : vs) {
                if (((Number) leftValue).doubleValue() == ((Number) v).doubleValue())
                    return true;
            }
            return false;
        }else if (leftValue instanceof Number && rightValue instanceof Collection&& operator.trim().equals("!=")) {
            Collection vs = (Collection) rightValue;
            for (Object v : vs) {
                if (((Number) leftValue).doubleValue() == ((Number) v).doubleValue())
                    return false;
            }
            return true;
        } else if (leftValue instanceof Number && rightValue instanceof Number && operator.trim().equals("==")) {
            return ((Number) leftValue).doubleValue() == ((Number) rightValue).doubleValue();
        } else if (leftValue instanceof Number && rightValue instanceof Number && operator.trim().equals(">")) {
            return ((Number) leftValue).doubleValue() > ((Number) rightValue).doubleValue();
        } else if (leftValue instanceof Number && rightValue instanceof Number && operator.trim().equals("<")) {
            return ((Number) leftValue).doubleValue() < ((Number) rightValue).doubleValue();
        } else if (leftValue instanceof Number && rightValue instanceof Number && operator.trim().equals(">=")) {
            return ((Number) leftValue).doubleValue() >= ((Number) rightValue).doubleValue();
        } else if (leftValue instanceof Number && rightValue instanceof Number && operator.trim().equals("<=")) {
            return ((Number) leftValue).doubleValue() <= ((Number) rightValue).doubleValue();
        } else if (leftValue instanceof Function) {
            return new Expression( ((Function) leftValue).invoke(),operator,rightValue).eval();
        } else if (leftValue instanceof Date && rightValue instanceof Date ) {
            return new Expression( ((Date) leftValue).getTime(),operator,((Date) rightValue).getTime()).eval();
        } else
            throw new Exception("unhandled leftValue : " + leftValue + " with operator : " + operator+ " rightValue : "+rightValue);
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Object getRightValue() {
        return rightValue;
    }

    public void setRightValue(Object rightValue) {
        this.rightValue = rightValue;
    }

    public Object getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(Object leftValue) {
        this.leftValue = leftValue;
    }

    /**
     * Runs the anchored operator pattern from parseSimpleExpression on a sample text and prints
     * any operator found at the very start.
     */
    public static void main(String[] args) {
        String p = "^[!|=|<|>|%]{1,2}";
        Pattern pt = Pattern.compile(p);
        Matcher ma = pt.matcher(" < [2012-1-1 11:12:12]");
        if (ma.find()) {
            System.out.println( ma.group());
        }
    }
}
