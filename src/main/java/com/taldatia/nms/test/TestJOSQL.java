/*
 * Builds 100 MetaConfig objects named name:0 through name:99 and returns them in a raw list; main
 * fetches that list and does nothing more with it.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.valueobject.meta.MetaConfig;

import java.util.ArrayList;
import java.util.List;

public class TestJOSQL {


    public static void main(String[] args)  throws Exception{

        List myObjects = getMyObjects();
    }


    public static List getMyObjects() {
        List l = new ArrayList();
        for (int i = 0; i < 100; i++) {
            MetaConfig mc = new MetaConfig();
            mc.setName("name:" + i);
            l.add(mc);
        }
        return l;
    }

}
