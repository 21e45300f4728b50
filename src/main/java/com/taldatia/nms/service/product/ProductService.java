/*
 * Answers product searches by building an HQL query over products joined to their customers and
 * running it in a read-only JPA context. That context is always ended and released before the
 * method returns or throws.
 */
package com.taldatia.nms.service.product;

import com.taldatia.nms.businessimport.test.vo.Product;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.service.api.ProductRemoteIFC;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.List;

public class ProductService extends DefaultServiceImpl implements ProductRemoteIFC {

    public ProductService() throws RemoteException {
    }

    @Override
    public String getJndiNamePrefix() {
        return "nms.product";
    }

    /**
     * Each filter is optional. Null or empty strings and null or non-positive numbers add no
     * condition, so a call with all of them empty returns every product that has a matching
     * customer. String filters use like, so a caller may pass % wildcards; a value such as a'b
     * reaches the query as 'a''b'.
     */
    public List<Product> queryProducts(String customerdn, Integer producttype, String productname, Integer customerlevel) throws RemoteException {
        JPAContext context =  JPAContext.prepareReadOnlyContext();
        StringBuilder hql = new StringBuilder();
        // distinct collapses the repeated rows the join yields when several customer rows share
        // one dn.
        hql.append("select distinct p from RProduct as p ,RCustomer as c where p.customerdn = c.dn ");
        // single quotes are doubled so the values stay inside their string literals
        if(customerdn != null && !customerdn.isEmpty()){
            hql.append(" and p.customerdn like '" + customerdn.replace("'", "''") +"' ");
        }
        if(productname != null && !productname.isEmpty()){
            hql.append(" and p.name like '" + productname.replace("'", "''") +"' ");
        }
        if(producttype != null && producttype > 0){
            hql.append(" and p.producttype = " + producttype);
        }
        if(customerlevel != null && customerlevel > 0){
            hql.append(" and c.customerlevel = " + customerlevel);
        }

        List<Product> products = null;
        // The failure is kept rather than thrown here so the context is ended and released first;
        // it is rethrown as a RemoteException afterwards.
        Exception failure = null;
        try {
            products = (List<Product>) JPAUtil.getInstance().findObjects(context,hql.toString());
        } catch (Exception e) {
            e.printStackTrace();
            failure = e;
        }
        try {
            context.end();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // release runs even when end fails, so the context is not left held.
            context.release();
        }

        if (failure != null) {
            throw new RemoteException("Product query failed", failure);
        }
        return products;
    }

    public Product queryProductByDn(String dn) throws RemoteException {
        return null;
    }

    public Product createProduct(Product product) throws RemoteException {
        return null;
    }

    public Product updateProduct(Product product) throws RemoteException {
        return null;
    }

    public boolean deleteProduct(Product product) throws RemoteException {
        return false;
    }

    public List<Product> queryProductsByCustomerdn(String customerdn) throws RemoteException {
        return null;
    }
}
