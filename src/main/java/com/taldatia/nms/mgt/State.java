/*
 * Holds a task's progress percentage, state text and log text, and notifies PropertyChangeSupport
 * listeners whenever one of them is set.
 */
package com.taldatia.nms.mgt;

import java.beans.PropertyChangeSupport;

public class State extends PropertyChangeSupport{
    public State(Object sourceBean) {
        super(sourceBean);
    }

    private int percentage;
    private String state;
    private String log;
    public String toString() {
        return "State{" +
                "percentage=" + percentage +
                ", state='" + state + '\'' +
                ", log='" + log + '\'' +
                '}';
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        // The event fires before the field is assigned, so a listener that calls the getter sees
        // the old value. An equal percentage, or an equal non-null string, fires no event.
        // Percentage starts at 0 and the strings start at null.
        firePropertyChange("percentage",this.percentage,percentage);
        this.percentage = percentage;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        firePropertyChange("state",this.state,state);
        this.state = state;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        firePropertyChange("log",this.log,log);
        this.log = log;
    }
}
