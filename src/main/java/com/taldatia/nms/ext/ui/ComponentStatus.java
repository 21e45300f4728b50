/*
 * Holds one component's name and status code and tells registered listeners of every status
 * change.
 */
package com.taldatia.nms.ext.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Status of one component (0 = started, 1 = stopped, 2 = starting, 3 = stopping, 4 = checking);
 * each change fires the property "status".
 */
public class ComponentStatus {

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    private final String name;

    private int status;

    public ComponentStatus(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // The old value is read before assignment so the event carries the previous status.
        int old = this.status;
        this.status = status;
        // Equal old and new values fire nothing: setStatus(2) while status is 2 notifies no
        // listener.
        support.firePropertyChange("status", old, status);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }
}
