/*
 * Maps table S_TOPOLINK as a JPA entity for a link with an A-end node, a Z-end node and a parent
 * node. The parent is the RTopoNode whose RTopoLinks set maps back through the PARENTTOPONODEID
 * column. Alongside the associations, the ends' codes are kept as plain strings that JPA does not
 * tie to the associated nodes. A transient property map carries values that are never saved.
 */
package com.taldatia.nms.valueobject.sys;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import java.util.HashMap;
import java.util.Map;

/**
 * Link between two nodes (A and Z) of a topology map (the parent node).
 */
@Entity
@Table(name = "S_TOPOLINK")
public class RTopoLink extends BObject {
    private String name;

    /**
     * Stored separately from the A-end association, so changing one does not update the other, and
     * code that moves a link must set both.
     */
    private String anodecode;

    private String znodecode;

    @ManyToOne
    @JoinColumn(name = "ANODEID")
    private RTopoNode RTopoNodeByAnodeid;

    @ManyToOne
    @JoinColumn(name = "ZNODEID")
    private RTopoNode RTopoNodeByZnodeid;

    /**
     * The owning side of RTopoNode.RTopoLinks, which names this field in mappedBy. Setting this
     * field is what writes the link into its parent; adding the link only to the parent's set
     * writes no column.
     */
    @ManyToOne
    @JoinColumn(name = "PARENTTOPONODEID")
    private RTopoNode RTopoNodeByParenttoponodeid;


    /**
     * Transient and created empty for each new instance, so it is never saved and a link read from
     * the database starts with an empty map.
     */
    @Transient
    private Map<String, Object> propertiesMap = new HashMap<String, Object>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnodecode() {
        return anodecode;
    }

    public void setAnodecode(String anodecode) {
        this.anodecode = anodecode;
    }

    public String getZnodecode() {
        return znodecode;
    }

    public void setZnodecode(String znodecode) {
        this.znodecode = znodecode;
    }

    public RTopoNode getRTopoNodeByAnodeid() {
        return RTopoNodeByAnodeid;
    }

    public void setRTopoNodeByAnodeid(RTopoNode RTopoNodeByAnodeid) {
        this.RTopoNodeByAnodeid = RTopoNodeByAnodeid;
    }

    public RTopoNode getRTopoNodeByZnodeid() {
        return RTopoNodeByZnodeid;
    }

    public void setRTopoNodeByZnodeid(RTopoNode RTopoNodeByZnodeid) {
        this.RTopoNodeByZnodeid = RTopoNodeByZnodeid;
    }

    public RTopoNode getRTopoNodeByParenttoponodeid() {
        return RTopoNodeByParenttoponodeid;
    }

    public void setRTopoNodeByParenttoponodeid(RTopoNode RTopoNodeByParenttoponodeid) {
        this.RTopoNodeByParenttoponodeid = RTopoNodeByParenttoponodeid;
    }


    public Map<String, Object> getPropertiesMap() {
        return propertiesMap;
    }

    /**
     * Replaces the map outright; passing null makes getPropertiesMap return null instead of an
     * empty map.
     */
    public void setPropertiesMap(Map<String, Object> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }
}
