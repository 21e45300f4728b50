/*
 * Checks flow activities run through ActivityExecutor. An annotated activity receives the input
 * object and parameters and gives an output, and a class without the annotation is refused. The
 * JavaScript activity runs a script given inline or as a file path, with the parameters bound as
 * script variables and the input as inputObject. The last test checks that the task execution
 * manager's pool keeps running tasks after one throws.
 */
package com.taldatia.nms.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Flow steps: @Activity classes get their @Variable inputs and give their outputs; the JavaScript
 * activity runs an inline script or a script file; tasks run on the execution manager's pool.
 */
public class ActivityExecutorTest {

    @Test
    public void activityGetsInputAndConfigurationAndGivesOutput() throws Exception {
        Curralarm alarm = new Curralarm();
        alarm.setStatus(-1);
        HashMap params = new HashMap();
        params.put("name", "ops");
        // The input alarm and the params map are handed to TestActivity; the expected output
        // string shows it read the alarm status -1 and the name ops.
        ActivityExecutor executor = new ActivityExecutor(TestActivity.class, alarm, params);
        executor.execute();
        assertEquals("ops", alarm.getAgent());
        assertEquals("alarm status -1 agent ops", executor.getOutObject());
    }

    @Test(expected = Exception.class)
    public void classWithoutActivityIsRefused() throws Exception {
        // String.class carries no @Activity annotation, so the executor is expected to throw.
        new ActivityExecutor(String.class, "x").execute();
    }

    @Test
    public void javascriptRunsInlineOrFromFile() throws Exception {
        Curralarm alarm = new Curralarm();
        HashMap params = new HashMap();
        params.put("script", "inputObject.setAgent(para1 + '-' + para2)");
        params.put("para1", "night");
        params.put("para2", "shift");
        ActivityExecutor inline = new ActivityExecutor(JavascriptActivity.class, alarm, params);
        inline.execute();
        // The script's output object is the input itself, changed in place to agent night-shift.
        assertSame(alarm, inline.getOutObject());
        assertEquals("night-shift", alarm.getAgent());

        File script = File.createTempFile("activity", ".js");
        script.deleteOnExit();
        FileWriter writer = new FileWriter(script);
        writer.write("inputObject.put('sum', para1 + para2)");
        writer.close();
        params.clear();
        // With fileName instead of script, the file's text is run; para1 40 and para2 2 are
        // numbers, so + adds them to 42 rather than joining text.
        params.put("fileName", script.getPath());
        params.put("para1", 40);
        params.put("para2", 2);
        HashMap data = new HashMap();
        new ActivityExecutor(JavascriptActivity.class, data, params).execute();
        // The sum is read as a Number, since the script engine may return it as a Double.
        assertEquals(42, ((Number) data.get("sum")).intValue());
    }

    @Test
    public void taskExecutionManagerRunsTasksAndSurvivesFailures() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutionManager manager = new TaskExecutionManager();
        // The first task throws; the second counting down the latch within 5 seconds shows the
        // failure did not stop the manager.
        manager.executeTask(new TaskDetail(), new TaskTemplate() {
            public void run() throws Exception {
                throw new Exception("fails");
            }
        });
        manager.executeTask(new TaskDetail(), new TaskTemplate() {
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
