/*
 * Runs a data synchronization of 20000 placeholder rows on a background thread and shows its
 * progress in a Swing ProgressMonitor. start() resets the monitor and launches the thread. Its
 * run() hands the rows to a DataSyncService, with a parser that turns each row into a generated
 * region resource. The service calls back syncStateChange(), which turns the current index and
 * total into a percentage and a note on the same monitor.
 */
package com.taldatia.nms.util.swing;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.datasync.DataSyncException;
import com.taldatia.nms.datasync.DataSyncService;
import com.taldatia.nms.datasync.SyncContext;
import com.taldatia.nms.datasync.SyncStateChangeListener;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.util.ArrayList;

import javax.swing.ProgressMonitor;

class ProgressMonitorTaskBak implements Runnable, SyncStateChangeListener {
    private boolean running;
    private Thread looper;
    private ProgressMonitor monitor;
    private int value;

    ProgressMonitorTaskBak(ProgressMonitor monitor) {
        this.monitor = monitor;
        running = false;
    }

    /**
     * Only the first call starts a thread: running is set true here and nothing resets it, so
     * later calls do nothing.
     */
    public void start() {
        if (!running) {
            value = 0;
            monitor.setProgress(value);
            running = true;
            looper = new Thread(this);
            looper.start();
        }
    }

    public void run() {
        DataSyncService service = new DataSyncService();
        service.addSyncStateChangeListener(this);
        ArrayList datalist = new ArrayList();
        for (int i = 0; i < 20000; i++) {
            datalist.add("");
        }
        try {
            service.syncData(datalist, new DataParser() {
                public void parseRowObject(Object row, ResourceBuffer context) throws Exception {
                    RRegion me = new RRegion();
                    me.setType(999);
                    // The dn is the current millisecond count followed by the row index, so rows
                    // parsed in the same millisecond still differ by their index.
                    me.setDn(System.currentTimeMillis() + "" + context.getCurrentIndex());
                    context.addResource(me);
                }

                public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                }

                public String getEmsDn() {
                    return null;
                }
            });
        } catch (DataSyncException e) {
            e.printStackTrace();
            monitor.close();
        }
    }

    public void syncStateChange(SyncContext ctx) {
        int currentIndex = ctx.getCurrentIndex();
        int total = ctx.getTotalSize();
        // Progress counts the current row as done: index 9999 of 20000 gives 10000 * 100 / 20000 =
        // 50. A total of 0 throws ArithmeticException.
        int usg = (currentIndex + 1) * 100 / total;
        monitor.setProgress(usg);
        monitor.setNote(ctx.getState()+"  "+usg+"% finished");
    }
}
