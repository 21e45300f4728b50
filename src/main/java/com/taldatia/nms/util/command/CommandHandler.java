/*
 * Callback contract that receives each Command to act on.
 */
package com.taldatia.nms.util.command;

public  interface CommandHandler {
    public void handleCommand(Command c);
}
