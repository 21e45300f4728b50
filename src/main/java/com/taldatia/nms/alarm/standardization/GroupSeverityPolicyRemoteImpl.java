/*
 * RMI service that stores group severity policies through JPAUtil and keeps GroupSeverityMapMgmt
 * in step. Each write opens a JPA context, brackets the change with begin and end, rolls back on
 * failure and releases the context in finally. It then starts a thread that reloads the severity
 * map, so lookups see the change shortly after the call returns. Create and update log failures
 * and return null; delete rethrows them as RemoteException. Queries return null on failure.
 */
package com.taldatia.nms.alarm.standardization;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.BObject;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.List;

public class GroupSeverityPolicyRemoteImpl extends DefaultServiceImpl implements GroupSeverityPolicyRemoteIFC {


    public GroupSeverityPolicyRemoteImpl() throws RemoteException {
        // Creating the singleton here loads the severity map when the service is constructed, not
        // on the first lookup.
        GroupSeverityMapMgmt.getInstance();
    }


    public String getJndiNamePrefix() {
        return "nms.groupseverity";
    }

    public void init() {
        getLogger().debug("Initing group severity policy service:");
    }

    public void start() {
        try {
            getLogger().debug("Starting group severity policy server");
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug(e);
        }
    }

    public void stop() {
        getLogger().debug("Stop group severity policy server.");
    }

    public BObject createPolicy(BObject obj) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        BObject object = null;
        try {
            context.begin();
            object = JPAUtil.getInstance().createObject(context, -1L, obj)  ;

            context.end();
            logger.info("create a new group severity policy");
        }catch (Exception e){
            getLogger().error(e);
            // The failure is swallowed, so null is returned and the reload below still runs.
            context.rollback();
        } finally {
            context.release();
        }
        // Runs on its own thread so the caller does not wait for the full reload; because load is
        // synchronized, back-to-back reloads run one after another.
        new Thread(new PolicyReloadThread()).start();
        return object;
    }

    public BObject updatePolicy(BObject obj) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        BObject object = null;
        try {
            context.begin();
            object = JPAUtil.getInstance().storeObject(context, -1L, obj);
            context.end();
            logger.info("update a group policy");
        } catch (Exception e) {
            getLogger().error(e);
            context.rollback();
        } finally {
            context.release();
        }
        new Thread(new PolicyReloadThread()).start();
        return object;
    }

    public void deletePolicy(BObject obj) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {
            context.begin();
            JPAUtil.getInstance().removeObject(context, -1L, obj);
            context.end();
            logger.info("delete a group policy");
        }catch (Exception e){
            getLogger().error(e);
            context.rollback();
            // The throw skips the reload thread below, while finally still releases the context.
            throw new RemoteException("Failed to delete group severity policy", e);
        } finally {
            context.release();
        }
        new Thread(new PolicyReloadThread()).start();
    }

    public List<BObject> getPolicies(String sql) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        List<BObject> objs = null;
        try{
            objs =  JPAUtil.getInstance().findObjects(context,sql);
        } catch (Exception e) {
            getLogger().error(e);
            context.rollback();
        } finally {
            context.release();
        }
        return objs;
    }

    public List<BObject> getPolicies(String sql, Integer start, Integer limit) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        List<BObject> objs=  null;
        try{
            // Failures are logged and leave null as the result.
            objs = JPAUtil.getInstance().findObjects(context,sql,null,null,start,limit);
        } catch (Exception e) {
            getLogger().error(e);
        } finally {
            context.release();
        }
        return objs;
    }

    /**
     * Inner class so it can use the service's logger; load swallows its own errors, so the reload
     * message is logged even when loading failed.
     */
    class PolicyReloadThread implements Runnable{
        @Override
        public void run() {
            GroupSeverityMapMgmt.getInstance().load();
            getLogger().info("Reload group policy...");
        }
    }
}
