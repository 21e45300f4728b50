package com.taldatia.nms.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {

    /**
     * Compares two list elements: negative, zero or positive as the first sorts before, with or
     * after the second.
     */
    public interface CompareAdapter {
        int compare(Object o1, Object o2);
    }

    /**
     * Sorts the list in place; the sort is stable.
     */
    public static void sort(List list, final CompareAdapter adapter) {
        Collections.sort(list, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return adapter.compare(o1, o2);
            }
        });
    }
}
