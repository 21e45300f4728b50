/*
 * Declares a @Task with one @OnSchedule method and one @OnCommandMessage method, each bound to an
 * empty cron expression or command string and each with an empty body.
 */
package com.taldatia.nms.node.task;

import com.taldatia.nms.node.annotations.OnCommandMessage;
import com.taldatia.nms.node.annotations.OnSchedule;
import com.taldatia.nms.node.annotations.Task;

@Task
public class FtpUploadTask {

    @OnSchedule(cronExpression = "")
    public void onGo() {

    }

    @OnCommandMessage(command="")
    public void downloadXMLAndUpload(){

    }
}
