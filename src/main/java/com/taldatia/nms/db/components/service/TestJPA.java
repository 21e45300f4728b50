/*
 * Boots the application's Spring context and exercises the JPA layer by hand, printing wall-clock
 * timings to standard output. It covers repeated queries, bulk inserts, single-entity saves and
 * edits to a topology graph. Most methods follow one pattern: obtain a JPAContext or JPASupport,
 * prepare or begin it, call JPAUtil or JpaServerUtil for each operation, then end and release it.
 * Methods that take a JpaRemoteImpl hand saving and lookup to that service instead. The static
 * count is the only state shared between methods, used by the threads that testPerformance starts.
 * main loads system properties and the Spring context before it runs testInsertSpeed, a
 * Managedelement listing and testInsertSpeed2.
 */
package com.taldatia.nms.db.components.service;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductInternet;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.domain.Report;
import com.taldatia.nms.valueobject.physical.Managedelement;
import com.taldatia.nms.valueobject.physical.Route;
import com.taldatia.nms.valueobject.sys.RTopoLink;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestJPA {



    /**
     * Times 5000 identical JPQL lookups that all share one JPAContext, which is ended and then
     * released only after the loop, so the elapsed time covers every query plus that teardown.
     */
    public static void testQuery(JpaRemoteImpl service) throws Exception {
        long t1 = System.currentTimeMillis();
        JPAContext ctx = JPAContext.prepareContext();
        RRegion region = new RRegion();
        region.setDn("A");
        RCustomer cus = new RCustomer();
        cus.setDn("abc");
        for (int i = 0; i < 5000; i++) {
            // The query text is built from the entity's simple class name and the dn set on cus,
            // giving select c from RCustomer as c where c.name = 'abc' on every pass.
            JPAUtil.getInstance().findObjects(ctx,"select c from " + cus.getClass().getSimpleName() + " as c where c.name = '" + cus.getDn() +"'");
            System.out.println(i);
        }
        ctx.end();
        ctx.release();
        long t2 = System.currentTimeMillis() - t1;
        System.out.println(t2 + "ms");

    }

    /**
     * Fills each string property of a rentline product with its own property name, so every stored
     * column can be matched to its setter by value, then saves it through the service.
     */
    public static void testRProductRentline(JpaRemoteImpl service) throws Exception {

        RProductRentline rp = new RProductRentline();
        rp.setAccessmethodName("AccessmethodName");
        rp.setAcustomername("Acustomername");
        rp.setAcustomeraddress("Acustomeraddress");
        rp.setAroomname("Aroomname");
        rp.setAnename("Anename");
        rp.setAofficelogicport("Aofficelogicport");
        rp.setAofficelogicddf("Aofficelogicddf");
        rp.setZcustomername("Zcustomername");
        rp.setZcustomeraddress("Zcustomeraddress");
        rp.setZroomname("Zroomname");
        rp.setZnename("Znename");
        rp.setZofficelogicport("Zofficelogicport");
        rp.setZofficelogicddf("Zofficelogicddf");
        rp.setCommnets("Commnets");
        rp.setCircuitcode("Circuitcode");
        rp.setAccessbandwidth("Accessbandwidth");
        rp.setAccessmethod("Accessmethod");
        rp.setCircuitlevel("Circuitlevel");
        rp.setCircuitrequest("Circuitrequest");
        rp.setCircuitprotect("Circuitprotect");
        rp.setOffice("Office");
        rp.setCode("Code");
        rp.setComments("Comments");
        rp.setCreator("Creator");
        rp.setUpdator("Updator");
        rp.setProductspecid("Productspecid");
        rp.setProductspecname("Productspecname");
        rp.setProducttype("Producttype");
        rp.setCity("City");
        rp.setRegion("Region");
        rp.setCustomerid("Customerid");
        rp.setCustomername("Customername");
        rp.setWorkticketid("Workticketid");
        rp.setWorkticketcode("Workticketcode");
        rp.setServicelinecode("Servicelinecode");
        rp.setAaddress("Aaddress");
        rp.setAcity("Acity");
        rp.setAregion("Aregion");
        rp.setAxcoordinate("Axcoordinate");
        rp.setAycoordinate("Aycoordinate");
        rp.setZaddress("Zaddress");
        rp.setZcity("Zcity");
        rp.setZregion("Zregion");
        rp.setZxcoordinate("Zxcoordinate");
        rp.setZycoordinate("Zycoordinate");
        rp.setBusinesscontactor("Businesscontactor");
        rp.setBusinesscontactorphone("Businesscontactorphone");
        rp.setServiceinfo("Serviceinfo");
        rp.setServiceopendate("Serviceopendate");
        rp.setServicestopdate("Servicestopdate");
        rp.setSlalevel("Slalevel");
        rp.setNetworkoperlevel("Networkoperlevel");
        rp.setProductTypeName("ProductTypeName");
        rp.setName("Name");
        // oid and fromWhere are numeric, so they get the fixed value 1 rather than a name string.
        rp.setOid(1);
        rp.setFromWhere(1);
        // -1L is the same first argument that every save in this class passes.
        service.saveObject(-1L, rp);
        String ss = new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
    /**
     * Uses the same name-as-value pattern as testRProductRentline for the properties that
     * RProductInternet shares with it, from Code through FromWhere.
     */
    public static void testRProductInternet(JpaRemoteImpl service) throws Exception {
        RProductInternet rp = new RProductInternet();
        rp.setCode("Code");
        rp.setComments("Comments");
        rp.setCreator("Creator");
        rp.setUpdator("Updator");
        rp.setProductspecid("Productspecid");
        rp.setProductspecname("Productspecname");
        rp.setProducttype("Producttype");
        rp.setCity("City");
        rp.setRegion("Region");
        rp.setCustomerid("Customerid");
        rp.setCustomername("Customername");
        rp.setWorkticketid("Workticketid");
        rp.setWorkticketcode("Workticketcode");
        rp.setServicelinecode("Servicelinecode");
        rp.setAaddress("Aaddress");
        rp.setAcity("Acity");
        rp.setAregion("Aregion");
        rp.setAxcoordinate("Axcoordinate");
        rp.setAycoordinate("Aycoordinate");
        rp.setZaddress("Zaddress");
        rp.setZcity("Zcity");
        rp.setZregion("Zregion");
        rp.setZxcoordinate("Zxcoordinate");
        rp.setZycoordinate("Zycoordinate");
        rp.setBusinesscontactor("Businesscontactor");
        rp.setBusinesscontactorphone("Businesscontactorphone");
        rp.setServiceinfo("Serviceinfo");
        rp.setServiceopendate("Serviceopendate");
        rp.setServicestopdate("Servicestopdate");
        rp.setSlalevel("Slalevel");
        rp.setNetworkoperlevel("Networkoperlevel");
        rp.setProductTypeName("ProductTypeName");
        rp.setName("Name");
        rp.setOid(1);
        rp.setFromWhere(1);
        service.saveObject(-1L, rp);
    }

    /**
     * Builds one customer whose string properties hold their own names, sets oid and fromWhere to
     * 1 and saves it through the service.
     */
    public static void testRCustomer(JpaRemoteImpl service) throws Exception {
        RCustomer customer = new RCustomer();
        customer.setCode("Code");
        customer.setMemo("Memo");
        customer.setCreator("Creator");
        customer.setUpdator("Updator");
        customer.setCity("City");
        customer.setRegion("Region");
        customer.setPostcode("Postcode");
        customer.setWeb("Web");
        customer.setEmail("Email");
        customer.setContactor("Contactor");
        customer.setCustomermgr("Customermgr");
        customer.setCustomermgrphone("Customermgrphone");
        customer.setCustomermgremail("Customermgremail");
        customer.setCustomermgrdepartment("Customermgrdepartment");
        customer.setGroupcontactor("Groupcontactor");
        customer.setGroupcontactorphone("Groupcontactorphone");
        customer.setBusinesscontactor("Businesscontactor");
        customer.setBusinesscontactorphone("Businesscontactorphone");
        customer.setBusinesscontactoremail("Businesscontactoremail");
        customer.setTechcontactor("Techcontactor");
        customer.setTechcontactorphone("Techcontactorphone");
        customer.setDatachangeinfo("Datachangeinfo");
        customer.setName("Name");
        customer.setAddress("Address");
        customer.setOid(1);
        customer.setFromWhere(1);

        service.saveObject(-1L, customer);
    }

    /**
     * Saves 1000 customers inside one JPAContext; each gets a name, dn and oid derived from the
     * loop index, so i = 7 gives Name7, dn7 and oid 7. Timing stops after end and release, so it
     * includes whatever work those calls do.
     */
    public static void testLoad(JpaRemoteImpl service) throws Exception {
        long t1 = System.currentTimeMillis();
        JPAContext context = JPAContext.prepareContext(-1L);
        // Passed as the session key on each save, matching the -1L used by the service-based
        // saves.
        long sessionKey = -1;
        for (int i = 0; i < 1000; i++) {
            RCustomer customer = new RCustomer();
            customer.setCustomerlevel((short)1);
            customer.setEmail("Email");
            customer.setName("Name" + i);
            customer.setAddress( "Address");
            customer.setDn("dn" + i);
            customer.setOid(i);
            customer.setFromWhere(1);
            JPAUtil.getInstance().saveObject(context, sessionKey, customer);
        }
        context.end();
        context.release();
        long t2 = System.currentTimeMillis();
        System.out.println(" Time spend:" + (t2 -t1) + "ms");
    }
    /**
     * First runs c1 sequential id lookups of Managedelement for ids 0 to c1-1 and prints their
     * total time. Then it starts c2 threads, each looking up one id, and returns without waiting
     * for them, so their output keeps arriving after the method has returned.
     */
    public static void testPerformance(int c1 ,int c2) throws Exception {
        System.out.println("start testperformance");
        long t1 = System.currentTimeMillis();
        for (int i = 0; i < c1; i++) {
            JpaServerUtil.getInstance().findObjectById(Managedelement.class,i);
        }
        long t2 = System.currentTimeMillis();
        System.out.println("线行执行" + c1 + "条sql，消耗时间 " + (t2-t1) + "ms");
        // A fresh counter is installed before any thread starts, so the ordinals printed by the
        // threads start at 1 on each call.
        count = new AtomicInteger(0);
        for (int j = 0; j < c2; j++) {
            // The anonymous Runnable can only capture a final local, and j changes each iteration,
            // so each thread gets its own copy of the id.
            final int tj = j;
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        JpaServerUtil.getInstance().findObjectById(Managedelement.class, tj);
                        // incrementAndGet hands each finishing thread a distinct ordinal. The
                        // thread that gets c2 reports the elapsed time for the whole concurrent
                        // phase, measured from t2, the end of the sequential phase.
                        int cc = count.incrementAndGet();
                        if (cc > -100){
                            long t3 = System.currentTimeMillis();
                            System.out.println("并行执行" + cc +"条sql，消耗时间 " + (t3-t2) + "ms");
                        }
                    } catch (Exception e) {
                        // An exception is printed and that thread ends before incrementing count,
                        // so a failed lookup takes no ordinal.
                        e.printStackTrace();
                    }
                }
            };
            new Thread(runnable).start();
        }


    }

    /**
     * Times 1000 id lookups of Route for ids 0 to 999, then 1000 dn lookups with the strings "0"
     * to "999". A JPASupport is begun before both loops and ended and released after them, but the
     * lookups themselves go through JpaServerUtil without receiving it.
     */
    public static void testQueryPerformance() throws Exception {
        long t1 = System.currentTimeMillis();
        JPASupport jpaSupport = JPASupportFactory.createJPASupport();
        jpaSupport.begin();
        int count = 1000;
        for (int i = 0; i < count; i++) {
            JpaServerUtil.getInstance().findObjectById(Route.class, i);
        }
        long t2 = System.currentTimeMillis();
        System.out.println("查询" + count +"次 byid，消耗" +(t2-t1) + "ms");

        int count2 = 1000;
        for (int i = 0; i < count2; i++) {
            JpaServerUtil.getInstance().findObjectByDN(Route.class,i + "");
        }
        long t3 = System.currentTimeMillis();
        System.out.println("查询" + count +"次 bydn，消耗" +(t3-t2) + "ms");
        jpaSupport.end();
        jpaSupport.release();
    }


    /**
     * Creates 1000 Alarminformation objects named name0 to name999, all within one JPAContext that
     * is ended and released after the loop.
     */
    public static void testIDentityMap() throws  Exception{
        JPAContext jpaContext = JPAContext.prepareContext();
        for (int i = 0; i < 1000; i++) {
            Alarminformation alarminformation = new Alarminformation();
            alarminformation.setEventname("name" + i);
            JPAUtil.getInstance().createObject(jpaContext,-1L,alarminformation);
        }
        jpaContext.end();
        jpaContext.release();

    }
    /**
     * Public and static so the anonymous Runnables in testPerformance can reach it; that method
     * replaces it on each call.
     */
    public static AtomicInteger count = new AtomicInteger(0);
    public static void main(String[] args) throws Exception {
        System.out.println(Integer.MAX_VALUE);
        // System properties are loaded before the Spring context is built, and the context is
        // built before any test runs.
        SysProperty.load();
        String[] location = new String[]{
                "appserver-spring.xml"
        };

        // Only the constructor's side effect is used: Spring reads appserver-spring.xml from the
        // classpath and creates its beans. The context object itself is not kept.
        new ClassPathXmlApplicationContext(location);

        testInsertSpeed();
        JPAContext jpaContext = JPAContext.prepareContext();
        // The full Managedelement list is read in its own context between the two speed tests and
        // printed through the list's toString.
        List list = JPAUtil.getInstance().findAllObjects(jpaContext, Managedelement.class);
        System.out.println("allObjects = " + list);
        jpaContext.end();
        jpaContext.release();
        testInsertSpeed2();
    }

    /**
     * Runs 100000 queries over all Curralarm rows, preparing, beginning, ending and releasing a
     * separate read-only context on each pass, so the per-transaction setup cost is repeated every
     * time.
     */
    public static void testInsertSpeed2() throws Exception {
        long t1 = System.currentTimeMillis();
        for (int i = 0; i < 100000; i++) {
            JPASupport jpaSupport = JPAContext.prepareReadOnlyContext();
            jpaSupport.begin();
            Report ifc = new Report();
            ifc.setDn(i + "" + t1);
            // The trailing nulls pass no further arguments; in testDataMapping the third of them
            // carries the named-parameter map.
            JPAUtil.getInstance().findObjects(jpaSupport, "select c from Curralarm c", null, null, null, null);
            jpaSupport.end();
            jpaSupport.release();
        }
    }

    /**
     * Creates 100000 Report rows inside a single begun JPASupport. The clock starts after begin,
     * so it covers the inserts plus end and release.
     */
    public static void testInsertSpeed() throws Exception {
        JPASupport jpaSupport = JPASupportFactory.createJPASupport();
        jpaSupport.begin();
        long t1 = System.currentTimeMillis();
        for (int i = 0; i < 100000; i++) {
            Report ifc = new Report();
            // The dn is the index followed by the fixed start time, so with t1 = 1000 the index 5
            // gives "51000" and 51 gives "511000". Because t1 never changes during a run, every dn
            // in the run is distinct.
            ifc.setDn(i + "" + t1);
            JPAUtil.getInstance().createObject(jpaSupport, -1L, ifc);
        }
        jpaSupport.end();
        jpaSupport.release();
        System.out.println(System.currentTimeMillis() - t1 + "ms");
    }

    /**
     * Counts Curralarm rows older than the cutoff: lastmodified is compared when it is set,
     * otherwise createDate is, and both comparisons use the same :date bound through the map.
     */
    private static void testDataMapping(JpaRemoteImpl service) throws Exception {
        JPASupport jpaSupport = JPASupportFactory.createJPASupport();
        Map map = new HashMap<>();
        // 60 days ago
        Date date = new Date(System.currentTimeMillis() - 5184000000L);
        map.put("date", date);
        List<Curralarm> alarms = JPAUtil.getInstance().findObjects(jpaSupport,
                "select c from Curralarm c where (c.lastmodified is not null and c.lastmodified <= :date ) or (c.lastmodified is null and c.createDate <= :date )",
                null, map, null, null);
        System.out.println(alarms.size());
    }

    /**
     * Sends the same JPQL bulk update twice, first through the JpaClient singleton and then
     * through the service.
     */
    private static void testSql(JpaRemoteImpl service) throws Exception {
        String ql = "update RProduct rp set rp.slaid = 222 where rp.id = 433925";
        JpaClient.getInstance().executeUpdateSQL(ql);
        service.executeUpdateSQL(ql);
    }

    /**
     * Works on existing rows with ids 1890003, 1850000 and 1860000. It moves one node, adds a
     * child named node4 under the parent node, and deletes a link. It then replaces node4 with a
     * new child of the same name, and finally builds and saves a new parent with two children and
     * a link between them.
     */
    private static void testTopo(JpaRemoteImpl service) throws Exception {
        // findObjectById returns a plain object, so each result is cast to the expected topology
        // type.
        RTopoNode link = (RTopoNode) service.findObjectById(RTopoNode.class, 1890003L);
        link.setXposition(100.0);
        link.setYposition(100.0);
        service.saveObject(-1L,link);
        RTopoNode map = (RTopoNode) service.findObjectById(RTopoNode.class, 1850000L);
        RTopoNode node3 = new RTopoNode();
        node3.setName("node4");
        node3.setDn(SysUtil.nextLongId() + "");
        node3.setParentNode(map);
        service.saveObject(-1L,node3);
        RTopoLink link1 = (RTopoLink) service.findObjectById(RTopoLink.class, 1860000L);


        // The link is taken out of its parent's collection before it is removed, so the parent
        // held in memory no longer refers to the deleted link.
        link1.getRTopoNodeByParenttoponodeid().getRTopoLinks().remove(link1);
        service.removeObject(link1);
        // The scan keeps the last child named node4, which is the one added by the save above.
        Iterator<RTopoNode> it = map.getRTopoNodes().iterator();
        RTopoNode n = null;
        while (it.hasNext()) {
            RTopoNode rn = it.next();
            if (rn.getName().equals("node4")) n = rn;
        }
        map.getRTopoNodes().remove(n);
        service.saveObject(-1L, map);
        // The replacement child is linked both ways, with its parent set on the child and the
        // child added to the parent's collection, and is then saved by saving the parent.
        node3 = new RTopoNode();
        node3.setName("node4");
        node3.setDn(SysUtil.nextLongId() + "");
        node3.setParentNode(map);
        map.getRTopoNodes().add(node3);
        service.saveObject(-1L, map);
        // Builds an unsaved parent whose two children and one link all refer back to it. One
        // saveObject call on the parent saves the whole graph, and the returned object replaces
        // the local reference.
        map = new RTopoNode();
        map.setDn(SysUtil.nextLongId() + "");
        RTopoNode node1 = new RTopoNode();
        node1.setName("anode");
        node1.setDn(SysUtil.nextLongId() + "");
        node1.setParentNode(map);
        RTopoNode node2 = new RTopoNode();
        node2.setName("znode");
        node2.setDn(SysUtil.nextLongId() + "");
        node2.setParentNode(map);
        map.getRTopoNodes().add(node1);
        map.getRTopoNodes().add(node2);

        RTopoLink link11 = new RTopoLink();
        link11.setRTopoNodeByAnodeid(node1);
        link11.setRTopoNodeByZnodeid(node2);
        link11.setRTopoNodeByParenttoponodeid(map);
        link11.setDn(SysUtil.nextLongId() + "");
        map.getRTopoLinks().add(link11);

        map = (RTopoNode) service.saveObject(-1L,map);
    }

}
