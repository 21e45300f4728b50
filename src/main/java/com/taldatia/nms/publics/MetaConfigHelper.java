/*
 * Singleton created eagerly when the class loads and reached through getInstance.
 */
package com.taldatia.nms.publics;

public class MetaConfigHelper {
    private static MetaConfigHelper ourInstance = new MetaConfigHelper();

    public static MetaConfigHelper getInstance() {
        return ourInstance;
    }

    private MetaConfigHelper() {
    }


    public void addAlarmFilter(String name){

    }

}
