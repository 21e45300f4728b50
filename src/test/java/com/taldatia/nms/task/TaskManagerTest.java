/*
 * Schedules a SysTask with a Runnable on a Quartz SimpleTrigger through TaskManager, and waits on
 * a latch for the trigger's two firings.
 */
package com.taldatia.nms.task;

import static org.junit.Assert.assertTrue;

import com.taldatia.nms.valueobject.sys.SysTask;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.quartz.SimpleTrigger;

public class TaskManagerTest {

    @Test
    public void sysTaskRunsOnItsTrigger() throws Exception {
        SysTask task = new SysTask();
        task.setTaskName("taskManagerTest");
        final CountDownLatch runs = new CountDownLatch(2);
        TaskManager.getInstance().scheduleTriggerTask(task, new Runnable() {
            public void run() {
                runs.countDown();
            }
        }, new SimpleTrigger("taskManagerTest", null, new Date(), null, 1, 100L));
        // Fails if both runs do not happen within 5 seconds.
        assertTrue(runs.await(5, TimeUnit.SECONDS));
    }
}
