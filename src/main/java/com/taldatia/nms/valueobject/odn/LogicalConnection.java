/*
 * Maps one O_LOGICALCONNECTION row. Its two ends are the plain strings aportDn and zportDn, not
 * JPA relations to Port, so loading a connection never loads or checks its ports.
 */
package com.taldatia.nms.valueobject.odn;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Logical connection between two ODN ports.
 */
@Entity
@Table(name = "O_LOGICALCONNECTION")
public class LogicalConnection extends AbstractOdn {
    private String aportDn;

    private String zportDn;

    @Column(length = 4000)
    private String textRoute;

    /**
     * businessStatus is a nullable Integer, so a row may carry no status at all and readers must
     * check for null before unboxing.
     */
    private Integer businessStatus;

    private String createInfo;

    public String getAportDn() {
        return aportDn;
    }

    public void setAportDn(String aportDn) {
        this.aportDn = aportDn;
    }

    public String getZportDn() {
        return zportDn;
    }

    public void setZportDn(String zportDn) {
        this.zportDn = zportDn;
    }

    public String getTextRoute() {
        return textRoute;
    }

    public void setTextRoute(String textRoute) {
        this.textRoute = textRoute;
    }

    public Integer getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(Integer businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getCreateInfo() {
        return createInfo;
    }

    public void setCreateInfo(String createInfo) {
        this.createInfo = createInfo;
    }
}
