/*
 * Static lookups of customer and product records through the shared JpaClient instance: one by
 * customer id, and two by customer DN that put the DN into JPQL text as a quoted literal.
 * Exceptions are printed and turned into a null or empty result, not thrown to the caller.
 */
package com.taldatia.nms.customer;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CustomerUtil {

    /**
     * get Customer by Id
     * @param customerid Customer Id
     * @return RCustomer
     */
    public static RCustomer queryCustomerById(long customerid){
         RCustomer ret = null;
         try {
             // On any exception the stack trace is printed and null is returned.
             ret = (RCustomer) JpaClient.getInstance().findObjectById(RCustomer.class, customerid);
         } catch (Exception e) {
             e.printStackTrace();
             return null;
         }
         return ret;
    }

    public static Vector<RProduct> getBusinessByCustomer(String customerDn){
        List l = null;
        try {
            // Single quotes in the DN are doubled so it stays one JPQL string literal, so O'Neil
            // gives customerdn = 'O''Neil'. A null DN becomes the text null through
            // String.valueOf.
            l = JpaClient.getInstance().findObjects("Select p from RProduct  p where p.customerdn = '"+String.valueOf(customerDn).replace("'", "''")+"'",null, null, null,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query and a null list both give an empty Vector here, never null.
        if(l!=null){
            return new Vector<RProduct>(l);
        }

        return new Vector<RProduct>() ;
    }


    public static Vector<RProduct> getAllBusinessByCustomer(String customerDn){
        try {
            List<String> customerdns = new ArrayList<String>();
            customerdns.add(customerDn);  
            List<String> temp = new ArrayList<String>();
            temp.add(customerDn);
           
            String dns = null;
            dns = "(";
            for (String dn : temp){
               dns +="'"+dn+"',";
            }
            dns = dns.substring(0,dns.length()-1);
            dns +=")";
            // The IN list is built from customerdns with quotes doubled and the trailing comma
            // cut. For one DN a'b: "(" then "('a''b'," then "('a''b'" then "('a''b')".
            dns = "(";
            for (String dn : customerdns){
               dns +="'"+String.valueOf(dn).replace("'", "''")+"',";
            }
            dns = dns.substring(0,dns.length()-1);
            dns +=")"; 
            List l = JpaClient.getInstance().findObjects("Select p from RProduct  p where p.customerdn in "+dns,null, null,null,null);
            // Unlike getBusinessByCustomer, this method returns null both for a null list and
            // after any exception.
            if(l==null)
            	return null;
            return new Vector<RProduct>(l);
        } catch (Exception e) {
            e.printStackTrace();
        }  
        return null;
    }
}
