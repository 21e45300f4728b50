package com.taldatia.nms.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A time span, used as a query condition on createDate: from startDate to endDate, both included.
 */
public class DatePeriod implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date startDate;
    private Date endDate;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
