/*
 * Implements the buffer as an in-memory table keyed first by each object's runtime class and then
 * by its DN. The class and query lookups always throw, the index is always 0, and discarding only
 * prints the DN.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.valueobject.BObject;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class ResourceBufferImpl implements ResourceBuffer{
    private Hashtable<Class, HashMap<String, BObject>> cache = new Hashtable<Class, HashMap<String, BObject>>();

    /**
     * Returns the cache field itself, so callers see later additions and can change the table.
     */
    public Hashtable<Class, HashMap<String, BObject>> getResource() {
        return cache;
    }

    public List<BObject> findAllObject(Class cls) throws Exception {
        throw new Exception("Not supported");
    }

    public List<BObject> findObjects(String query) throws Exception {
        throw new Exception("Not supported");
    }

    public int getCurrentIndex() {
        return 0;
    }

    public void discardResource(BObject resource) throws Exception {
        System.out.println("duplicate resource = " + resource.getDn());
    }

    /**
     * Caches the object by class and dn; an object whose dn is already cached is ignored.
     *
     * @param dbObject
     */
    public void addResource(BObject dbObject) throws Exception {
        HashMap<String, BObject> map = cache.get(dbObject.getClass());
        if (map == null) {
            map = new HashMap<String, BObject>();
            cache.put(dbObject.getClass(), map);
        }

        // The first object with a given DN in its class stays. A later one is only reported on
        // standard error, without a call to discardResource. A null DN also works as a HashMap
        // key.
        if (map.get(dbObject.getDn()) == null)
            map.put(dbObject.getDn(), dbObject);
        else
            System.err.println("Duplicate dn:" + dbObject.getDn());
    }
}
