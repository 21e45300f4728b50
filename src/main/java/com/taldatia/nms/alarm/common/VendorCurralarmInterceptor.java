package com.taldatia.nms.alarm.common;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.domain.RProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The alarm standardisation of VendorCurralarmInterceptorTemplate for the alarms of the EMSes.
 * The products an alarm touches are those whose circuits (Section rows) are the alarm's related
 * circuit or, without one, the circuits whose ends or route pass its port or, without a port, its
 * managed element.
 */
public class VendorCurralarmInterceptor extends VendorCurralarmInterceptorTemplate {

    public String getHandleCode() {
        return "VENDOR";
    }

    @SuppressWarnings("unchecked")
    public List<RProduct> getAffectedProducts(JPASupport ctx, Curralarm curralarm) {
        try {
            Set<String> circuitDns = new HashSet<String>();
            if (curralarm.getCircuitdn() != null)
                circuitDns.add(curralarm.getCircuitdn());
            else if (curralarm.getPtpdn() != null)
                circuitDns.addAll(findCircuitDns(ctx, "portdn", curralarm.getPtpdn()));
            else if (curralarm.getMedn() != null)
                circuitDns.addAll(findCircuitDns(ctx, "medn", curralarm.getMedn()));
            if (circuitDns.isEmpty())
                return new ArrayList<RProduct>();
            debug("Alarm " + curralarm.getDn() + " touches circuits " + circuitDns);
            return JPAUtil.getInstance().findObjects(ctx,
                    "select distinct p from RProduct p, Section s where s.productDn = p.dn and s.entityDn in (:dns)", null,
                    Collections.singletonMap("dns", circuitDns), null, null);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }
    }

    /**
     * The dns of the circuits with an end at, or a route through, the port (end "portdn") or the
     * managed element (end "medn") of this dn.
     */
    @SuppressWarnings("unchecked")
    private List<String> findCircuitDns(JPASupport ctx, String end, String dn) throws Exception {
        List<String> dns = new ArrayList<String>();
        dns.addAll(JPAUtil.getInstance().findObjects(ctx, "select c.dn from Circuit c where c.a" + end + " = :dn or c.z" + end + " = :dn",
                null, Collections.singletonMap("dn", dn), null, null));
        dns.addAll(JPAUtil.getInstance().findObjects(ctx, "select r.circuitdn from Route r where r.a" + end + " = :dn or r.z" + end + " = :dn",
                null, Collections.singletonMap("dn", dn), null, null));
        return dns;
    }
}
