package com.taldatia.nms.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Saves objects to files with Java serialization and reads them back. Named objects live in the
 * directory "data" under the working directory; readObjectByPath takes any path.
 */
public class ObjectUtil {

    private static final String DATA_DIR = "data";

    private static Log logger = LogFactory.getLog(ObjectUtil.class);

    private static Timer timer = null;

    /**
     * Writes the object to data/&lt;name&gt;, replacing an older file. A failure is logged.
     */
    public static void saveObject(String name, Object obj) {
        saveObjectByPath(new File(DATA_DIR, name).getPath(), obj);
    }

    /**
     * Saves the object now and then every intervalSeconds, each day to its own file
     * data/&lt;name&gt;.&lt;yyyy-MM-dd&gt;, so an object that keeps changing (a growing cache)
     * is kept on disk.
     */
    public static void saveObject(final String name, final Object obj, int intervalSeconds) {
        synchronized (ObjectUtil.class) {
            if (timer == null)
                timer = new Timer("ObjectUtil", true);
        }
        timer.schedule(new TimerTask() {
            public void run() {
                saveObject(name + "." + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), obj);
            }
        }, 0, intervalSeconds * 1000L);
    }

    /**
     * The object saved as data/&lt;name&gt;, or null when there is none or it cannot be read.
     */
    public static Object readObject(String name) {
        return readObjectByPath(new File(DATA_DIR, name).getPath());
    }

    /**
     * The object saved in the file at this path, or null when there is none or it cannot be read.
     */
    public static Object readObjectByPath(String path) {
        File file = new File(path);
        if (!file.isFile())
            return null;
        try {
            FileInputStream fin = new FileInputStream(file);
            try {
                ObjectInputStream in = new ObjectInputStream(fin);
                return in.readObject();
            } finally {
                fin.close();
            }
        } catch (Exception e) {
            logger.error("Failed to read " + path, e);
            return null;
        }
    }

    private static void saveObjectByPath(String path, Object obj) {
        File file = new File(path);
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(obj);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            logger.error("Failed to save " + path, e);
        }
    }
}
