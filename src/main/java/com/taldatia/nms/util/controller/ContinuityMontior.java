/*
 * Watches a Continuity object for silence. start launches a thread that sleeps in timed waits and
 * calls die once no imok has arrived within the object's dead interval. imok records the latest
 * sign of life and calls revive if die had fired. Both sides share lastOKTime and isDie; imok
 * never notifies the thread, which sees changes only when its wait times out.
 */
package com.taldatia.nms.util.controller;

public class ContinuityMontior {
    private Continuity continuity = null;

    public ContinuityMontior(Continuity continuity) {
        this.continuity = continuity;
    }

    public void start (){
        new Thread(new Runnable(){
            public void run(){
                doMonitor();
            }
        }).start();
    }
    private boolean isDie = false;
    private void doMonitor(){
        long waitTime = continuity.getDeadInterval();
        lastOKTime = System.currentTimeMillis();
        while (true){
            synchronized (this){
                try {
                    wait(waitTime);
                    long t = System.currentTimeMillis() - lastOKTime;
                    if ( t>= continuity.getDeadInterval()){
                        continuity.die();
                        isDie = true;
                    }
                    else {
                        // Waits only for the unexpired part: with a 4000 ms interval and the last
                        // imok 1500 ms ago, the next wait is 2500 ms. After die, waitTime keeps
                        // its last value, so die repeats on every later wake until imok arrives.
                        waitTime = continuity.getDeadInterval() - t;
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private long lastOKTime = System.currentTimeMillis();
    public void imok(Object info){
        lastOKTime = System.currentTimeMillis();
        if (isDie){
            isDie = false;
            continuity.revive();
        }
    }

    public static void main(String args[]) throws InterruptedException {
        Continuity obj = new Continuity(){
            public long getDeadInterval() {
                return 4000;
            }

            public void die() {
                System.out.println("i am dying");
            }

            public void revive() {
            }
        };
        ContinuityMontior monitor = new ContinuityMontior(obj);
        monitor.start();
        for (int i =0 ;i<1000;i++){
            monitor.imok(null);
        }

        for (int i =0 ;i<1000;i++){
            System.out.println("goint to sleep " + i);
            // Sleeps grow by a second each round, so once a sleep reaches the 4000 ms interval the
            // monitor reports dying before the next imok.
            Thread.sleep(i*1000);
            monitor.imok(null);
        }
    }
}
