/*
 * Exposes addTask, which accepts a Task annotation value and has an empty body.
 */
package com.taldatia.nms.node.task;

import com.taldatia.nms.node.annotations.Task;

public class NodeTaskManager {



    public void addTask(Task task){
    }

}
