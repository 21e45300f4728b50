package com.taldatia.nms.mgt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the migration tasks of each EMS. A task is a batch of taskCount files announced under one
 * name with sequence numbers 1..taskCount; it is done when every sequence number has finished.
 */
public class DataMigrationController {

    public static class TaskInfo {
        private String taskName;
        private int taskCount;
        private int taskSeq;

        public TaskInfo(String taskName, int taskCount, int taskSeq) {
            this.taskName = taskName;
            this.taskCount = taskCount;
            this.taskSeq = taskSeq;
        }
    }

    /**
     * emsdn -> name of each unfinished task -> its sequence numbers finished so far.
     */
    private Map<String, Map<String, Set<Integer>>> running = new HashMap<String, Map<String, Set<Integer>>>();

    public synchronized void startTask(String emsdn, TaskInfo task) {
        Map<String, Set<Integer>> tasks = running.get(emsdn);
        if (tasks == null) {
            tasks = new HashMap<String, Set<Integer>>();
            running.put(emsdn, tasks);
        }
        if (!tasks.containsKey(task.taskName))
            tasks.put(task.taskName, new HashSet<Integer>());
    }

    /**
     * Marks the file done; true when no task of the EMS has files left.
     */
    public synchronized boolean finishTask(String emsdn, TaskInfo task) {
        Map<String, Set<Integer>> tasks = running.get(emsdn);
        if (tasks == null || !tasks.containsKey(task.taskName))
            throw new IllegalStateException("task not started: " + task.taskName);
        Set<Integer> done = tasks.get(task.taskName);
        done.add(task.taskSeq);
        if (done.size() >= task.taskCount)
            tasks.remove(task.taskName);
        return tasks.isEmpty();
    }
}
