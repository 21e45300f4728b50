/*
 * Key-value store contract: objects are stored, replaced, looked up and removed by String id.
 */
package com.taldatia.nms.util.cache;

import java.util.List;

public interface Cache {
    public void addObject(String id, Object o);
    public void updateObject(String id, Object o);
    public Object findObject(String id);
    public void removeObject(String id);
    public void removeAll();
    public int getSize();
    public List getKeys();
}
