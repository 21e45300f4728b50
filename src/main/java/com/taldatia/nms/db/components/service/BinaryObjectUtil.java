package com.taldatia.nms.db.components.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Large objects (the bytes of generated reports) kept beside the database as files
 * ../BO/BINARYOBJECT_&lt;key&gt;, one serialized object each.
 */
public class BinaryObjectUtil {

    public static final String DIR = "../BO/";
    public static final String PREFIX = "BINARYOBJECT_";

    private static File file(String key) {
        return new File(DIR, PREFIX + key);
    }

    /**
     * Stores the object under the key, replacing what was there.
     */
    public static void saveObject(String key, Object obj) throws IOException {
        File f = file(key);
        f.getParentFile().mkdirs();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
        try {
            out.writeObject(obj);
        } finally {
            out.close();
        }
    }

    /**
     * The object stored under the key; null when there is none.
     */
    public static Object readObject(String key) throws IOException, ClassNotFoundException {
        File f = file(key);
        if (!f.exists())
            return null;
        FileInputStream fin = new FileInputStream(f);
        try {
            ObjectInputStream in = new ObjectInputStream(fin);
            return in.readObject();
        } finally {
            fin.close();
        }
    }
}
