/*
 * Generic configuration row in M_METACONFIG, grouped by the type string. Each row carries a name,
 * two long values, an operator, a permission string, a valid flag and a sequence number. All
 * accessors are plain reads and writes, so any meaning of a row depends on its type and on the
 * code that queries by it.
 */
package com.taldatia.nms.valueobject.meta;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Generic configuration row (sequences, column settings, ...), told apart by type.
 */
@Entity
@Table(name = "M_METACONFIG")
public class MetaConfig extends BObject {
    private String name;

    private String type;

    /**
     * The field value maps to column CONFIGVALUE, so JPQL queries use value, while native SQL must
     * use CONFIGVALUE. Both value columns allow 1024 characters.
     */
    @Column(name = "CONFIGVALUE", length = 1024)
    private String value;

    @Column(length = 1024)
    private String value2;

    private String operator;

    private String permission;

    /**
     * valid and sequenceNo are primitive ints: an unset row stores 0, and a NULL in either column
     * cannot be loaded into them.
     */
    private int valid;

    private int sequenceNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
