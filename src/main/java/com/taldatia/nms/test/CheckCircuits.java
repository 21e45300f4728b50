/*
 * Writes to err.log the rental lines whose circuit codes have no matching Circuit, or whose
 * Circuit has no Route. It first groups every code from each RProductRentline's five circuit
 * fields under a "customer --- name" key. It then looks up each code's Circuit by circuitno, and
 * for a found circuit it looks up a Route by the circuit's dn. Problems are printed under a header
 * line for their key; the header is written once, before the key's first problem, and a blank line
 * ends the group.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.physical.Circuit;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CheckCircuits {
    public static void main(String[] args) throws Exception {

        System.setErr(new PrintStream(new FileOutputStream("err.log")));
        // Standard output goes to the same stream, so the closing "end!!!" also lands in err.log.
        System.setOut(System.err);

        List<RProductRentline> pds = JpaClient.getInstance().findObjects("select c from RProductRentline c where c.circuitcode is not null");
        HashMap<String,ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
        for (RProductRentline pd : pds) {
            // Lines that share a customer name and a line name pool their codes in one list. For
            // example, customer "X" and name "Y" give the key "X --- Y".
            String key = pd.getCustomername()+" --- "+pd.getName();
            ArrayList<String> codes = map.get(key);
            if (codes == null) {
                codes = new ArrayList<String>();
                map.put(key,codes);
            }
            String cirs = pd.getCircuitcode();
            if (cirs != null && cirs.length() > 0){
                // A value such as "C1,C2" yields C1 and C2. Pieces are not trimmed and duplicates
                // are kept, so a repeated code is queried and reported again.
                String[] cs = cirs.split(",");
                if (cs != null){

                    codes.addAll(Arrays.asList(cs));

                }
            }

            // The other four circuit number fields are split and merged in the same way.
            cirs = pd.getCircuitno2();
            if (cirs != null && cirs.length() > 0){
                String[] cs = cirs.split(",");
                if (cs != null){

                    codes.addAll(Arrays.asList(cs));

                }
            }

            cirs = pd.getCircuitno3();
            if (cirs != null && cirs.length() > 0){
                String[] cs = cirs.split(",");
                if (cs != null){

                    codes.addAll(Arrays.asList(cs));

                }
            }

            cirs = pd.getCircuitno4();
            if (cirs != null && cirs.length() > 0){
                String[] cs = cirs.split(",");
                if (cs != null){

                    codes.addAll(Arrays.asList(cs));

                }
            }

            cirs = pd.getCircuitno5();
            if (cirs != null && cirs.length() > 0){
                String[] cs = cirs.split(",");
                if (cs != null){

                    codes.addAll(Arrays.asList(cs));

                }
            }


        }


        // HashMap iteration yields the groups in no particular order.
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()){
            String key = keys.next();
            ArrayList<String> codes = map.get(key);
            if (codes != null){
                boolean find = false;
                for (String code : codes) {
                    // Skips empty or blank pieces, such as the one between the commas of "C1,,C2".
                    // Codes that are not blank go into the query untrimmed.
                    if (code != null && !code.trim().isEmpty() ){
                        //check circuits
                        List l = JpaClient.getInstance().findObjects("select c from Circuit c where c.circuitno = '"+code+"'");
                        if (l == null || l.size() == 0) {
                            if (!find) {
                                System.err.println("================    " + key);
                                find = true;
                            }
                            System.err.println("无电路数据: " + code);
                            continue;

                        }else{
                            // Only the first matching circuit is checked for routes.
                            Circuit cir = (Circuit)l.get(0);
                            List ff = JpaClient.getInstance().findObjects("select c from Route c where c.circuitdn = '"+cir.getDn()+"'");
                            if (ff == null || ff.size() <= 0) {
                                if (!find) {
                                    System.err.println("================    " + key);
                                    find = true;
                                }
                                System.err.println("无路由数据: " + code);
                            }
                        }




                    }
                }
                if (find){
                    System.err.println();
                }
            }
        }
        System.out.println("end!!!");

    }

}
