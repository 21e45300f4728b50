/*
 * RMI service registered under the "nms.maintenance" prefix that writes MaintenancePolicy objects
 * through JPAUtil and then refreshes MaintenancePolicyMgmt. Each write opens a context, begins,
 * performs the operation, ends, rolls back on failure and releases in finally. After the write it
 * starts a ReloadThread, so the policy index is rebuilt off the caller's thread. The two query
 * methods pass the caller's query string to findObjects and return null on failure.
 */
package com.taldatia.nms.alarm.standardization;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.BObject;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.List;

/**
 * 维护策略调度中心
 */
public class MaintenancePolicyRemoteImpl extends DefaultServiceImpl implements MaintenancePolicyRemoteIFC {

    public MaintenancePolicyRemoteImpl() throws RemoteException {
    }

    @Override
    public String getJndiNamePrefix() {
        return "nms.maintenance";
    }

    public void init() {
        getLogger().debug("Initing maintenance policy service:");
    }

    public void start() {
        try{
            getLogger().debug("Starting maintenance policy server");

        }catch(Exception e){
            e.printStackTrace();
            logger.debug(e);
        }

    }

    @Override
    public void stop() {
        getLogger().debug("Stop maintenance policy server.");
    }

    /**
     * 创建维护策略
     */

    @Override
    public BObject createPolicy(BObject obj) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        BObject object = null;
        try{
            context.begin();
            // A failed create is logged and rolled back, and null is returned to the caller
            // instead of an exception.
            object = JPAUtil.getInstance().createObject(context, -1L, obj);
            context.end();
            logger.info("create a new maintenance policy");
        }catch(Exception e){
            this.getLogger().error(e);
            context.rollback();
        }finally {
            context.release();
        }
        // The reload starts whether or not the create succeeded; it re-reads all policies, so the
        // index matches the database either way.
        new Thread(new ReloadThread()).start();
        return object;
    }

    /**
     * 更新维护策略
     */
    @Override
    public BObject updatePolicy(BObject obj) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        BObject object = null;
        try{
            context.begin();
            // Same pattern as createPolicy: failures are logged and rolled back, and null is
            // returned.
            object = JPAUtil.getInstance().storeObject(context, -1L, obj);
            context.end();
            logger.info("update a maintenance policy");
        }catch(Exception e){
            logger.error(e);
            context.rollback();
        }finally {
            context.release();
        }

        new Thread(new ReloadThread()).start();
        return object;
    }

    /**
     * 删除维护策略
     */
    @Override
    public void deletePolicy(BObject obj) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try{
            context.begin();
            JPAUtil.getInstance().removeObject(context, -1L, obj);
            context.end();
            logger.info("delete a maintenance policy");
        }catch(Exception e){
            this.getLogger().error(e);
            context.rollback();
            // Only delete reports failure as a RemoteException; because it is thrown, the reload
            // below is skipped when the delete fails.
            throw new RemoteException("Failed to delete maintenance policy", e);
        }finally {
            context.release();
        }
        new Thread(new ReloadThread()).start();
    }


    /**
     * 根据条件查询策略
     */
    @Override
    public List<BObject> getPolicies(String sql) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        List<BObject> objs = null;
        try{
                // The sql argument is passed through unchanged as the query; errors are logged and
                // null is returned.
                objs = JPAUtil.getInstance().findObjects(context, sql);
        }catch(Exception e){
            this.getLogger().error(e);
        }finally {
            context.release();
        }
        return objs;
    }



    /**
     *  根据条件查询策略分页加载
     */
    public List<BObject> getPolicies(String sql,Integer start,Integer limit) throws RemoteException {

        JPAContext context = JPAContext.prepareReadOnlyContext();
        List<BObject> objs = null;

        try{
            // start and limit select the page of results handed back to the caller.
            objs = JPAUtil.getInstance().findObjects(context, sql,null,null,start,limit);


        }catch(Exception e){
            this.getLogger().error(e);
        }finally {
            context.release();
        }
        return objs;
    }


    /**
     * reload maintenance policy
     */
    class ReloadThread implements Runnable{
        /**
         * Calls the synchronized load, so reloads started by overlapping writes run one after
         * another; the log line is written only after the rebuild finishes.
         */
        @Override
        public void run()
        {
            MaintenancePolicyMgmt.getInstance().load();
            getLogger().info("Reload maintenance policy...");
        }
    };


}
