/*
 * Reads MeGroup and Managedelement entities through JPAUtil and returns them as a map, vectors or
 * a single group, and saves one BObject. Every method opens a JPAContext, runs a JPQL string and
 * releases the context in finally, so each call is self-contained. The read methods pass -5L to
 * prepareContext, while the save passes -9L to both prepareContext and createObject. Before
 * returning, the reads copy each entity's name into its display field (userLabel or neName).
 */
package com.taldatia.nms.db.components.service.megroup;

import com.taldatia.nms.db.api.megroup.MeGroupRemoteIFC;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.JVMRegistry;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.domain.MeGroup;
import com.taldatia.nms.valueobject.physical.Managedelement;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class MeGroupRemoteImpl extends DefaultServiceImpl  implements MeGroupRemoteIFC  {
    public MeGroupRemoteImpl() throws RemoteException {
        super();
        // Registers this instance in JVMRegistry, keyed by its fully qualified class name.
        JVMRegistry.getInstance().registerObject(this.getClass().getName(), this);
    }

    public String getJndiNamePrefix() {
        return "nms.megroup";
    }
    /**
     * Only reads and logs the "spring" property; any exception is printed and swallowed, so start
     * never fails.
     */
    public void start()
    {
        try {
            Properties pros = this.getProperties();
            String springxml = pros.getProperty("spring");
            logger.debug("spring = " + springxml);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }


    /**
     * Returns the groups keyed by dn, each with userLabel set from its name.
     */
    public Map<String,MeGroup> getAllMeGroup(String userId) throws RemoteException, Exception
    {
        JPAContext context = JPAContext.prepareContext(-5L);
        Map<String,MeGroup> map = new HashMap<String,MeGroup>();
        try {
            String strSql = "";
            // With a null or empty userId, the query selects every MeGroup.
            if(userId==null||userId.equals("")){

                strSql = "select mg from MeGroup mg";
            }
            List<MeGroup> meGroups = JPAUtil.getInstance().findObjects(context,strSql);
            for(MeGroup mg : meGroups){
                mg.setUserLabel(mg.getName());
                // A later group with the same dn replaces an earlier one in the map.
                map.put(mg.getDn(), mg);
            }
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally {
            context.release();
        }
        return map;
    }

    /**
     * Finds the managed elements assigned to one group by joining Managedelement to MeGroupAssign
     * on dn equal to medn. A null or empty groupDn skips the query and returns an empty vector.
     */
    public Vector<Managedelement> getAllManagerment(String groupDn) throws RemoteException, Exception
    {
        JPAContext context = JPAContext.prepareContext(-5L);
        Vector<Managedelement> ve = new Vector<Managedelement>();
        List<Managedelement> meList = new ArrayList<Managedelement>();
        try {
            if(groupDn!=null && !groupDn.equals("")) {
                // Single quotes in groupDn are doubled so the value stays inside the string
                // literal.
                String strSql = "select me from Managedelement me,MeGroupAssign ma where me.dn = ma.medn and ma.megroupdn = '"+groupDn.replace("'", "''")+"'";
                meList = JPAUtil.getInstance().findObjects(context,strSql);
            }
            for(Managedelement me : meList){
                // neName is set from name before each element is added.
                me.setNeName(me.getName());
                ve.add(me);
            }
        } catch (Exception e){
            e.printStackTrace();
            throw e;
        } finally {
            context.release();
        }
        return ve;
    }

    /**
     * Runs the caller's query text unchanged, prints it to standard error, and copies the results
     * into a Vector.
     */
    public Vector<BObject> getAllObject(String ejql) throws RemoteException, Exception
    {
        JPAContext context = JPAContext.prepareContext(-5L);
        Vector<BObject> vec = new Vector<BObject>();
        try {
            System.err.println("************"+ejql);
            List<BObject> meList = JPAUtil.getInstance().findObjects(context,ejql);
            for(BObject bo : meList){
                vec.add(bo);
            }
        } catch (Exception e){
            e.printStackTrace();
            throw e;
        } finally {
            context.release();
        }
        return vec;
    }

    /**
     * Returns the first group whose dn matches exactly, or null when dn is null or empty or
     * nothing matches.
     */
    public MeGroup getMeGroupByDn(String dn) throws RemoteException, Exception{
        JPAContext context = JPAContext.prepareContext(-5L);
        List<MeGroup> meGroups = null;
        try{
            String strSql = "";
            if(dn!=null && !dn.equals("")){
                strSql = "select mg from MeGroup mg where mg.dn = '" + dn.replace("'", "''")+"'";
                meGroups = JPAUtil.getInstance().findObjects(context,strSql);
            }
        }catch (RemoteException rx){
            throw rx;
        }catch (Exception ex){
            throw ex;
        }finally {
            context.release();
        }
        return (meGroups == null || meGroups.isEmpty()) ? null : meGroups.get(0);
    }

    /**
     * end is reached only after createObject returns; on any exception rollback is called instead
     * and the exception is rethrown, and release runs in both cases.
     */
    public void saveBObject(BObject obj) throws RemoteException, Exception
    {
        JPAContext context = JPAContext.prepareContext(-9L);
        try {
            JPAUtil.getInstance().createObject(context,-9L,obj);
            context.end();
        } catch (Exception e) {
            e.printStackTrace();
            context.rollback();
            throw e;
        } finally {
            context.release();
        }
    }

}
