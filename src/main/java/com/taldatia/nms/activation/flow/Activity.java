/*
 * JPA entity mapped to table T_ACTIVITY. It is a flow node that carries a Java class name, a
 * parameter expression and a templateDn string, all exposed through plain getters and setters.
 */
package com.taldatia.nms.activation.flow;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Job From DB
 */
@Entity
@Table(name = "T_ACTIVITY")
public class Activity extends FlowNode{
    private String javaClass;
    /**
     * Only paraExpress gets a widened column of 2048 characters; the other strings keep the
     * provider's default length.
     */
    @Column(length = 2048)
    private String paraExpress;
    private String templateDn;

    public String getJavaClass() {
        return javaClass;
    }

    public void setJavaClass(String javaClass) {
        this.javaClass = javaClass;
    }

    public String getTemplateDn() {
        return templateDn;
    }

    public void setTemplateDn(String templateDn) {
        this.templateDn = templateDn;
    }

    public String getParaExpress() {
        return paraExpress;
    }

    public void setParaExpress(String paraExpress) {
        this.paraExpress = paraExpress;
    }
}
