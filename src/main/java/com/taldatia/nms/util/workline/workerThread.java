/*
 * Runnable that calls testRun on the TestLock it was given, in an endless loop.
 */
package com.taldatia.nms.util.workline;

class workerThread implements Runnable
{
    private TestLock tester = null;

    public workerThread(TestLock testLock)
    {
        tester = testLock;
    }

    public void run()
    {
        System.out.println(Thread.currentThread()+" try to get lock");
        // Any exception is printed and swallowed, so the loop never exits on its own.
        while(true){
            try {
                tester.testRun();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
