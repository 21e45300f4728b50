package com.taldatia.nms.common;

import java.io.Serializable;

/**
 * One dictionary entry: the display label, the code stored in the database (value), its key and
 * an optional display colour as RGB hex text, e.g. "FF0000".
 */
public class DicEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String label;
    public final int value;
    public final String key;
    public final String color;

    public DicEntry(String label, int value, String key) {
        this(label, value, key, null);
    }

    public DicEntry(String label, int value, String key, String color) {
        this.label = label;
        this.value = value;
        this.key = key;
        this.color = color;
    }
}
