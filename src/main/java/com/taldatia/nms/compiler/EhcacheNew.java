/*
 * Builds a cache in code rather than in ehcache.xml and registers it with the manager. It puts,
 * reads, removes and re-puts one Alarminformation under a fixed key, then prints the cache's
 * sizes.
 */
package com.taldatia.nms.compiler;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

public class EhcacheNew
{
    public EhcacheNew()
    {


    }

    public static void main(String[] args)
    {

        CacheManager cacheManager = CacheManager.create(Thread.currentThread().getContextClassLoader().getResource("ehcache.xml"));


        // The arguments give at most 5000 elements in memory, no overflow to disk and a
        // non-eternal cache, with entries living 300 s (5 * 60) and expiring after 600 s (10 * 60)
        // idle.
        Cache cache = new Cache("someCache", 5000, false, false, 5 * 60, 10 * 60);


        cacheManager.addCache(cache);
        Element element = new Element("alarm.msap.gaokecorba", new Alarminformation());

        cache.put(element);


        // Looking the cache up by name returns the instance registered by addCache above.
        Cache cache2 = cacheManager.getCache("someCache");
        Alarminformation alarminformation = (Alarminformation) cache2.get("alarm.msap.gaokecorba").getValue();
        System.err.println(alarminformation);

        cache2.remove("alarm.msap.gaokecorba");

        // After remove, get returns null, so the ternary below avoids calling getValue on it.
        Element e2 = cache2.get("alarm.msap.gaokecorba");
        System.out.println(e2);
        alarminformation = e2 == null ? null : (Alarminformation) e2.getValue();
        System.err.println(alarminformation);
        Element nElement = new Element("alarm.msap.gaokecorba", new Alarminformation());
        cache.put(nElement);
        // A second put with the same key replaces the first element, so one entry remains for the
        // size printouts.
        nElement = new Element("alarm.msap.gaokecorba", new Alarminformation());
        cache.put(nElement);

        Cache someCache = cacheManager.getCache("someCache");
        Element someElement = someCache.get("alarm.msap.gaokecorba");
        Alarminformation someAlarm = (Alarminformation) someElement.getValue();

        System.err.println(someAlarm);

        System.err.println(someCache.getSize());
        System.err.println(someCache.getMemoryStoreSize());

        // With disk overflow turned off, this cache keeps nothing in a disk store.
        System.err.println(someCache.getDiskStoreSize());

        someCache.flush();



    }
}
