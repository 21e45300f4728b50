package com.taldatia.nms.ext.ui.components;

/**
 * Receives what a component reports while its commands run (OUTPUT, ERROR, STARTUP_SUCCESS,
 * STARTUP_FAILURE).
 */
public interface ComponentObserver {

    public void notifyComponentEvent(ComponentEvent event);

    public static class ComponentEvent {

        private final String eventName;

        private final String eventValue;

        public ComponentEvent(String eventName, String eventValue) {
            this.eventName = eventName;
            this.eventValue = eventValue;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventValue() {
            return eventValue;
        }
    }
}
