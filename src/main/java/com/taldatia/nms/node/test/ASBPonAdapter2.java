/*
 * Annotation-declared adapter under key asbpon1. Its handler receives asbponreply commands, such
 * as those ASBPonInterface.syncNBI sends, then waits five seconds and prints each one; the
 * annotation asks for concurrent handling on a pool of five.
 */
package com.taldatia.nms.node.test;

import com.taldatia.nms.node.CommandMessage;
import com.taldatia.nms.node.annotations.MIAdapter;
import com.taldatia.nms.node.annotations.OnCommandMessage;

@MIAdapter(processKey = "asbpon1")
public class ASBPonAdapter2 {


    @OnCommandMessage(command="asbponreply",threadPoolSize = 5,concurrent = true)
    public void handle(CommandMessage message) throws InterruptedException {
        Thread.sleep(5000);
        System.out.println(message);
    }

}
