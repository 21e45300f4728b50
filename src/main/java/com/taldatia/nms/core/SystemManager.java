/*
 * Creates Managedelement objects with fixed field values in a loop, keeping each one in a list so
 * none can be reclaimed, and prints the running count every 10,000 objects.
 */
package com.taldatia.nms.core;

import com.taldatia.nms.valueobject.physical.Managedelement;

import java.util.ArrayList;
import java.util.List;

public class SystemManager  {
    static{
        init();
    }
    private static void init(){

    }
    public static void main(String[] args) {
        List list = new ArrayList();
        int i = 0;
        // No exit condition; the loop runs until the process stops.
        while (true){
            Managedelement me = new Managedelement();
            me.setNativeemsname("nativeemsname");
            me.setName("name");
            me.setIpaddress("ipaddress");
            me.setDevicetype(1);
            me.setDn("natvieemsname==dn");
            me.setInfo1("info1111");
            list.add(me);
            i++;
            if(i%10000 == 0)
                System.out.println(i);
        }

    }
}
