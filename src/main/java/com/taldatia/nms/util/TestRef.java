/*
 * Loads ServiceImpl by name through reflection, instantiates it with its no-argument constructor,
 * and casts it.
 */
package com.taldatia.nms.util;

public class TestRef {
    public static void main(String[] args) throws Exception {
        String clsname = "com.taldatia.nms.util.ServiceImpl";
        Class<?>  clz= Class.forName(  clsname);
        Object obj = clz.newInstance();
        ServiceImpl sc = (ServiceImpl) obj;
    }
}
