/*
 * Caches one object per key, built on first request by the supplied InstanceFactory. Lookups read
 * the ConcurrentHashMap without locking. On a miss, a single lock shared by all keys serializes
 * creation and the key is checked again, so concurrent callers for one key get the same instance.
 * Removing a key makes the next request build a new one.
 */
package com.taldatia.nms.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class ConcurrentInstanceTemplate<T> {
    private ConcurrentHashMap<Object, T> instanceMap = new ConcurrentHashMap<Object, T>();
    private InstanceFactory creator;
    private ReentrantLock lock = new ReentrantLock();

    public ConcurrentInstanceTemplate(InstanceFactory creator) {
        this.creator = creator;
    }

    public T getOrCreateInstance(Object key) throws Exception {
        T instance = instanceMap.get(key);
        if (instance == null) {
            lock.lock();
            try {
                instance = instanceMap.get(key);
                if (instance == null) {
                    instance = (T) creator.createObject(key);
                    instanceMap.put(key,instance);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                lock.unlock();
            }
        }

        return instance;
    }

    public void removeLock(Object key) {
        instanceMap.remove(key);
    }
    public void removeAllInstances() {
        instanceMap.clear();
    }

    public interface InstanceFactory {
        Object createObject(Object key);

    }
}
