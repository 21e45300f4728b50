/*
 * Queues reload requests as string flags and processes them in a background periodic task. reload
 * adds a flag to a set under a lock. Each pass of the scheduler copies and clears the set under
 * the same lock, then reloads each flag outside it. Only the OLT flag is handled, by calling the
 * remote OLT service, and a failed reload re-queues its flag for the next pass.
 * setScheduledExecutor must be called before init, which submits the task, and destroy asks the
 * task to stop.
 */
package com.taldatia.nms.util.service.reload;

import com.taldatia.nms.util.NamingUtil;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReloadServiceImpl implements ReloadService {

    private Log logger = LogFactory.getLog(ReloadServiceImpl.class);
    /**
     * A set, so repeated requests for the same flag between passes collapse into one reload.
     */
    private final Set<String> refreshSignalSet = new HashSet<String>();

    protected ExecutorService scheduledExecutor = null;
    protected ReloadScheduler reloadScheduler = null;
    protected Future<?> postReloadScheduler = null;
    /**
     * Pause after each pass, in seconds; the default of 20 becomes 20000 ms in the sleep.
     */
    private Integer refreshIntervalInSeconds = 20;

    /**
     * When this field is null, getOltServiceIfc goes to the naming service on every call.
     */
    OltServiceIFC oltServiceIFC = null;

    private Lock lock = new ReentrantLock();

    public void init() {
        logger.info("====== reload service init...");
        reloadScheduler = new ReloadScheduler("ProcessScheduler");
        // The task is submitted only while no Future is held, so a second init does not start a
        // second task.
        if (null == postReloadScheduler) {
            postReloadScheduler = scheduledExecutor.submit(reloadScheduler);
        }
        logger.info("====== reload service init complete");
    }

    public void destroy() throws Exception {
        logger.info("====== reload service Stopping ......");
        if (reloadScheduler != null) {
            reloadScheduler.shutdown();
        }
        logger.info("====== reload service Stoped !");
    }

    class ReloadScheduler extends PeriodicRunnable {
        public ReloadScheduler(String name) {
            super(name);
        }

        @Override
        public void runPeriodic() {
            try {
                logger.debug("====== reload service run ...");
                if (refreshSignalSet.size() > 0) {
                    Set<String> tempSet = new HashSet<String>();
                    // Copying and clearing under the lock means flags added while the slow reloads
                    // below run go into the emptied set and wait for the next pass.
                    lock.lock();
                    try {
                        tempSet.addAll(refreshSignalSet);
                        refreshSignalSet.clear();
                    } finally {
                        lock.unlock();
                    }
                    for (String signal : tempSet) {
                        relad(signal);
                    }
                }
                // Spaces passes by the interval, for example 20 s by default, which gives 20000
                // ms.
                Thread.sleep(refreshIntervalInSeconds * 1000);
            } catch (InterruptedException e) {
                logger.error("xxxxxx ", e);
            }
        }

        @Override
        public void shutdown() {
            // Clears the inherited state and wakes any thread waiting on this object's monitor.
            state.set(0);
            synchronized (this) {
                notifyAll();
            }
        }
    }

    @Override
    public void reload(String serviceFlag) {
        logger.info("====== add reload service signal:" + serviceFlag);
        lock.lock();
        try {
            refreshSignalSet.add(serviceFlag);
        } finally {
            lock.unlock();
        }
    }

    private void relad(String signal) {
        logger.info("====== try to reload service:signal=" + signal);
        // -1 covers both the failure value from reloadOltService and the case where the remote
        // call throws.
        int result = -1;
        if (ReloadServiceConstants.MANAGEDELEMENT_OLT.equals(signal)) {
            try {
                OltServiceIFC oltServiceIFC = getOltServiceIfc();
                result = oltServiceIFC.reloadOltService();
            } catch (RemoteException e) {
                logger.error("xxxx remote fail ", e);
            }
            if (result == -1) {
                // Re-queued rather than retried inline, so the next attempt waits at least one
                // interval, 20 seconds by default.
                reload(signal);
                logger.error("xxxxxx service(signal= " + signal + ") reload failed, try to reload after " + refreshIntervalInSeconds + " seconds.");
            } else {
                logger.info("====== service(signal=" + signal + ") reload success:reloadSize=" + result);
            }
        } else {
            // Unknown flags are logged and dropped, not re-queued.
            logger.error("xxxxxx error reload signal:" + signal);
        }
    }


    private OltServiceIFC getOltServiceIfc() {
        if (oltServiceIFC == null) {
            // The looked-up service is not stored, so the lookup repeats on every call while the
            // field is null.
            return (OltServiceIFC) NamingUtil.getAnyOneService("pon.reload");
        }
        return oltServiceIFC;
    }

    public void setRefreshIntervalInSeconds(Integer refreshIntervalInSeconds) {
        // Zero or negative values are refused and the previous interval is kept.
        if (refreshIntervalInSeconds != null && refreshIntervalInSeconds <= 0) {
            logger.error("xxxxxx refresh interval can not be negative,the interval remains:interval=" + refreshIntervalInSeconds + "s");
        } else {
            this.refreshIntervalInSeconds = refreshIntervalInSeconds;
            logger.info("====== reload service scan interval=" + refreshIntervalInSeconds + "s");
        }
    }

    public void setScheduledExecutor(ExecutorService scheduledExecutor) {
        this.scheduledExecutor = scheduledExecutor;
    }
}
