/*
 * String set-membership contract: add values, test with contains, clear with removeAll.
 */
package com.taldatia.nms.mgt;

public interface IBloomFilter {

    public abstract void add(String value);

    int DEFAULT_SIZE = 350000000;
    
    public abstract boolean contains(String value);

    void removeAll();
}
