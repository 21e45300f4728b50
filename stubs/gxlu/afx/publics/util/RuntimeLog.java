/*
 * Stand-in for gxlu.afx.publics.util.RuntimeLog of the gxlu "afx" framework (not available).
 * Written from its callers (ext/ui/UIServerController, util/protocol/jni/SMS_ZED3GS8): Open(path)
 * names the log, On() switches writing on, error(text) appends a timestamped line to
 * "<path>.<yyyy-MM-dd>". With reservedDays > 0 the files of this log older than that many days
 * are deleted when a new day's file is started.
 */
package gxlu.afx.publics.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RuntimeLog {

    private final int reservedDays;
    private String path;
    private boolean on;
    private String currentDate;

    public RuntimeLog() {
        this(0);
    }

    public RuntimeLog(int reservedDays) {
        this.reservedDays = reservedDays;
    }

    public void Open(String path) {
        this.path = path;
    }

    public void On() {
        on = true;
    }

    public synchronized void error(String text) {
        if (!on || path == null)
            return;
        Date now = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
        if (!date.equals(currentDate)) {
            currentDate = date;
            removeOldFiles();
        }
        try (FileWriter w = new FileWriter(path + "." + date, true)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now) + " ERROR " + text
                    + System.lineSeparator());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void removeOldFiles() {
        if (reservedDays <= 0)
            return;
        File file = new File(path).getAbsoluteFile();
        File[] files = file.getParentFile().listFiles();
        if (files == null)
            return;
        long limit = System.currentTimeMillis() - reservedDays * 24L * 3600 * 1000;
        for (File f : files) {
            if (f.getName().matches(java.util.regex.Pattern.quote(file.getName()) + "\\.\\d{4}-\\d{2}-\\d{2}")
                    && f.lastModified() < limit)
                f.delete();
        }
    }
}
