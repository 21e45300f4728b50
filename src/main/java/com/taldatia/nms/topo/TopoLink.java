/*
 * Plain holder for a link between two nodes identified by string keys, with a label, an arbitrary
 * user object and a property map; nothing here checks that the keys exist.
 */
package com.taldatia.nms.topo;

import java.util.Map;
import java.util.Properties;

public class TopoLink {
    private String aNodeKey = null;
    private String zNodeKey = null;
    private String label;
    private Object userObject;

    public TopoLink() {
    }

    public TopoLink(String aNodeKey, String zNodeKey) {
        this.aNodeKey = aNodeKey;
        this.zNodeKey = zNodeKey;
    }

    public String getaNodeKey() {
        return aNodeKey;
    }

    public void setaNodeKey(String aNodeKey) {
        this.aNodeKey = aNodeKey;
    }

    public String getzNodeKey() {
        return zNodeKey;
    }

    public void setzNodeKey(String zNodeKey) {
        this.zNodeKey = zNodeKey;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public Map getProperties() {
        return properties;
    }

    public void setProperties(Map properties) {
        this.properties = properties;
    }

    /**
     * Defaults to an empty Properties, which is a Hashtable, so null keys or values are rejected
     * until setProperties puts in a different map.
     */
    private Map properties = new Properties();
}
