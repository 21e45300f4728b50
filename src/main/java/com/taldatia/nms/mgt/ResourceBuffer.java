/*
 * Declares the store that data parsers add parsed objects to, along with lookup by class or by
 * query text, a current index and handling of discarded objects.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.valueobject.BObject;

import java.util.Hashtable;
import java.util.List;

public interface ResourceBuffer {
    public void addResource(BObject resource) throws Exception;
    public Hashtable getResource();
    public List<BObject> findAllObject(Class cls) throws Exception;
    public List<BObject> findObjects(String query) throws Exception;
    public int getCurrentIndex();
    public void discardResource(BObject resource) throws Exception;
}
