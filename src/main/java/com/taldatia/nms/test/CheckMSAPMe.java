/*
 * Collects the managed element names in the three A-end and three Z-end info fields of every
 * RProductRentline, and reports the names that have no Managedelement. Each field yields at most
 * one name. Null, empty and the two placeholder values are skipped; any other value is split on
 * SysUtil.DN_SEPERATOR, and the second piece is taken, or the whole field when there are fewer
 * than two pieces. Names that are not found go to standard error, and their count goes to standard
 * output.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RProductRentline;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CheckMSAPMe {
    public static void main(String[] args) throws Exception {



        List<RProductRentline> pds = JpaClient.getInstance().findObjects("select c from RProductRentline c");
        // Using a set means a name that appears in many lines or ends is queried and counted only
        // once.
        Set<String> meNames = new HashSet();
        for (RProductRentline pd : pds) {
            String aendinfo1 = pd.getAend1info();
            if (aendinfo1 != null && aendinfo1.length() > 0 && !aendinfo1.equals("<><><><>") && !aendinfo1.equals("<><>null<><>")) {
                // split treats DN_SEPERATOR as a regular expression and drops trailing empty
                // pieces.
                String[] cs = aendinfo1.split(SysUtil.DN_SEPERATOR);
                if (cs != null){
                    // With two or more pieces, the second piece is the name; for example, [p0,
                    // me1, p2] gives me1. An empty second piece adds nothing and does not fall
                    // back to the whole field.
                    if (cs.length >= 2){
                        if (cs[1] != null && !cs[1].isEmpty()){
                            meNames.add(cs[1]);
                        }
                    }else{
                        // With fewer than two pieces, as when the separator is absent, the whole
                        // field is taken as the name.
                        meNames.add(aendinfo1);
                    }
                }

            }

            // The remaining five fields are parsed in exactly the same way as the first.
            String aendinfo2 = pd.getAend2info();
            if (aendinfo2 != null && aendinfo2.length() > 0 && !aendinfo2.equals("<><><><>") && !aendinfo2.equals("<><>null<><>")) {
                String[] cs = aendinfo2.split(SysUtil.DN_SEPERATOR);
                if (cs != null){
                    if (cs.length >= 2){
                        if (cs[1] != null && !cs[1].isEmpty()){
                            meNames.add(cs[1]);
                        }
                    }else{
                        meNames.add(aendinfo2);
                    }
                }

            }

            String aendinfo3 = pd.getAend3info();
            if (aendinfo3 != null && aendinfo3.length() > 0 && !aendinfo3.equals("<><><><>")&& !aendinfo3.equals("<><>null<><>")) {
                String[] cs = aendinfo3.split(SysUtil.DN_SEPERATOR);
                if (cs != null){
                    if (cs.length >= 2){
                        if (cs[1] != null && !cs[1].isEmpty()){
                            meNames.add(cs[1]);
                        }
                    }else{
                        meNames.add(aendinfo3);
                    }
                }

            }

            String zendinfo1 = pd.getZend1info();
            if (zendinfo1 != null && zendinfo1.length() > 0 && !zendinfo1.equals("<><><><>") && !zendinfo1.equals("<><>null<><>")) {
                String[] cs = zendinfo1.split(SysUtil.DN_SEPERATOR);
                if (cs != null){
                    if (cs.length >= 2){
                        if (cs[1] != null && !cs[1].isEmpty()){
                            meNames.add(cs[1]);
                        }
                    }else{
                        meNames.add(zendinfo1);
                    }
                }

            }

            String zendinfo2 = pd.getZend2info();
            if (zendinfo2 != null && zendinfo2.length() > 0 && !zendinfo2.equals("<><><><>") && !zendinfo2.equals("<><>null<><>")) {
                String[] cs = zendinfo2.split(SysUtil.DN_SEPERATOR);
                if (cs != null){
                    if (cs.length >= 2){
                        if (cs[1] != null && !cs[1].isEmpty()){
                            meNames.add(cs[1]);
                        }
                    }else{
                        meNames.add(zendinfo2);
                    }
                }

            }

            String zendinfo3 = pd.getZend3info();
            if (zendinfo3 != null && zendinfo3.length() > 0 && !zendinfo3.equals("<><><><>")&& !zendinfo3.equals("<><>null<><>")) {
                String[] cs = zendinfo3.split(SysUtil.DN_SEPERATOR);
                if (cs != null){
                    if (cs.length >= 2){
                        if (cs[1] != null && !cs[1].isEmpty()){
                            meNames.add(cs[1]);
                        }
                    }else{
                        meNames.add(zendinfo3);
                    }
                }

            }




        }

        // Counts distinct names with no match, because each set entry is queried only once.
        int count = 0;
        for (String meName : meNames) {
            List l = JpaClient.getInstance().findObjects("select m from Managedelement m where m.name = '" + meName + "'");
            if (l == null || l.size() == 0) {
                System.err.println("Failed to find managedelement meName:" + meName);
                count++;
            }
        }
        System.out.println("Failed to find count:" + count);


    }

}
