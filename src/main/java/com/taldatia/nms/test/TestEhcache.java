/*
 * Fills an Ehcache cache with three million date entries, then shuts the manager down. The cache
 * named mycache comes from the myehcache.xml classpath configuration if it defines one; otherwise
 * it is built here, keeping 100 entries in memory and overflowing the rest to disk.
 */
package com.taldatia.nms.test;

import java.util.Date;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

public class TestEhcache {

    public static void main(String[] args) throws InterruptedException {
        CacheManager manager = CacheManager.create(TestEhcache.class.getClassLoader().getResourceAsStream("myehcache.xml"));
        //Create a Cache specifying its configuration.

        int            maxElementsInMemory = 100;
        boolean        overflowToDisk = true;
        boolean        eternal = true;


        Cache cache = manager.getCache("mycache");
        if (cache == null){
            // Entries are eternal, so the -1 time limits never expire them; true keeps the disk
            // store across restarts, and 60 is the disk expiry thread interval in seconds.
            cache = new Cache("mycache", maxElementsInMemory,
                    overflowToDisk, eternal, -1,
                    -1, true, 60);
            cache.setDiskStorePath("c:\\ehcache");
            manager.addCache(cache);
        }
        System.out.println("abc");
        System.out.println();
        for (int i = 0; i < 3000000; i++) {
            cache.put(new Element(i+"", new Date()));
        }
        Thread.sleep(1000);
        manager.shutdown();

    }
}
