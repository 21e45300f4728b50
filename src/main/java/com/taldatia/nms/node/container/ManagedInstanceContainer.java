/*
 * Holds a NodeContext and, on startup, creates and starts a NodeMBeanServer for it; the
 * no-argument constructor leaves that context null.
 */
package com.taldatia.nms.node.container;

import com.taldatia.nms.node.NodeContext;
import com.taldatia.nms.node.NodeMBeanServer;

public class ManagedInstanceContainer {

    private NodeContext nodeContext = null;

    private NodeMBeanServer mBeanServer = null;

    public ManagedInstanceContainer() {
        super();
    }

    public ManagedInstanceContainer(NodeContext context) {
        this.nodeContext = context;
    }

    public void startup() {
        mBeanServer = new NodeMBeanServer(nodeContext);
        mBeanServer.start();
    }
}
