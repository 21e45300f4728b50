/*
 * Builds a readable dump of all live threads from a single JVM snapshot, one block per thread.
 */
package com.taldatia.nms.util;

import java.util.Map;

public class ThreadDumper {

    /**
     * The stack of every live thread, as text.
     */
    public static String dump() {
        StringBuilder sb = new StringBuilder();
        // Thread.getAllStackTraces returns a map without a fixed order, so thread order can differ
        // between calls.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // Writes a header such as "main" id=1 RUNNABLE, with " daemon" added only for daemon
            // threads.
            sb.append('"').append(t.getName()).append("\" id=").append(t.getId())
                    .append(t.isDaemon() ? " daemon" : "").append(" ").append(t.getState()).append('\n');
            for (StackTraceElement element : e.getValue()) {
                sb.append("\tat ").append(element).append('\n');
            }
            // The blank line separates one thread's block from the next.
            sb.append('\n');
        }
        return sb.toString();
    }
}
