/*
 * Maps table S_LOG as a JPA entity with one row per log entry. It records who (username,
 * ipaddress), where (sysname, module, source, object), what (category, operation, loglevel,
 * content and three comment columns) and when (time). Entries can be grouped under a parent
 * through parentid and childcount. These are plain numeric columns, not a JPA relation, so JPA
 * neither loads the parent nor keeps the count in step with the child rows.
 */
package com.taldatia.nms.valueobject.sys;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * System log entry.
 */
@Entity
@Table(name = "S_LOG")
public class Log extends BObject {
    private String category;

    /**
     * A boxed Integer and a plain column; JPA does not recount it when child entries are added or
     * removed.
     */
    private Integer childcount;

    /**
     * Each of the three comment columns holds up to 2048 characters, while content gets 4000.
     */
    @Column(length = 2048)
    private String comments;

    @Column(length = 2048)
    private String comments2;

    @Column(length = 2048)
    private String comments3;

    @Column(length = 4000)
    private String content;

    private String ipaddress;

    /**
     * A boxed Integer, so an entry with no level set stores null rather than 0.
     */
    private Integer loglevel;

    private String module;

    private String object;

    private String operation;

    /**
     * Only the parent's id is stored, so the parent entry has to be looked up separately by this
     * value.
     */
    private Long parentid;

    private String source;

    private String sysname;

    /**
     * A TIMESTAMP keeps the time of day as well as the date, which ordering entries within a day
     * needs.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date time;

    private String username;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getChildcount() {
        return childcount;
    }

    public void setChildcount(Integer childcount) {
        this.childcount = childcount;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments2() {
        return comments2;
    }

    public void setComments2(String comments2) {
        this.comments2 = comments2;
    }

    public String getComments3() {
        return comments3;
    }

    public void setComments3(String comments3) {
        this.comments3 = comments3;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public Integer getLoglevel() {
        return loglevel;
    }

    public void setLoglevel(Integer loglevel) {
        this.loglevel = loglevel;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Long getParentid() {
        return parentid;
    }

    public void setParentid(Long parentid) {
        this.parentid = parentid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSysname() {
        return sysname;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
