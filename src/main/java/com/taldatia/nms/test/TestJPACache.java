/*
 * Times repeated DN lookups through JpaServerUtil after loading the Spring context from
 * appserver-spring.xml. It first saves 100 Vendor rows with DNs vendor:0 to vendor:99. It then
 * issues 5000 findObjectByDN calls over those DNs and prints the elapsed time of the lookup phase
 * only.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.db.components.service.JpaServerUtil;
import com.taldatia.nms.valueobject.sys.Vendor;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestJPACache {

    public void test(){

    }
    public static void main(String[] args)  throws Exception{
        String[] locations = new String[]{"appserver-spring.xml"};
        ApplicationContext ctx = new ClassPathXmlApplicationContext(locations);
        long t1 = System.currentTimeMillis();
        for (int i=0;i<100;i++){
            Vendor vendor = new Vendor();
            vendor.setDn("vendor:"+i);
            JpaServerUtil.getInstance().saveObject(-1,vendor);
        }
        long t2 = System.currentTimeMillis();
        for (int i=0;i<5000;i++){
            // i%100 maps i=1234 to vendor:34, so every lookup targets one of the 100 saved DNs.
            String dn = "vendor:"+i%100;
            JpaServerUtil.getInstance().findObjectByDN(Vendor.class,dn);
            if (i%1000 ==0){
                System.out.println(i);
            }
        }
        long t3 = System.currentTimeMillis();
        System.out.println("spend time : "+(t3-t2));

    }

}
