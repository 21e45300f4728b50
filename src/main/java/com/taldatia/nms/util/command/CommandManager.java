/*
 * Holds a CommandUI through a getter and setter; setCommandHandler and start have empty bodies.
 */
package com.taldatia.nms.util.command;

public class CommandManager {
    private CommandUI ui = null;

    public CommandUI getUi() {
        return ui;
    }

    public void setUi(CommandUI ui) {
        this.ui = ui;
    }

    public void setCommandHandler(CommandHandler handler){

    }

    public void start() {
        
    }
}
