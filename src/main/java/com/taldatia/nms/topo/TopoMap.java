/*
 * Holds a topology map as vectors of RTopoLink and RTopoNode plus an untyped user object; both
 * vectors start empty, and the setters replace the stored reference rather than copying.
 */
package com.taldatia.nms.topo;

import com.taldatia.nms.valueobject.sys.RTopoLink;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.util.Vector;

public class TopoMap {
    private Object userObject = null;//any supplier set the type sensitive data here.

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public Vector<RTopoLink> getLinks() {
        return links;
    }

    public void setLinks(Vector<RTopoLink> links) {
        this.links = links;
    }

    public Vector<RTopoNode> getNodes() {
        return nodes;
    }

    public void setNodes(Vector<RTopoNode> nodes) {
        this.nodes = nodes;
    }

    Vector<RTopoLink> links = new Vector<RTopoLink>();
    Vector<RTopoNode> nodes = new Vector<RTopoNode>();
}
