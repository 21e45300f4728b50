/*
 * Stores one row of R_ENGINEER with a name, a start and end time, two int state codes and the list
 * of EngineerAssign rows that point back to it. The list is the inverse side of
 * EngineerAssign.engineer: JPA writes the ENGINEERID link from each EngineerAssign. Adding an item
 * to engineerAssigns therefore also needs setEngineer(this) on that item.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;
import java.util.List;

/**
 * Engineering (cut-over) project; its alarms are suppressed between startTime and endTime on the
 * assigned products.
 */
@Entity
@Table(name = "R_ENGINEER")
public class Engineer extends BObject {
    private String engineerName;

    @Temporal(TemporalType.TIMESTAMP)
    private Date startTime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date endTime;

    /**
     * Primitive ints start at 0 on a new object; the meaning of each code is not defined in this
     * class.
     */
    private int engineerState;

    private int engineerDealState;

    /**
     * cascade ALL passes persist, merge, remove, refresh and detach from the Engineer on to every
     * item in the list. EAGER fetching loads the whole list each time an Engineer is read.
     */
    @OneToMany(mappedBy = "engineer", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private List<EngineerAssign> engineerAssigns;

    public String getEngineerName() {
        return engineerName;
    }

    public void setEngineerName(String engineerName) {
        this.engineerName = engineerName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getEngineerState() {
        return engineerState;
    }

    public void setEngineerState(int engineerState) {
        this.engineerState = engineerState;
    }

    public int getEngineerDealState() {
        return engineerDealState;
    }

    public void setEngineerDealState(int engineerDealState) {
        this.engineerDealState = engineerDealState;
    }

    public List<EngineerAssign> getEngineerAssigns() {
        return engineerAssigns;
    }

    /**
     * Stores the given list reference as it is; the items keep whatever engineer they already had,
     * so each item's engineer must be set as well.
     */
    public void setEngineerAssigns(List<EngineerAssign> engineerAssigns) {
        this.engineerAssigns = engineerAssigns;
    }
}
