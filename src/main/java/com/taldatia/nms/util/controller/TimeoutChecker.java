package com.taldatia.nms.util.controller;

public class TimeoutChecker {
    private Object m_lock = new Object();
    private Thread t;
    private long timeout;
    private boolean bTimeout = true;

    private boolean stopThread = false;
    public TimeoutChecker(long timeout,final Runnable runnable) {
        this(timeout,true,runnable);
    }
    /**
     * Each checker wraps one thread, so startCheck can run only once; a second call throws
     * IllegalThreadStateException.
     */
    public TimeoutChecker(long timeout,boolean stopThread,final Runnable runnable) {
        this.timeout = timeout;
        this.stopThread = stopThread;
        t = new Thread(new Runnable() {
            public void run() {
                runnable.run();
                // Cleared before notify so the waiter sees completion.
                bTimeout = false;
                synchronized (m_lock) {
                    m_lock.notify();
                }

            }
        });
    }
    /**
     * Runs the task and waits up to timeout; if the task has not finished, throws
     * TimeoutException.
     */
    public void startCheck() throws TimeoutException {
        t.start();
        try {
            synchronized (m_lock) {
                // A timeout of 0 waits with no limit.
                m_lock.wait(timeout);
            }
            if (bTimeout) {
                // Interrupt only asks the task to stop; the runnable must respond to it.
                if (stopThread)t.interrupt();
                throw new TimeoutException("处理超时, timeout="+timeout);
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    public long getTimeout() {
        return timeout;
    }
    
}
