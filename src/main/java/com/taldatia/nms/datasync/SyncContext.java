/*
 * Serves as the ResourceBuffer a parser fills during a sync and as the progress record that
 * listeners read. Parsed objects are cached by concrete class and then by DN, and one JPAContext
 * serves both the parser's read-only lookups and DataSyncService's later writes.
 */
package com.taldatia.nms.datasync;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.valueobject.BObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class SyncContext implements Serializable,ResourceBuffer{
    private List dataList = null;
    private int currentIndex = 0;
    private int totalSize = 0;
    private String state;
    private boolean closed = false;

    public void setDataList(List _dataList) {
        dataList = _dataList;
        // A null list gives a total size of 0 rather than failing.
        setTotalSize(dataList==null? 0: dataList.size());
    }

    public List getDataList() {
        return dataList;
    }

 private Hashtable<Class, HashMap<String,BObject>> cache = new Hashtable<Class, HashMap<String,BObject>>();
 /**
  * Created at construction, so every SyncContext gets its own JPAContext.
  */
 private JPAContext context = JPAContext.prepareReadOnlyContext();

 @Override
 public Hashtable<Class, HashMap<String,BObject>> getResource() {
  return cache;
 }

 @Override
 public void addResource(BObject dbObject) throws Exception {
  // Keyed by getClass(), so instances of a subclass land in a separate map from their parent type.
  HashMap<String,BObject> map = cache.get(dbObject.getClass());
  if ( map == null)
  {
   map = new HashMap<String,BObject>();
   cache.put(dbObject.getClass(),map);
  }
  // The first object with a DN wins: a later one with the same DN is only logged and never reaches
  // the database.
  if ( map.get(dbObject.getDn())== null)
   map.put(dbObject.getDn(), dbObject);
  else
    System.err.println("Duplicate dn:" + dbObject.getDn());;
 }

 /**
  * Empties only the cache; the data list, index, state and closed flag are kept.
  */
 public void clear(){

   cache.clear();
 }

 public void removeResource(BObject obj) {
 }

 public void updateResource(BObject obj) {
 }

 @Override
 public List<BObject> findAllObject(Class cls) throws Exception {
  return JPAUtil.getInstance().findAllObjects(context, cls);
 }

 @Override
 public List<BObject> findObjects(String query) throws Exception {
  return JPAUtil.getInstance().findObjects(context, query);
 }

    public BObject findObject(BObject obj,String field)
    {
    	// A failure and no match both return null, so callers cannot tell them apart; with several
    	// matches only the first is returned.
    	context.prepareReadOnly();
    	try {
			List<BObject> objs = JPAUtil.getInstance().findObjects(context, obj, true , field);
			if ( objs == null || objs.size() <= 0)
				return null;
			else
				return objs.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }

    public void sync() throws Exception{

    }

    public  JPAContext getDBContext()
    {
          return context;
    }


    /**
     * During parsing this is the index of the last parsed row; during the write phase
     * DataSyncService sets it to a count of stored objects.
     */
    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void discardResource(BObject resource) throws Exception {
        System.out.println("duplicate resource = "+ resource.getDn());
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close(){
        this.closed = true;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
