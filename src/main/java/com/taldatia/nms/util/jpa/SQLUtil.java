/*
 * Converts between id arrays and lists, and writes id lists as SQL IN or NOT IN text.
 * getAllSqlList splits long lists into separate full statements, each one the given sql plus one
 * id group. generateInSql returns a single condition whose groups are joined with OR. In both, ids
 * are written as their toString text with no quoting.
 */
package com.taldatia.nms.util.jpa;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SQLUtil {
    /**
     * Threshold and group size for getAllSqlList; a list shorter than this goes into one
     * statement.
     */
    public static final int SQL_IN_LIMIT = 900;

    public static List<Long> longArrayToArrayList(long[] ids) {
        ArrayList<Long> result = new ArrayList<Long>();
        // A null array gives an empty list rather than null.
        for (int i = 0; ids != null && i < ids.length; i++) {
            result.add(new Long(ids[i]));
        }
        return result;
    }

    public static long[] listToLongArray(List list) {
        if ( list == null)
            return null;
        long[] result = new long[list.size()];
        for (int i = 0; i < result.length; i++) {
            // Each element must be a Long: any other type throws ClassCastException, and a null
            // element throws NullPointerException on unboxing.
            result[i] = (Long) list.get(i);
        }
        return result;
    }
    public static long[] VectorToLongArray(Vector list) {
        if ( list == null)
            return null;
        long[] result = new long[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (Long) list.get(i);
        }
        return result;
    }

    public static List<String> getAllSqlList(List<Long> idList, String sql,String id ) {
        return getAllSqlList(idList, sql, id, true);
    }
    /**
     * idList must be non-null, because its size is read before any null check; an empty list
     * returns an empty result.
     */
    public static List<String> getAllSqlList(List<Long> idList, String sql,String id ,boolean in) {
        ArrayList<String> result = new ArrayList<String>();
        String inStr = in ? " in " : " not in ";
            if (idList.size() >= SQL_IN_LIMIT) {
                String groupString = "";
                for (int i = 0; idList != null && i < idList.size(); i++) {
                    groupString += idList.get(i).toString();
                    // && binds tighter than ||, so a group closes at each nonzero multiple of 900
                    // or at the last id. The first group therefore holds indices 0 to 900, which
                    // is 901 ids; with 1000 ids the two statements cover 901 and 99 ids.
                    if (i != 0 && (i % SQL_IN_LIMIT == 0) || i == idList.size() - 1) {
                        result.add(sql + " and " + id + inStr + " (" + groupString + ")");
                        groupString = "";
                    } else if (i != idList.size() - 1) {
                        groupString += ",";
                    }
                }
            } else {
                String allIds = "";
                for (int i = 0; idList != null && i < idList.size(); i++) {
                    allIds += idList.get(i).toString();
                    if (i != idList.size() - 1) {
                        allIds += ",";
                    }
                }
                if (!allIds.equals(""))result.add(sql + " and " + id + inStr + "(" + allIds + ")");

            }
        return result;
    }

    /**
     * Builds an IN condition for the field, split into OR-joined groups every 998 entries.
     * @param field
     * @param inList
     * @return the condition, or null for a null or empty list
     */
    public static String generateInSql(String field,List inList){
            // A split follows each nonzero multiple of 998 that is not the last index, so the
            // first group holds 999 values and each later group 998. The single-element call in
            // main prints ( id in ( 0  ) ).
            if(inList==null||inList.size()==0)return null;
            StringBuffer sql = new StringBuffer();
            sql.append("( "+field+" in ( ");
            for(int idx=0;idx<inList.size();idx++){
                sql.append(""+inList.get(idx).toString());
                if(idx==0&&inList.size()==1){
                    sql.append(" ")  ;
                }else if(idx != 0&&((idx==inList.size()-1)||idx%998==0)){
                    sql.append(" ");
                }else{
                    sql.append(",");
                }

                if(idx>0&&idx%998==0&&idx!=inList.size()-1){
                    sql.append(" ) or "+field+" in ( ");
                }
            }
            sql.append(" ) )");
            return sql.toString();
    }

    public static void main(String[] args) {
        List v  = new ArrayList();
        for (int i = 0; i < 1; i++) {
            v.add(i);
        }
        String sql = generateInSql("id",v);
        System.out.println(sql);
    }
}
