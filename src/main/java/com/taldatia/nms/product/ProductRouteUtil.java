/*
 * Static helpers for circuits, their routes, managed elements and termination points, read through
 * JpaClient, plus helpers that build label text. Query helpers place caller strings inside JPQL
 * literals after escapeQuotes. On an exception they print the stack trace and return null instead
 * of throwing. Name helpers split an info string on SysUtil.DN_SEPERATOR and pick one field.
 */
package com.taldatia.nms.product;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.physical.Circuit;
import com.taldatia.nms.valueobject.physical.Managedelement;
import com.taldatia.nms.valueobject.physical.Physicalterminationpoint;
import com.taldatia.nms.valueobject.physical.Route;

import java.util.List;

public class ProductRouteUtil {
    // Doubles single quotes so the value stays inside a JPQL string literal
    private static String escapeQuotes(String value) {
        // Example: A'B becomes A''B. A null passes through unchanged, and string concatenation
        // then writes it as null, so the query compares against the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public static List<Route> findCircuitRoutes(String code) {
        List<Route> routes = null;
        try {
            if (routes == null)
            {
                // Routes are joined to circuits by circuitdn = dn and matched on the circuit
                // number.
                routes = JpaClient.getInstance().findObjects("select r from Route r,Circuit c where r.circuitdn = c.dn and c.circuitno = '"+escapeQuotes(code)+"'");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Null when the query threw an exception.
        return routes;
    }

    public static Circuit findCircuit(String no) {
        List l = null;
        try {
            l = JpaClient.getInstance().findObjects("select c from Circuit c where c.circuitno = '" + escapeQuotes(no)+"'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first of possibly several matches is returned. No match, or a failed query,
        // gives null.
        if (l != null && l.size() > 0)
        {
            return (Circuit) l.get(0);
        }
        return null;
    }

    public static Managedelement findMEByDN(String dn) {
        Managedelement me = null;
        try {
            me = JpaClient.getInstance().findObjectByDN(Managedelement.class, dn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when no element has this DN or the lookup threw an exception.
        return me;
    }

    public static Physicalterminationpoint findPortByDN(String dn) {
        Physicalterminationpoint ptp = null;
        try {
            ptp = JpaClient.getInstance().findObjectByDN(Physicalterminationpoint.class, dn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ptp;
    }
    public static String getPtpNameByDn(String dn) {
        // When no port is found, the DN itself is returned as the label.
        Physicalterminationpoint ptp = findPortByDN(dn);
         if (ptp != null) {
            return ptp.getName();
        }
        return dn;
    }


    public static String checkCTP(String slot) {
        // A null slot gives the label with nothing after it; slot 3 gives the label followed by 3.
        return slot == null ? " 时隙:" : " 时隙:" + slot;
    }

    public static String getMENameFromEndInfo(String info) {
        // String.split takes a regular expression, so DN_SEPERATOR is read as a pattern. With two
        // or more fields the second field (index 1) is returned; otherwise the whole string comes
        // back. A null info throws NullPointerException.
        String[] infos =info.split(SysUtil.DN_SEPERATOR);
        if (infos.length>=2) return infos[1];
         return info;
    }
    public static String getMENameFromCustomerInfo(String info) {
        String[] infos =info.split(SysUtil.DN_SEPERATOR);
        // Like getMENameFromEndInfo, but it needs at least three fields and returns the third
        // (index 2).
        if (infos.length>=3) return infos[2];
        return info;
    }

    public static Managedelement getMEByName(String mename) {
        List<Managedelement> mes = null;
        try {
            mes = JpaClient.getInstance().findObjects("select m from Managedelement m where m.name = '"+escapeQuotes(mename)+"'");
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Returns the first element with this name; with no match or a failed query it returns
        // null.
        if (mes !=null && mes.size()>0) {
            Managedelement me = mes.get(0);
            return me;
        }
        return null;
    }


}
