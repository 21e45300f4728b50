/*
 * Runs an iterative layout: init stores the node and link sets and drawing size, and startLayout
 * then calls layout repeatedly until the stop flag is set or the counter passes maxLoopCount.
 */
package com.taldatia.nms.topo;

import com.taldatia.nms.valueobject.sys.RTopoLink;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.util.Set;

public class BasicTopoLayout {
    protected Set<RTopoNode> nodes;
    protected Set<RTopoLink> links;
    protected boolean stopFlag = true;
    protected int w = 0;
    protected int h = 0;
    public int maxLoopCount = 10000;
    private int index = 0;

    public void init(Set<RTopoNode> _nodes, Set<RTopoLink> _links, int width, int height) {
        this.nodes = _nodes;
        this.links = _links;
        this.w = width;
        this.h = height;
        reset();
    }

    protected void reset() {
        index = 0;
    }

    /**
     * Blocks the caller; with maxLoopCount 10000 layout runs 10001 times, since the counter is
     * tested after each call.
     */
    public void startLayout() {
        reset();
        stopFlag = false;
        while(!stopFlag) {
            index++;
            layout();
            if (index > maxLoopCount)
                stopLayout();
        }
    }

    /**
     * One layout step for subclasses to override; calling stopLayout here ends the loop.
     */
    protected void layout() {

    }
    public void stopLayout() {
        stopFlag = true;
    }
}
