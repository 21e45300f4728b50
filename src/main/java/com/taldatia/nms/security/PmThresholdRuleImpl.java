/*
 * Serves performance threshold rules through the PmThresholdRuleIFC remote interface, backed by
 * JPA. Every method obtains a context from JPAContext.prepareReadOnlyContext and releases it. The
 * reading and deleting methods release it in a finally block, so it is freed on success and on
 * failure. Deletion wraps its statement in begin and end, while reading runs its query without
 * them.
 */
package com.taldatia.nms.security;

import com.taldatia.hippo.framework.service.DefaultServiceImpl;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.domain.PmThresholdRule;

import java.rmi.RemoteException;
import java.util.List;

public class PmThresholdRuleImpl extends DefaultServiceImpl implements PmThresholdRuleIFC {
    public PmThresholdRuleImpl() throws RemoteException {
    }

    @Override
    public String getJndiNamePrefix() {
        return "nms.pmthresholdrule";
    }


    @Override
    public void start() {
        System.out.println("%%%%%%%%%%%%%%%%%%%%%%%*******************************************************************************************");
    }

    @Override
    public int deletePmThresholdRule(long id) throws Exception {
        JPAContext c = JPAContext.prepareReadOnlyContext();
        try {
            c.begin();
            JPAUtil.getInstance().executeQL(c,"delete from com.taldatia.nms.valueobject.domain.PmThresholdRule p where p.id="+id);

            // Reaching end means the statement ran without error, so 1 is returned even when no
            // row had the given id.
            c.end();
            return 1;
        } catch (Exception e) {
            // Any failure in begin, the statement or end is rolled back and reported as -1 instead
            // of being thrown to the remote caller.
            c.rollback();
            e.printStackTrace();
            return -1;
        } finally {
            c.release();
        }

    }

    @Override
    public List<PmThresholdRule> getAllPmThresholdRule() throws RemoteException, Exception {
        JPAContext c = JPAContext.prepareReadOnlyContext();
        List<PmThresholdRule> pmt = null;
        try {
            pmt = JPAUtil.getInstance().findObjects(c,"select p from PmThresholdRule p");
            return pmt;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            c.release();
        }
    }

    @Override
    public int insertPmThresholdRule(PmThresholdRule pmt) throws Exception {
        JPAContext.prepareReadOnlyContext().release();
        return 0;
    }

    @Override
    public int updatePmThresholdRule(PmThresholdRule pmt) throws Exception {
        JPAContext.prepareReadOnlyContext().release();
        return 0;
    }
}
