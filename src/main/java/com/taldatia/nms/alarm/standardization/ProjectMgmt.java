/*
 * In-memory cache that answers whether any of a set of products is under an engineering project at
 * a given time. productMap maps a product id to engineer id to Engineer. init fills it with
 * engineers whose state is 0 and deal state is 1, and addEngineer and removeEngineer keep it in
 * step with edits from ProjectRemoteImpl. A daily timer runs clean, which drops engineers whose
 * end time has passed and saves them with deal state 3. One instance is built lazily by
 * getInstance, and its constructor loads the cache before scheduling the timer.
 */
package com.taldatia.nms.alarm.standardization;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.domain.Engineer;
import com.taldatia.nms.valueobject.domain.EngineerAssign;
import com.taldatia.nms.valueobject.domain.RProduct;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProjectMgmt {

    private Log log = LogFactory.getLog(ProjectMgmt.class);

    private static ProjectMgmt manager;

    /**
     * 缓存工程信息
     * RProduct-ID >> engineer ID >> engineer
     */
    private Map<Long,ConcurrentHashMap<Long,Engineer>> productMap = new ConcurrentHashMap<Long, ConcurrentHashMap<Long, Engineer>>();

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long PERIOD = 24*60*60*1000L;

    private ProjectMgmt(){
        init();

        Timer timer = new Timer();
        // The first run is set for 01:00 today; when the instance is built after that time, the
        // fixed-rate Timer runs clean immediately and then every 24 hours counted from today's
        // 01:00.
        timer.scheduleAtFixedRate(new CleanJob(),getNextCleanTime(), PERIOD);
    }

    public  static synchronized ProjectMgmt getInstance(){
        if(manager == null){
            manager = new ProjectMgmt();
        }
        return manager;
    }


    /**
     * True when the time falls within the inclusive start–end range of any engineer on any listed
     * product; null products or products with no cache entry give false. Example: an engineer from
     * 10:00 to 12:00 on product 5 makes a 12:00 alarm on product 5 a project alarm.
     */
    public boolean isProject(List<RProduct> products, Date date){
        if(products != null) {
            for (RProduct rProduct : products) {
                Map<Long, Engineer> engineers = productMap.get(rProduct.getId());
                if (engineers != null) {
                    for (Engineer engineer : engineers.values()) {
                        if (date.getTime() >= engineer.getStartTime().getTime()
                                && date.getTime() <= engineer.getEndTime().getTime()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Files the engineer under the product id of each of its assignments, storing the assignment's
     * engineer object; null assignments leave the cache unchanged. The second lookup inside the
     * synchronized block ensures that two threads adding the same new product share one inner map.
     */
    public void addEngineer(Engineer engineer){
        List<EngineerAssign> assigns = engineer.getEngineerAssigns();
        if(assigns!=null){
            for(EngineerAssign engineerAssign : assigns){
                Long productId = engineerAssign.getProductId();
                Long engineerId = engineerAssign.getEngineer().getId();
                ConcurrentHashMap<Long,Engineer> engineerMap = productMap.get(productId);
                if(engineerMap != null){
                    engineerMap.put(engineerId,engineerAssign.getEngineer());
                }else{
                    synchronized (productMap){
                        engineerMap = productMap.get(productId);
                        if(engineerMap == null){
                            engineerMap =  new ConcurrentHashMap<Long, Engineer>();
                            productMap.put(productId,engineerMap);
                        }
                    }
                    engineerMap.put(engineerId,engineerAssign.getEngineer());
                }
            }
        }
        log.info("Project " + engineer.getId() +" has been added in cache");
        System.err.println("Project " + engineer.getId() +" has been added in cache");
        System.err.println("project cache size:" + productMap.size());
    }

    /**
     * Removes the engineer by id from every product and drops products left with no engineers;
     * removing keys while iterating a ConcurrentHashMap key set is allowed and does not throw.
     */
    public void removeEngineer(Engineer engineer){
        Set<Long> products = productMap.keySet();
        for(Long id : products){
            Map<Long,Engineer> engineers =  productMap.get(id);
            if( engineers != null) {
                engineers.remove(engineer.getId());
                if(engineers.size() == 0)
                    productMap.remove(id);
            }
        }
        log.info("Project " + engineer.getId() +" has been removed from cache");
        System.err.println("Project " + engineer.getId() +" has been removed from cache");
        System.err.println("project cache size:" + productMap.size());
    }


    /**
     * Loads the active engineers; a query failure is printed and leaves the cache empty until
     * engineers are added later.
     */
    private void init(){

        JPAContext context = JPAContext.prepareReadOnlyContext();

        List objs = null;
        try
        {
            objs = JPAUtil.getInstance().findObjects(context, "select e from Engineer e where e.engineerState=0 and e.engineerDealState=1");
            System.err.println("init engineer cache , length:"+objs.size());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            context.release();
        }
        if(objs != null){
            for(Object object : objs){
                Engineer engineer = (Engineer)object;
                addEngineer(engineer);
            }
        }
        log.info("Cache initialized, total cache size " + productMap.size());
    }

    /**
     * 定时清理任务，如果工程结束时间小于当前时间，将其从缓存中移除并更新处理状态
     */
    private void clean(){
        // All expired engineers are saved in one transaction; a rollback undoes only the database
        // writes, not removals already made from the cache.
        JPAContext context = JPAContext.prepareReadOnlyContext();
        Long currentTime = System.currentTimeMillis();

        try{
            context.begin();

            for(Long productId : productMap.keySet()){
                Map<Long,Engineer> engineerMap = productMap.get(productId);
                for(Engineer engineer : engineerMap.values()){
                    // Only engineers strictly past their end time are expired, so one ending
                    // exactly now stays cached, matching isProject's inclusive end.
                    if(currentTime > engineer.getEndTime().getTime()){
                       engineerMap.remove(engineer.getId());
                       // Deal state 3 is one of the values updateProject treats as removal, and
                       // init loads only deal state 1, so a restart does not bring the engineer
                       // back.
                       engineer.setEngineerDealState(3);
                       JPAUtil.getInstance().saveObject(context, -1L, engineer);
                    }
                }
                if(engineerMap.size()==0){
                    productMap.remove(productId);
                }
            }
            context.end();
        }catch(Exception e){
            e.printStackTrace();
            context.rollback();
        }finally {
            context.release();
        }

        log.info("Clean job has executed");
    }

    /**
     * Returns today at 01:00:00, keeping the current milliseconds: at 14:30:12.345 it gives
     * 01:00:00.345 today, which may already be in the past.
     */
    private Date getNextCleanTime(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        //today, 1 o'clock
        cal.set(Calendar.HOUR_OF_DAY, 1);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }


    /**
     * Runs on the Timer's single background thread, so clean calls never overlap each other.
     */
    class CleanJob extends TimerTask {
        /**
         * The action to be performed by this timer task.
         */
        @Override
        public void run() {
            clean();
        }
    }
}
