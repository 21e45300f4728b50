/*
 * Part of the stand-in for the Oracle database (H2 1.4.199 in Oracle mode): the Hibernate
 * interceptor of the main unit "smartodn" (persistence.xml, property hibernate.ejb.interceptor).
 * Every statement the entity managers prepare passes here; three Oracle forms of the given SQL,
 * which H2 lacks, are turned into H2 SQL that returns the same rows, and every other statement
 * passes untouched:
 * - "from T start with <condition> connect by prior <a> = <b>" (the region subtrees of the report
 *   ReportUtils): the rows of T whose <a> is in a recursive query from the start rows down;
 * - to_date('yyyy-MM-dd', 'YYYY-MM-DD HH24:MI:SS') (the archive's date ranges): that day at
 *   00:00:00, as Oracle reads it;
 * - "from ALL_TAB_COLUMNS" (the archive's header line): H2's INFORMATION_SCHEMA.COLUMNS, with
 *   ORDINAL_POSITION as COLUMN_ID.
 */
package oraclestub;

import java.util.regex.Pattern;

import org.hibernate.EmptyInterceptor;

public class OracleSqlInterceptor extends EmptyInterceptor {

    private static final Pattern CONNECT_BY = Pattern.compile(
            "(?is)\\bfrom\\s+(\\w+)\\s+start\\s+with\\s+(.+?)\\s+connect\\s+by\\s+prior\\s+(\\w+)\\s*=\\s*(\\w+)");

    private static final Pattern DAY_TO_DATE = Pattern.compile(
            "(?i)(to_date\\(\\s*'\\d{4}-\\d{2}-\\d{2})('\\s*,\\s*'YYYY-MM-DD HH24:MI:SS'\\s*\\))");

    private static final Pattern ALL_TAB_COLUMNS = Pattern.compile("(?i)\\bfrom\\s+ALL_TAB_COLUMNS\\b");

    public String onPrepareStatement(String sql) {
        sql = CONNECT_BY.matcher(sql).replaceAll("from $1 where $3 in (with recursive T(k) as (select $3 from $1 where $2"
                + " union all select x.$3 from $1 x, T where x.$4 = T.k) select k from T)");
        sql = DAY_TO_DATE.matcher(sql).replaceAll("$1 00:00:00$2");
        return ALL_TAB_COLUMNS.matcher(sql).replaceAll(
                "from (select TABLE_NAME, COLUMN_NAME, ORDINAL_POSITION COLUMN_ID from INFORMATION_SCHEMA.COLUMNS)");
    }
}
