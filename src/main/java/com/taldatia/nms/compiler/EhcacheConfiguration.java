/*
 * Loads ehcache.xml through the thread context class loader and builds a CacheManager from it. It
 * then stores one Alarminformation under a string key in the configured testCache and looks that
 * cache up again by name.
 */
package com.taldatia.nms.compiler;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.net.URL;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

public class EhcacheConfiguration
{
    public EhcacheConfiguration()
    {
    }


    public static void main(String[] args)
    {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        URL url = classLoader.getResource("ehcache.xml");

        CacheManager cacheManager = CacheManager.create(url);

        // getCache returns null when the configuration defines no cache of this name, and the put
        // below then throws and is printed by the catch.
        Cache cache = cacheManager.getCache("testCache");

        System.err.println(cache);

        Element element = new Element("alarm.ems.MSAP.ganzhoucorba", new Alarminformation());

        try
        {
            cache.put(element);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }


        Cache test = cacheManager.getCache("testCache");
        System.out.println(test);

    }

}
