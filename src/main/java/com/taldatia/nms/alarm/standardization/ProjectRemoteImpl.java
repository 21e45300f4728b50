/*
 * RMI service registered under the "nms.project" prefix that persists Engineer project records
 * through JPAUtil and keeps the ProjectMgmt cache in step. The constructor and start both call
 * ProjectMgmt.getInstance, so the cache and its daily clean timer exist before requests arrive.
 * updateProject adds or removes the engineer in the cache depending on its states, and
 * deleteProject removes it after a successful delete. createProject and deleteProjectAssign do not
 * touch the cache.
 */
package com.taldatia.nms.alarm.standardization;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.domain.Engineer;
import com.taldatia.nms.valueobject.domain.EngineerAssign;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceUnit;

public class ProjectRemoteImpl extends DefaultServiceImpl implements ProjectRemoteIFC {

    @PersistenceUnit(unitName= "smartodn")
    private EntityManagerFactory emf;

    public ProjectRemoteImpl() throws RemoteException {
        ProjectMgmt.getInstance();
    }

    @Override
    public String getJndiNamePrefix() {
        return "nms.project";
    }

    public void init() {
        getLogger().debug("Initing project server:");
    }

    public void start() {
        try{
            getLogger().debug("Starting project server");
            ProjectMgmt.getInstance();

        }catch(Exception e){
            e.printStackTrace();
            logger.debug(e);
        }

    }

    @Override
    public void stop() {
        getLogger().debug("Stop project server");
    }

    /**
     * 创建工程
     */
    public BObject createProject(BObject object) throws RemoteException{
        // A failed create is logged and rolled back, and null is returned; the cache is not
        // updated for new projects.
        JPAContext context = JPAContext.prepareReadOnlyContext();
        BObject obj = null;
        context.begin();
        try {
            obj = JPAUtil.getInstance().createObject(context, -1L, object);
            context.end();
            this.getLogger().debug("create a new project");
        }catch(Exception e){
            this.getLogger().error(e.getMessage(),e);
            context.rollback();
        }finally {
            context.release();
        }
        return obj;
    }

    /**
     * 修改工程
     */
    public BObject updateProject(BObject object) throws RemoteException{
        JPAContext context = JPAContext.prepareReadOnlyContext();

        BObject obj = null;
        context.begin();
        try
        {
            // On failure obj stays null, and the null check below then keeps the cache unchanged.
            obj = JPAUtil.getInstance().storeObject(context, -1L, object);
            context.end();
            this.getLogger().debug("create a new project");
        }catch(Exception e){
            context.rollback();
            this.getLogger().error(e.getMessage(),e);
        }finally {
            context.release();
        }

        // The argument must be an Engineer; the states are read from the argument, while the
        // stored result obj is what goes into the cache.
        Engineer eng = (Engineer)object;
        System.err.println("engineer.EngineerState:"+ eng.getEngineerState());
        System.err.println("engineer.EngineerDealState:"+  eng.getEngineerDealState());

        // With engineer state 0, deal state 1 adds to the cache and deal state 2 or 3 removes from
        // it; any other combination leaves the cache as it is.
        if(obj != null && eng.getEngineerState() == 0){
            if(eng.getEngineerDealState() == 1){
                ProjectMgmt.getInstance().addEngineer((Engineer) obj);
            }else if(eng.getEngineerDealState() == 2 || eng.getEngineerDealState() == 3){
                ProjectMgmt.getInstance().removeEngineer((Engineer) obj);
            }
        }
        return obj;
    }


    /**
     * 删除工程
     */
    public void deleteProject(BObject object) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();

        try{
            context.begin();
            JPAUtil.getInstance().removeObject(context, -1L, object);
            context.end();
            logger.info("delete a project");
        }catch(Exception e){
            this.getLogger().error(e.getMessage(),e);
            context.rollback();
            // Returning from the catch skips the cache removal, while finally still releases the
            // context.
            return;
        }finally {
            context.release();
        }
        // Removal is by engineer id, so the argument must be an Engineer carrying its id.
        ProjectMgmt.getInstance().removeEngineer((Engineer) object);

    }

    @Override
    public BObject findProject(BObject object) throws RemoteException {
        JPAContext context = JPAContext.prepareReadOnlyContext();
        BObject obj = null;
        try{
            context.begin();
            if(object != null){
                // Looks up by the argument's runtime class and id; a null argument gives null
                // after an empty transaction.
                obj = (BObject)JPAUtil.getInstance().findObjectById(context, object.getClass(), object.getId());
            }
            context.end();
        }catch(Exception e){
            context.rollback();
            this.getLogger().error(e.getMessage(),e);
        }finally {
            context.release();
        }
        return obj;
    }

    @Override
    public boolean deleteProjectAssign(BObject engineer) throws RemoteException {

    	JPAContext context = JPAContext.prepareReadOnlyContext();

    	// A null argument or one without an id returns false before any transaction starts.
    	if(engineer==null||engineer.getId()==null) return false;

    	Engineer oldEngineer = null;

    	context.begin();
		try {

			// Re-reads the engineer so that the persisted assignments are the ones removed.
			oldEngineer = (Engineer)JPAUtil.getInstance().findObjectById(context, Engineer.class, engineer.getId());

			if(oldEngineer!=null
					&&oldEngineer.getEngineerAssigns()!=null
					&&!oldEngineer.getEngineerAssigns().isEmpty()){

				List<EngineerAssign> temList = oldEngineer.getEngineerAssigns();
				// temList was taken before setEngineerAssigns(null), so the loop still visits
				// every assignment.
				for(int i=0;i<temList.size();i++){

					EngineerAssign deleleAssign = temList.get(i);
					// detach both sides of the association before removing the assignment
					oldEngineer.setEngineerAssigns(null);
					deleleAssign.setEngineer(null);

					// Each assignment is removed in the same transaction; any exception rolls back
					// all of them and the method returns false.
					JPAUtil.getInstance().removeObject(context, -1L, deleleAssign);

				}

			}

			context.end();

			// True after the commit, including when the engineer had no assignments; the
			// ProjectMgmt cache is not changed here.
			return true;

		} catch (Exception e) {
			context.rollback();
            this.getLogger().error(e.getMessage(),e);
		}finally {
            context.release();
        }

		return false;

    }
}
