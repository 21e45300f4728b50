/*
 * Holds the node map, the link map and the drawing size that a topology layout works on, and finds
 * the centre of the nodes' bounding box. init() stores the inputs. layout() is an empty hook that
 * SpringTopoLayout overrides.
 */
package com.taldatia.nms.util.topo;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BasicTopoLayout{
    protected HashMap nodes;
    protected HashMap links;
    /**
     * SpringTopoLayout sets this true before each pass and false when any node moves.
     */
    protected boolean stopFlag = true;
    protected int w = 0;
    protected int h = 0;

    public void BasicTopoLayout(HashMap _nodes, HashMap _links, int width, int height){
        nodes = _nodes;
        links = _links;
        w = width;
        h = height;
    }
    public void init(HashMap _nodes, HashMap _links, int width, int height){
        nodes = _nodes;
        links = _links;
        w = width;
        h = height;
    }
    public void layout(){
    }
    /**
     * Values in the node map must be Node objects; a null or empty map gives (0,0).
     */
    public final Point getMapCenter(){
        if(nodes != null && nodes.size() > 0)
        {
            Rectangle nodeBound = null;
            Iterator iter = nodes.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                entry.getKey().toString();

                Node node = null;

                node = (Node) entry.getValue();

                // The box starts as the first node's rectangle and grows to cover each further
                // node: nodes at (0,0,10,10) and (30,20,10,10) give a 40 by 30 box with centre
                // (20,15).
                if(nodeBound == null)
                {
                    nodeBound = new Rectangle(node.x, node.y, node.width, node.height);
                }

                if (node.x < nodeBound.x) {
                    nodeBound.width += (nodeBound.x - node.x);
                    nodeBound.x = node.x;
                }
                if (node.x + node.width > nodeBound.x+ nodeBound.width) {
                    nodeBound.width += (node.x + node.width - (nodeBound.x + nodeBound.width));
                }

                if (node.y < nodeBound.y) {
                    nodeBound.height += (nodeBound.y - node.y);
                    nodeBound.y = node.y;
                }
                if (node.y + node.height > nodeBound.y+ nodeBound.height) {
                    nodeBound.height += (node.y + node.height - (nodeBound.y + nodeBound.height));
                }
            }

            if(nodeBound == null)
                return new Point(0,0);
            return new Point(nodeBound.x + nodeBound.width / 2,
            nodeBound.y + nodeBound.height / 2);
        }
        return new Point(0,0);
    }
}
