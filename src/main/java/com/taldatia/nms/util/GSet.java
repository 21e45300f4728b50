package com.taldatia.nms.util;

import java.util.HashSet;

public class GSet extends HashSet {

    public GSet(String[] values) {
        for (String value : values) {
            add(value);
        }
    }
    public GSet() {

    }

    /**
     * Returns true if the given string contains any element of this set.
     */
    public boolean beContainedString(String s) {
        // Tests each element's toString as a substring of s. An empty set returns false, and a
        // null s throws NullPointerException.
        Object[] vs = this.toArray();
        for (Object v : vs) {
            if(s.contains(v.toString()))
                return true;

        }

        return false;
    }
}
