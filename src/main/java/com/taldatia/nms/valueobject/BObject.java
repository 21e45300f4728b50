/*
 * Mapped superclass holding the columns shared by entities: it has no table of its own, and each
 * subclass entity stores these fields in its own table, read and written through plain getters and
 * setters with no checks.
 */
package com.taldatia.nms.valueobject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Base of every entity: the generated id, the business key dn and the columns every table has.
 * oid is an ordinal used by the clients only and is not stored.
 */
@MappedSuperclass
public class BObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null on an object built with new until the persistence provider assigns a value on persist;
     * no strategy is named, so the provider chooses how ids are generated.
     */
    @Id
    @GeneratedValue
    private Long id;

    /**
     * The DN column is explicitly named and allowed 512 characters; JPQL still refers to it by the
     * property name dn.
     */
    @Column(name = "DN", length = 512)
    private String dn;

    /**
     * Both dates keep the time of day as well as the date, and this class never fills them in.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date createDate;

    @Temporal(TemporalType.TIMESTAMP)
    private Date updateDate;

    private Integer fromWhere;

    /**
     * The three tag columns carry no length of their own, so generated schema gives them the JPA
     * default of 255 characters.
     */
    private String tag1;

    private String tag2;

    private String tag3;

    @Transient
    private Integer oid;

    /**
     * Whatever a screen or a map hangs on the object; not stored.
     */
    @Transient
    private Object userObject;

    /**
     * An ordinary mapped column named VERSION; nothing in this class increments it.
     */
    @Column(name = "VERSION")
    private Long version;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(Integer fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public Integer getOid() {
        return oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Object getUserObject() {
        return userObject;
    }

    /**
     * Java serialization ignores the JPA transient mark, so whatever is set here is written with
     * the object and must itself be Serializable, or serializing the object throws
     * NotSerializableException.
     */
    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }
}
