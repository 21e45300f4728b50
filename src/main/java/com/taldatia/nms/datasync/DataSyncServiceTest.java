/*
 * Integration test that boots the main service, then feeds rows read from a CSV file through the
 * list-based sync with a product parser.
 */
package com.taldatia.nms.datasync;

import com.taldatia.nms.datasync.pbosstemp.PBossProductDataParser;
import com.taldatia.nms.datasync.pbosstemp.ProcessFile;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.service.main.NMSMainService;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import junit.framework.TestCase;

public class DataSyncServiceTest extends TestCase{
   public void setUp(){
       try {
           NMSMainService service = new NMSMainService();
           service.setProperties(new Properties());
           // Failures while starting are only printed, so the tests still run against whatever
           // state start() reached.
           service.start();

           JPAContext ctx = JPAContext.prepareContext();
           RRegion region = new RRegion();
           region.setName("月湖区");
           // Query-by-example on the region name; its result is discarded, and the following JPQL
           // query only prints how many regions exist.
           JPAUtil.getInstance().findObjects(ctx,region,true,"name");

           List  l = JPAUtil.getInstance().findObjects(ctx,"select h from RRegion h" , null,null,null,null);
           System.out.println(l.size());

       } catch (Exception e) {
           e.printStackTrace();
       }
   }

   public void testSyncDevice() throws Exception{
       ProcessFile pf = new ProcessFile();
       // Each CSV record becomes a map, and the deprecated list variant hands every map to the
       // parser's parseRowObject.
       List<Map<String,String>> lm = pf.readCSV("ALLONU-20110510191033");
       DataSyncService ds = new DataSyncService();
       ds.syncData(lm,new PBossProductDataParser());
   }

   public void testSimpleSyncDevice() throws Exception{

   }
}
