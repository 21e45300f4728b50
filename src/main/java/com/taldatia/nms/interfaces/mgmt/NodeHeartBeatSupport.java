/*
 * Heartbeat monitor bound to one SysNode. It flips the node's state between 0 and 1 with a status
 * text, then saves the row and fires a "state" property change, but only when the state actually
 * changes.
 */
package com.taldatia.nms.interfaces.mgmt;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.controller.HeartBeatSupport;
import com.taldatia.nms.valueobject.sys.SysNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NodeHeartBeatSupport extends HeartBeatSupport {
    private SysNode node = null;
    private Log logger = null;

    public NodeHeartBeatSupport(long deadIntervalMillis, SysNode node) {
        super(deadIntervalMillis, node);

        this.node = node;
        if (logger == null) {
            // The logger name ends with the node dn, so each node logs under its own category.
            logger = LogFactory.getLog(this.getClass() + "." + node.getDn());
        }

    }

    /**
     * The default dead interval is 2*60*60*1000 = 7,200,000 ms, which is two hours.
     */
    public NodeHeartBeatSupport(SysNode node) {
        this(2 * 60 * 60 * 1000l, node);

    }

    /**
     * Only a node in state 0 is marked 1 and saved, but the monitor is stopped whatever the old
     * state was. A save failure is logged and the change event still fires.
     */
    protected void die() {
        logger.info("die");
        Integer oldstate = node.getState();
        if (oldstate.intValue() == 0) {
            node.setState(1);
            node.setStatus("断开");
            try {
                JpaClient.getInstance().saveObject(-1L, node);
            } catch (Exception e) {
                logger.error(e, e);
            }
            firePropertyChange("state", oldstate, node.getState());
        }
        stop();

    }

    /**
     * Mirrors die: only state 1 is moved back to 0, and the monitor keeps running.
     */
    protected void revive() {
        logger.info("revive");
        Integer oldstate = node.getState();
        if (oldstate.intValue() == 1) {
            node.setState(0);
            node.setStatus("正常");
            try {
                JpaClient.getInstance().saveObject(-1L, node);
            } catch (Exception e) {
                logger.error(e, e);
            }
            firePropertyChange("state", oldstate, node.getState());
        }
    }
}
