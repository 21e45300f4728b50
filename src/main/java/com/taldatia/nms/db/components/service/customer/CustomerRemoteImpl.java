/*
 * Serves customer records over a remote interface and keeps each customer's contacts in step with
 * the list the caller sends. updateCustomer loads the stored customer through JPAUtil inside one
 * JPAContext. If it exists, matching contacts are updated, unmatched incoming ones inserted and
 * stored ones absent from the list deleted, then the customer's fields are copied with copyPro. If
 * it does not exist, the customer and its contacts are inserted. After the context ends, it
 * re-reads the customer and its contacts by dn and returns them joined; delete removes products,
 * contacts, the customer, then unlinks sub-customers.
 */
package com.taldatia.nms.db.components.service.customer;

import com.taldatia.nms.db.api.customer.CustomerRemoteIFC;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.JVMRegistry;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.domain.RContact;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

public class CustomerRemoteImpl extends DefaultServiceImpl implements CustomerRemoteIFC {

     /**
      * Registers this instance in JVMRegistry keyed by its fully qualified class name.
      */
     public CustomerRemoteImpl() throws RemoteException  {
         JVMRegistry.getInstance().registerObject(getClass().getName() , this);
     }

    @Override
    public String getJndiNamePrefix() {
        return "nms.customer";
    }

    /**
     * Only reads the "spring" property and logs it at debug level; any exception is printed and
     * swallowed, so start itself never throws.
     */
    public void start() {
        try {
            Properties pros = getProperties();
            String springxml = pros.getProperty("spring");
            logger.debug("spring = "+springxml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // escapes single quotes for use inside a JPQL string literal
    private static String escapeQl(String value) {
        // Doubling each quote keeps a value such as O'Neil (sent as O''Neil) inside the quoted
        // literal; null passes through, and concatenation then puts the text null between the
        // quotes.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public BObject updateCustomer(BObject obj) throws RemoteException ,Exception{

        JPAContext context1 = JPAContext.prepareReadOnlyContext();
        BObject b = null;
        try{
            context1.begin();
            RCustomer rcm = (RCustomer) obj;
            // A null contact list leaves stored contacts untouched, because both sync loops are
            // guarded by it; an empty list instead deletes them all.
            Vector<RContact> rcontact1 = rcm.getVcontact();
            // A null result from the load selects the insert branch below.
            RCustomer object = (RCustomer) JPAUtil.getInstance().loadObject(context1,obj);
            if (object != null){
                String strSql  = "select con from RContact con where con.customerDn = '"+escapeQl(object.getDn())+"'" ;
                List<RContact> rcontacts = JPAUtil.getInstance().findObjects(context1 , strSql);
                if(rcontact1!=null){
                    // Each incoming contact is matched by id against the stored list; stored ids
                    // must be non-null for equals to be called. Example: stored ids {1,2},
                    // incoming {2, null}: 2 is merged and saved, null is inserted, and 1 is
                    // deleted in the second pass.
                    for (RContact rc:rcontact1){
                        boolean addFlag = false;
                        for (RContact rrc:rcontacts){
                            if (rrc.getId().equals(rc.getId())){
                                RContact ne = (RContact) JPAUtil.getInstance().loadObject(context1,rc);
                                ne = copyContact(rc,ne);
                                JPAUtil.getInstance().saveObject(context1,-9L, ne);
                                addFlag = true;
                                break;
                            }
                        }

                        if(!addFlag){
                                // An unmatched contact is saved as new, with its id cleared, a
                                // fresh random UUID dn and links to the stored customer's dn and
                                // id.
                                rc.setId(null);
                                rc.setDn(UUID.randomUUID().toString());
                                rc.setCustomerDn(object.getDn());
                                rc.setCustomerId(object.getId());
                                JPAUtil.getInstance().saveObject(context1,-6L, rc);
                        }

                    }
                }
                // The stored list was read before the inserts, so newly added contacts are never
                // candidates for deletion here.
                if (rcontact1 != null)
                for (RContact rrc:rcontacts){
                    boolean delFlag = false;
                    for (RContact rc:rcontact1){
                        if (rrc.getId().equals(rc.getId())){
                            delFlag = true;
                            break;
                        }
                    }

                    if(!delFlag){
                    // Each surplus contact is reloaded before being deleted.
                    BObject delObject = JPAUtil.getInstance().loadObject(context1,rrc);
                    JPAUtil.getInstance().deleteObject(context1,-7L,delObject);
                    }

                }
                // Incoming field values overwrite the loaded entity, which keeps its own id and
                // dn.
                object = copyPro(rcm,object);
                JPAUtil.getInstance().saveObject(context1,-8L,object);
            }else {
                // Insert path: contacts get a random dn and the incoming customer's dn but no
                // customer id; the id is filled in on the returned copies further down.
                if(rcontact1!=null && rcontact1.size()>0){
                for (int i=0;i<rcontact1.size();i++){
                RContact contact = rcontact1.get(i);
                contact.setDn(UUID.randomUUID().toString());
                contact.setCustomerDn(rcm.getDn());
                JPAUtil.getInstance().saveObject(context1,-10L , contact);
                }

                }
                // The caller's id is cleared before the customer is saved.
                rcm.setId(null);
                JPAUtil.getInstance().saveObject(context1,-8L , rcm);
             }
            context1.end();

            // The read-back uses the same context after end and takes the first customer with the
            // dn; an empty result throws, which reaches the rollback below.
            String strSql2  = "select con from RCustomer con where con.dn = '"+escapeQl(rcm.getDn())+"'" ;
            List<BObject> customers = JPAUtil.getInstance().findObjects(context1 , strSql2);
            RCustomer rc = (RCustomer) customers.get(0);
            String strSql  = "select con from RContact con where con.customerDn = '"+escapeQl(rcm.getDn())+"'" ;
            List<RContact> rcontacts = JPAUtil.getInstance().findObjects(context1 , strSql);
            Vector<RContact> vr = new Vector<RContact>();
            // Each returned contact carries the re-read customer's id.
            for (RContact r:rcontacts){
                r.setCustomerId(rc.getId());
                vr.add(r);
            }
            rc.setVcontact(vr);
            b = rc;
        } catch (RemoteException e) {
            // Both handlers roll back and rethrow the same exception; release in finally runs on
            // success and failure alike.
            context1.rollback();
            throw e;
        }catch (Exception e){
            context1.rollback();
            throw e;
        }finally{
            context1.release();
        }
        System.out.println("*++++++++++++++++++++++++++++++b.id:"+b.getId());
        return b;
    }

    @Override
    public List<BObject> getAllObject(String ejql) throws RemoteException ,Exception{
        List<BObject> meList = new ArrayList<BObject>();
        JPAContext context1 = JPAContext.prepareReadOnlyContext();
        try {
            System.err.println("************"+ejql);
            meList = JPAUtil.getInstance().findObjects(context1 ,ejql);
        } catch ( Exception e) {
            e.printStackTrace();
            throw e;

        }finally{
            context1.release();
        }
        return meList;
    }

    @Override
    public void delete(BObject o) throws RemoteException ,Exception{
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {
            context.begin();
            // Starts empty so a non-customer object skips the contact loop; a customer whose
            // contact list is null skips it too.
            Vector<RContact> vrcon = new Vector<RContact>();
            if (o instanceof RCustomer){
                    RCustomer rc = (RCustomer) o;
                vrcon =rc.getVcontact();

                // Products are found by the customer's dn in the store, while contacts come from
                // the passed object's own list.
                List<RProduct> rpv = JPAUtil.getInstance().findObjects(context,"select rp from RProduct rp where rp.customerdn = '"+escapeQl(rc.getDn())+"'");
                if (rpv != null && rpv.size() > 0) {
                    for (int k = 0 ;k<rpv.size() ;k++) {
                        RProduct rp = rpv.get(k);
                        JPAUtil.getInstance().deleteObject(context,-4L,rp);
                    }
                }
            }
            if (vrcon!=null && vrcon.size()>0){
                for(RContact r:vrcon){
                BObject oo = JPAUtil.getInstance().loadObject(context,r);
                JPAUtil.getInstance().deleteObject(context,-3L,oo);
                }
            }
            BObject object = JPAUtil.getInstance().loadObject(context,o);
            JPAUtil.getInstance().deleteObject(context,-1L,object);

            // Sub-customers are kept but detached by nulling their parent dn and storing them.
            List<RCustomer> subCustomerList = JPAUtil.getInstance().findObjects(context,"select rc from RCustomer rc where rc.parentcustomerdn = '"+escapeQl(o.getDn())+"'");
            for (RCustomer rc:subCustomerList){
                rc.setParentcustomerdn(null);
                JPAUtil.getInstance().storeObject(context,-8L, rc);
            }
            context.end();

        }catch (Exception ex){
            context.rollback();
            throw ex;
        }finally {
            context.release();
        }

    }



    /**
     * Copies twenty descriptive fields from customer onto rcustomer and stamps the update date
     * with the current time; id, dn and contacts are not touched, and a null source value clears
     * the target field.
     */
    public RCustomer copyPro(RCustomer customer ,RCustomer rcustomer){
        Date date = new Date();
        rcustomer.setUpdateDate(date);
        rcustomer.setAddress(customer.getAddress());
        rcustomer.setCustomerlevel(customer.getCustomerlevel());
        rcustomer.setName(customer.getName());
        rcustomer.setRegion(customer.getRegion());
        rcustomer.setRegiondn(customer.getRegiondn());
        rcustomer.setRegionId(customer.getRegionId());
        rcustomer.setCode(customer.getCode());
        rcustomer.setContactor(customer.getContactor());
        rcustomer.setCustomermgr(customer.getCustomermgr());
        rcustomer.setCusPost(customer.getCusPost());
        rcustomer.setParentcustomerdn(customer.getParentcustomerdn());
        rcustomer.setMemo(customer.getMemo());
        rcustomer.setCustomertype(customer.getCustomertype());
        rcustomer.setTrade(customer.getTrade());
        rcustomer.setCustomermgrphone(customer.getCustomermgrphone());
        rcustomer.setCustomermgremail(customer.getCustomermgremail());
        rcustomer.setBusinesscontactor(customer.getBusinesscontactor());
        rcustomer.setBusinesscontactorphone(customer.getBusinesscontactorphone());
        rcustomer.setBusinesscontactoremail(customer.getBusinesscontactoremail());
        rcustomer.setWeb(customer.getWeb());
        return  rcustomer;
    }

    /**
     * Builds a fresh contact bound to customerDn; text fields are copied only when non-blank after
     * trim, so a null field makes trim throw NullPointerException. The dn is "contactDn<>"
     * followed by a random double in [0,1000), for example contactDn<>512.3.
     */
    public RContact copyContact(RContact contact, String customerDn){
        Date date = new Date();
        RContact rcontact = new RContact();
        if(!contact.getAddress().trim().equals(""))
            rcontact.setAddress(contact.getAddress());
        if (!contact.getChiefManagerName().trim().equals(""))
         rcontact.setChiefManagerName(contact.getChiefManagerName());
        if (!contact.getCompany().trim().equals(""))
         rcontact.setCompany(contact.getCompany());
        rcontact.setCustomerDn(customerDn);
        rcontact.setCustomerId(contact.getCustomerId());
        if (!contact.getEmail().trim().equals(""))
         rcontact.setEmail(contact.getEmail());
        if (!contact.getName().trim().equals(""))
         rcontact.setName(contact.getName());
        if (!contact.getPhone().trim().equals(""))
         rcontact.setPhone(contact.getPhone());
        if (!contact.getPhone2().trim().equals(""))
         rcontact.setPhone2(contact.getPhone2());
        if (!contact.getPhone3().trim().equals(""))
         rcontact.setPhone3(contact.getPhone3());
        if (!contact.getPhone4().trim().equals(""))
         rcontact.setPhone4(contact.getPhone4());
        if (!contact.getPosition().trim().equals(""))
         rcontact.setPosition(contact.getPosition());
        if (!contact.getPostalCode().trim().equals(""))
         rcontact.setPostalCode(contact.getPostalCode());
        rcontact.setType(contact.getType());
        rcontact.setDn("contactDn<>"+Math.random()*1000);
        return rcontact;
    }


    /**
     * Merges contact into the loaded rcontact and returns the same object: address, chief manager,
     * company, name and the four phones are skipped when null so stored values remain, while
     * email, oid, position, postal code and type are always overwritten, even with null.
     */
    public RContact copyContact(RContact contact, RContact rcontact){

        if (contact.getAddress() != null)
        rcontact.setAddress(contact.getAddress());
        if (contact.getChiefManagerName()!=null)
        rcontact.setChiefManagerName(contact.getChiefManagerName());
        if (contact.getCompany()!=null)
        rcontact.setCompany(contact.getCompany());
        rcontact.setEmail(contact.getEmail());
        if (contact.getName() != null)
        rcontact.setName(contact.getName());
        rcontact.setOid(contact.getOid());
        if (contact.getPhone() != null)
        rcontact.setPhone(contact.getPhone());
        if (contact.getPhone2() != null)
        rcontact.setPhone2(contact.getPhone2());
        if (contact.getPhone3() != null)
        rcontact.setPhone3(contact.getPhone3());
        if (contact.getPhone4() != null)
        rcontact.setPhone4(contact.getPhone4());
        rcontact.setPosition(contact.getPosition());
        rcontact.setPostalCode(contact.getPostalCode());
        rcontact.setType(contact.getType());

        return  rcontact;
    }

}
