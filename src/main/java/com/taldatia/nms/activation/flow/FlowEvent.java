/*
 * Flow node with no JPA annotations, holding a templateDN string and an eventType string through
 * plain getters and setters.
 */
package com.taldatia.nms.activation.flow;

/**
 * 流程开始事件
 */
public class FlowEvent extends FlowNode {



    private String templateDN;
    private String eventType;

    public String getTemplateDN() {
        return templateDN;
    }

    public void setTemplateDN(String templateDN) {
        this.templateDN = templateDN;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
