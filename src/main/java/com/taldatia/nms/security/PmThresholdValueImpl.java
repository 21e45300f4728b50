/*
 * Serves performance threshold values through PmThresholdValueIFC, backed by JPA in the same
 * pattern as the rule service: each method prepares a context with
 * JPAContext.prepareReadOnlyContext and releases it before returning. Writes run between begin and
 * end and turn any exception into a rollback plus a -1 result. Reads run without begin and pass
 * exceptions on to the caller. Values are tied to a rule through pmThreasholdRuleId, which
 * getAllPmThresholdValueById filters on.
 */
package com.taldatia.nms.security;

import com.taldatia.hippo.framework.service.DefaultServiceImpl;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.domain.PmThresholdValue;

import java.rmi.RemoteException;
import java.util.List;

public class PmThresholdValueImpl extends DefaultServiceImpl implements PmThresholdValueIFC {
    public PmThresholdValueImpl() throws RemoteException {
    }

    @Override
    public String getJndiNamePrefix() {
        return "nms.pmthresholdvalue";
    }


    @Override
    public int deletePmThresholdValue(long id) throws Exception {
        JPAContext c = JPAContext.prepareReadOnlyContext();
        try {
            c.begin();
            JPAUtil.getInstance().executeQL(c,"delete from  PmThresholdValue p where p.id="+id);
            // Returns 1 once end succeeds, whether or not a row matched the id.
            c.end();
            return 1;
        } catch (Exception e) {
            c.rollback();
            e.printStackTrace();
            return -1;
        } finally {
            c.release();
        }
    }

    @Override
    public List<PmThresholdValue> getAllPmThresholdValue() throws RemoteException, Exception {
        JPAContext c = JPAContext.prepareReadOnlyContext();
        List<PmThresholdValue> ptv = null;
        try {
            ptv = JPAUtil.getInstance().findObjects(c,"select pm from  PmThresholdValue pm");
            return ptv;
        } catch (Exception e) {
            throw e;
        } finally {
            c.release();
        }
    }


    @Override
    public int insertPmThresholdValue(List list) throws Exception {
        JPAContext c = JPAContext.prepareReadOnlyContext();
        try {
            c.begin();
            // Only the first element of the list is stored, and any further elements are ignored.
            // An empty list, or a first element that is not a PmThresholdValue, throws inside the
            // try, so the call rolls back and returns -1.
            PmThresholdValue pm = (PmThresholdValue)list.get(0);
            // A fresh object is filled field by field, including the id, so the entity handed to
            // saveObject is not the caller's instance.
            PmThresholdValue pmt = new PmThresholdValue();
            pmt.setId(pm.getId());
            pmt.setInfo(pm.getInfo());
            pmt.setLowValue(pm.getLowValue());
            pmt.setHighValue(pm.getHighValue());
            pmt.setUnits(pm.getUnits());
            pmt.setDn(pm.getDn());
            pmt.setStandard(pm.getStandard());
            pmt.setAlarmSeverity(pm.getAlarmSeverity());
            pmt.setDefaultHighValue(pm.getDefaultHighValue());
            pmt.setDefaultLowValue(pm.getDefaultLowValue());
            pmt.setFromWhere(pm.getFromWhere());
            pmt.setGranularity(pm.getGranularity());
            pmt.setPmThreasholdRuleId(pm.getPmThreasholdRuleId());
            PmThresholdValue newPmt = (PmThresholdValue)JPAUtil.getInstance().saveObject(c,-1L,pmt);
            c.end();
            return 1;
        } catch (Exception e) {
            c.rollback();
            e.printStackTrace();
            return -1;
        }
        finally {
            c.release();
        }
    }

    @Override
    public int updatePmThresholdValue(PmThresholdValue ptr) throws Exception {
        JPAContext.prepareReadOnlyContext().release();
        return 0;
    }

    @Override
    public List<PmThresholdValue> getAllPmThresholdValueById(int id) throws Exception {
        JPAContext c = JPAContext.prepareReadOnlyContext();
        try {
            // Matches on pmThreasholdRuleId: for id 7 the query ends with pm.pmThreasholdRuleId=7.
            List<PmThresholdValue> pmList = JPAUtil.getInstance().findObjects(c,"select pm from  PmThresholdValue pm where pm.pmThreasholdRuleId="+id);
            return pmList;
        } catch (Exception e) {
            throw e;
        } finally {
            c.release();
        }
    }
}
