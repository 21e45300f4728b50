/*
 * Loads ONU rows from a test file and syncs them as products through PBossProductDataParser. It
 * first checks that the config and test files exist and starts the NMS main service. It then times
 * 100 dn queries and reads the rows from a cached object, parsing the CSV only on a cache miss.
 */
package com.taldatia.nms.datasync.pbosstemp;

import com.taldatia.nms.datasync.DataSyncService;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.service.main.NMSMainService;
import com.taldatia.nms.util.ObjectUtil;
import com.taldatia.nms.util.env.Env;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class TestLoadingONUS {
    public static void main(String[] args) throws Exception {
        // The HOST entry is checked in service.properties, and both data files must exist before
        // anything starts.
        Env.checkCPFile("appserver-spring.xml");
        Env.checkCPFile("service.properties",new String[]{"HOST"});
        Env.checkFile("testdata/ALLDIST-20110510210428");
        Env.checkFile("testdata/ALLONU-20110510191033");

        System.out.println("Try to start nms main service");
        NMSMainService service = new NMSMainService();
        service.setProperties(new Properties());
        service.start();
        System.out.println("Start nms main service success!");
        JPAContext cotx = JPAContext.prepareContext();
        long t1 = System.currentTimeMillis();
        // Each query asks for a dn of the form "a" + i + "bc", and only the total time in
        // milliseconds is printed.
        for (int i = 0; i < 100; i++) {
            JPAUtil.getInstance().findObjects(cotx, "select c from RProductSubDistrict as c where c.dn = 'a" + i + "bc'");
        }
        long t2 = System.currentTimeMillis()-t1;
        System.out.println("Spend time = " + t2);

        ProcessFile pf = new ProcessFile();
        // The object saved under "onus" is reused when present, so the CSV is parsed only on the
        // first run.
        List<Map<String,String>> lm = (List<Map<String, String>>) ObjectUtil.readObject("onus");
        if (lm==null){
            lm = pf.readCSV("ALLONU-20110510191033");
            ObjectUtil.saveObject("onus",lm);
        }
        //调用资源同步程序
        DataSyncService ds = new DataSyncService();
        // The product parser links rows only to RCustomer objects it finds in the buffer, so
        // customers need to have been synced first.
        ds.syncData(lm,new PBossProductDataParser());
    }

}
