/*
 * Server side of the "nms.topo" service. It loads the stored map by the submitted map's id inside
 * a JPA context, copies x and y positions from submitted child nodes onto stored children with the
 * same id, and saves the stored map. On success the context is ended and true is returned. Any
 * exception is logged, rolled back and reported as false, and the context is released in every
 * case.
 */
package com.taldatia.nms.topo.service;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RTopoRemoteImpl extends DefaultServiceImpl implements RTopoRemoteIfc {

    private Log logger = LogFactory.getLog(getClass());

    public RTopoRemoteImpl() throws RemoteException {
    }

    @Override
    public String getJndiNamePrefix() {
        return "nms.topo";
    }

    @Override
    public boolean saveTopoPositions(RTopoNode map) throws RemoteException {
        JPAContext ctx = JPAContext.prepareContext();
        try {
            RTopoNode rmap = (RTopoNode) JPAUtil.getInstance().findObjectById(ctx, RTopoNode.class, map.getId());
            Set<RTopoNode> nodes = map.getRTopoNodes();
            // Only ids present in both sets are touched; stored children missing from the
            // submission keep their positions, and all other fields of submitted nodes are
            // ignored.
            HashMap<Long, RTopoNode> nodemap = new HashMap<Long, RTopoNode>();
            for (RTopoNode node : nodes) {
                nodemap.put(node.getId(), node);
            }
            Set<RTopoNode> rnodes = rmap.getRTopoNodes();
            for (RTopoNode rn : rnodes) {
                RTopoNode node = nodemap.get(rn.getId());
                if (node != null) {
                    rn.setXposition(node.getXposition());
                    rn.setYposition(node.getYposition());
                }
            }
            JPAUtil.getInstance().saveObject(ctx, -1L, rmap);
            ctx.end();
            return true;
        } catch (Exception e) {
            logger.error(e, e);
            ctx.rollback();
        } finally {
            ctx.release();
        }
        return false;
    }
}
