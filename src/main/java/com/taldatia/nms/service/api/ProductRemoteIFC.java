/*
 * RMI remote contract for querying, creating, updating and deleting Product records; every method
 * declares RemoteException, as RMI requires of remote interface methods.
 */
package com.taldatia.nms.service.api;

import com.taldatia.nms.businessimport.test.vo.Product;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface ProductRemoteIFC extends Remote{
	
	/**
	 * customerlevel and count are boxed Integer, so callers may pass null; how null is treated
	 * depends on the implementation.
	 */
	public List<Product> queryProducts(String customerdn,Integer customerlevel,String producttype,Integer count) throws RemoteException;
	
	public Product queryProductByDn(String productdn) throws RemoteException;
	
	public Product createProduct(Product product) throws RemoteException;
	
	public Product updateProduct(Product product) throws RemoteException;
	
	public boolean deleteProduct(Product product) throws RemoteException;
	
	public List<Product> queryProductsByCustomerdn(String customerdn) throws RemoteException;

}
