/*
 * Joins two nodes that SpringTopoLayout pulls toward each other.
 */
package com.taldatia.nms.util.topo;

public class Link {
    public Node aNode;
    public Node zNode;
}
