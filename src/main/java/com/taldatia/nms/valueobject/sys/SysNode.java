/*
 * Maps table S_SYSNODE as a JPA entity for a host's name, IP address, HTTP and JMX ports, an
 * Integer state and a String status. State and status are separate columns, each stored
 * independently.
 */
package com.taldatia.nms.valueobject.sys;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Node host; state 0 = alive, 1 = disconnected.
 */
@Entity
@Table(name = "S_SYSNODE")
public class SysNode extends BObject {
    private String name;

    private String ipaddress;

    /**
     * Both ports are boxed Integers, so an unset port is null rather than 0.
     */
    private Integer httpport;

    private Integer jmxport;

    private Integer state;

    /**
     * A String, unlike the Integer state; nothing here keeps the two in step.
     */
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public Integer getHttpport() {
        return httpport;
    }

    public void setHttpport(Integer httpport) {
        this.httpport = httpport;
    }

    public Integer getJmxport() {
        return jmxport;
    }

    public void setJmxport(Integer jmxport) {
        this.jmxport = jmxport;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
