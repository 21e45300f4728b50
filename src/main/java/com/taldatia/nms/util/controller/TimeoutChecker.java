/*
 * Runs a Runnable on its own thread and makes the caller wait up to a time limit for it. The
 * constructor only builds the worker. startCheck starts it and waits on m_lock until either the
 * worker's finally block sets finished and notifies, or the deadline passes. It then rethrows a
 * worker failure wrapped in RuntimeException, or throws TimeoutException if the task never
 * completed.
 */
package com.taldatia.nms.util.controller;

public class TimeoutChecker {
    private Object m_lock = new Object();
    private Thread t;
    private long timeout;
    private boolean bTimeout = true;

    private boolean stopThread = false;
    private boolean finished = false;
    private Throwable failure;
    public TimeoutChecker(long timeout,final Runnable runnable) {
        this(timeout,true,runnable);
    }
    public TimeoutChecker(long timeout,boolean stopThread,final Runnable runnable) {
        this.timeout = timeout;
        this.stopThread = stopThread;
        t = new Thread(new Runnable() {
            public void run() {
                try {
                    runnable.run();
                    // This line is reached only on a normal return, so bTimeout stays true both
                    // when the task fails and when it is still running at the deadline.
                    bTimeout = false;
                } catch (RuntimeException | Error e) {
                    // Read by the waiter after the notify below, under the same lock.
                    failure = e;
                    throw e;
                } finally {
                    synchronized (m_lock) {
                        finished = true;
                        m_lock.notify();
                    }
                }

            }
        });
    }
    public void startCheck() throws TimeoutException {
        t.start();
        try {
            Throwable taskFailure;
            synchronized (m_lock) {
                long deadline = System.currentTimeMillis() + timeout;
                // Recomputes the remaining time after every wake, so spurious or early wakeups
                // don't shorten the limit; a timeout of 0 waits without bound.
                while (!finished) {
                    if (timeout == 0) {
                        m_lock.wait();
                        continue;
                    }
                    long remaining = deadline - System.currentTimeMillis();
                    if (remaining <= 0) break;
                    m_lock.wait(remaining);
                }
                taskFailure = failure;
            }
            if (taskFailure != null) {
                throw new RuntimeException(taskFailure);
            }
            if (bTimeout) {
                // With a timeout of 1000 and a 3000 ms task, the loop breaks after 1000 ms and
                // this branch throws. The interrupt only asks the worker to stop, and the
                // two-argument constructor sets stopThread to true.
                if (stopThread)t.interrupt();
                throw new TimeoutException("处理超时, timeout="+timeout);
            }
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            if (stopThread)t.interrupt();
            throw new TimeoutException("处理超时, timeout="+timeout);
        }
    }

    public long getTimeout() {
        return timeout;
    }
    
}
