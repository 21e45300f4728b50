/*
 * Runs OnCommandMessageExecutor.execute against a Target whose handlers record their calls, and
 * checks three rules. First, every handler of a command runs, whether or not it takes the message.
 * Second, a command with no handler runs nothing. Third, a handler marked concurrent runs on a
 * pool thread instead of the caller's thread.
 */
package com.taldatia.nms.node.annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.node.CommandMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The @OnCommandMessage dispatch rules instances and adapters rest on.
 */
public class OnCommandMessageExecutorTest {

    /**
     * Holds two handlers for "a", one taking the message and one taking no argument, plus a
     * handler for "b" that must not run for "a". It also holds a concurrent handler for "c" with a
     * pool of two threads.
     */
    public static class Target {
        /**
         * Copy-on-write, because the concurrent handler runs on another thread.
         */
        final List<String> calls = new CopyOnWriteArrayList<String>();
        /**
         * Volatile because it is written on the pool thread and read on the test thread after the
         * latch opens.
         */
        volatile Thread concurrentThread;
        final CountDownLatch concurrentDone = new CountDownLatch(1);

        @OnCommandMessage(command = "a")
        public void withMessage(CommandMessage m) {
            calls.add("withMessage:" + m.getObject());
        }

        @OnCommandMessage(command = "a")
        public void withoutArgument() {
            calls.add("withoutArgument");
        }

        @OnCommandMessage(command = "b")
        public void other(CommandMessage m) {
            calls.add("other");
        }

        @OnCommandMessage(command = "c", concurrent = true, threadPoolSize = 2)
        public void concurrent(CommandMessage m) {
            concurrentThread = Thread.currentThread();
            concurrentDone.countDown();
        }
    }

    @Test
    public void everyMethodOfTheCommandRunsOnTheCallersThread() {
        Target target = new Target();
        CommandMessage message = new CommandMessage("a");
        message.setObject("x");
        // The call returns only after both "a" handlers have run, so the list can be checked at
        // once; the object "x" reaches the handler that takes the message.
        new OnCommandMessageExecutor().execute(target, message);
        assertEquals(2, target.calls.size());
        assertTrue(target.calls.contains("withMessage:x"));
        assertTrue(target.calls.contains("withoutArgument"));
    }

    @Test
    public void unknownCommandRunsNothing() {
        Target target = new Target();
        new OnCommandMessageExecutor().execute(target, new CommandMessage("none"));
        assertTrue(target.calls.isEmpty());
    }

    @Test
    public void concurrentHandlerRunsOnThePool() throws Exception {
        Target target = new Target();
        // Returns before the handler has run, so the test waits on the latch for up to 5 seconds
        // before comparing threads.
        new OnCommandMessageExecutor().execute(target, new CommandMessage("c"));
        assertTrue(target.concurrentDone.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), target.concurrentThread);
        // The "c" handler records nothing in calls, so the list staying empty shows that no other
        // handler ran.
        assertTrue(target.calls.isEmpty());
    }
}
