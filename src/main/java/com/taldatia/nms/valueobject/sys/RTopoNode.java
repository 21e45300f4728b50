/*
 * Maps table S_TOPONODE as a JPA entity that forms a tree. Each node points to its parent through
 * PARENTTOPONODEID. The parent holds its child nodes and the links drawn inside it as two sets
 * that JPA fills from the children's and links' side of that column. Both sets are fetched eagerly
 * and cascade every operation, so loading, saving or removing a node does the same to the whole
 * subtree below it and to its links. The parent id is also exposed read-only, so it can be read
 * without touching the parent object.
 */
package com.taldatia.nms.valueobject.sys;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Node of a topology map; a map is itself a node whose children are RTopoNodes and whose links are
 * RTopoLinks. The entity a node shows is entitytypename + entityid, or textvalue for plain text.
 */
@Entity
@Table(name = "S_TOPONODE")
public class RTopoNode extends BObject {
    private String name;

    private String code;

    private String displayattribute;

    private String entitytypename;

    private Long entityid;

    private String textvalue;

    private Long category;

    /**
     * Boxed Double coordinates, null until a position has been set.
     */
    private Double xposition;

    private Double yposition;

    /**
     * The owning side of the parent-child relation, mapped back by the parent's RTopoNodes set. A
     * child is attached in the database by setting this field; adding it to the parent's set alone
     * writes nothing.
     */
    @ManyToOne
    @JoinColumn(name = "PARENTTOPONODEID")
    private RTopoNode parentNode;

    /**
     * Maps the same column as parentNode but with insertable and updatable set to false, so JPA
     * writes the column only from parentNode. Setting this field changes nothing in the database,
     * and its value is whatever the column held when the row was read.
     */
    @Column(name = "PARENTTOPONODEID", insertable = false, updatable = false)
    private Long parenttoponodeid;

    /**
     * Eager fetch recurses: loading one node loads its children, their children and so on down the
     * tree, each with its links, so a large map is read in full. CascadeType.ALL includes REMOVE,
     * so deleting a node deletes its whole subtree.
     */
    @OneToMany(mappedBy = "parentNode", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private Set<RTopoNode> RTopoNodes = new HashSet<RTopoNode>();

    /**
     * Links are gathered by the parent they belong to, not by their ends, so a link whose A or Z
     * end is this node but whose parent is another node is not in this set.
     */
    @OneToMany(mappedBy = "RTopoNodeByParenttoponodeid", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private Set<RTopoLink> RTopoLinks = new HashSet<RTopoLink>();


    /**
     * Transient and created empty per instance, so values put here are not saved and are gone
     * after a reload.
     */
    @Transient
    private Map<String, Object> propertiesMap = new HashMap<String, Object>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplayattribute() {
        return displayattribute;
    }

    public void setDisplayattribute(String displayattribute) {
        this.displayattribute = displayattribute;
    }

    public String getEntitytypename() {
        return entitytypename;
    }

    public void setEntitytypename(String entitytypename) {
        this.entitytypename = entitytypename;
    }

    public Long getEntityid() {
        return entityid;
    }

    public void setEntityid(Long entityid) {
        this.entityid = entityid;
    }

    public String getTextvalue() {
        return textvalue;
    }

    public void setTextvalue(String textvalue) {
        this.textvalue = textvalue;
    }

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public Double getXposition() {
        return xposition;
    }

    public void setXposition(Double xposition) {
        this.xposition = xposition;
    }

    public Double getYposition() {
        return yposition;
    }

    public void setYposition(Double yposition) {
        this.yposition = yposition;
    }

    public RTopoNode getParentNode() {
        return parentNode;
    }

    public void setParentNode(RTopoNode parentNode) {
        this.parentNode = parentNode;
    }

    public Long getParenttoponodeid() {
        return parenttoponodeid;
    }

    public void setParenttoponodeid(Long parenttoponodeid) {
        this.parenttoponodeid = parenttoponodeid;
    }

    /**
     * Returns the set itself, not a copy, so adding to it changes this node's children in memory.
     * Persisting that change still needs the child's parentNode set.
     */
    public Set<RTopoNode> getRTopoNodes() {
        return RTopoNodes;
    }

    public void setRTopoNodes(Set<RTopoNode> RTopoNodes) {
        this.RTopoNodes = RTopoNodes;
    }

    public Set<RTopoLink> getRTopoLinks() {
        return RTopoLinks;
    }

    public void setRTopoLinks(Set<RTopoLink> RTopoLinks) {
        this.RTopoLinks = RTopoLinks;
    }


    public Map<String, Object> getPropertiesMap() {
        return propertiesMap;
    }

    public void setPropertiesMap(Map<String, Object> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }
}
