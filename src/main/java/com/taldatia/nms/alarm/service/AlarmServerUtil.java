package com.taldatia.nms.alarm.service;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.alarm.FProductalarm;

import java.util.Collections;
import java.util.List;

/**
 * Server-side helpers of the alarm service.
 */
public class AlarmServerUtil {
    public static final String PRODUCT_ALARM_TOPIC = "NmsProductAlarm_Topic";

    private static AlarmServerUtil instance = new AlarmServerUtil();

    public static AlarmServerUtil getInstance() {
        return instance;
    }

    /**
     * One product alarm per product: creates it, or raises the max severity of the stored one
     * (0 is the highest), and publishes it as GeneralMessage (1 create, 3 update) on
     * NmsProductAlarm_Topic. Returns the stored product alarm.
     */
    public FProductalarm createOrUpdateProductAlarm(JPASupport ctx, long sessionKey, FProductalarm productAlarm) throws Exception {
        List list = JPAUtil.getInstance().findObjects(ctx, "select p from FProductalarm p where p.productid = :productid", null,
                Collections.singletonMap("productid", productAlarm.getProductid()), null, 1);
        FProductalarm stored;
        int operation;
        ctx.begin();
        if (list.isEmpty()) {
            stored = (FProductalarm) JPAUtil.getInstance().createObject(ctx, sessionKey, productAlarm);
            operation = 1;
        } else {
            stored = (FProductalarm) list.get(0);
            if (stored.getMaxseverity() == null || productAlarm.getMaxseverity() < stored.getMaxseverity())
                stored.setMaxseverity(productAlarm.getMaxseverity());
            stored = (FProductalarm) JPAUtil.getInstance().storeObject(ctx, sessionKey, stored);
            operation = 3;
        }
        ctx.end();
        SpringContext.getInstance().getJMSSupport().sendTopicMessage(PRODUCT_ALARM_TOPIC, new GeneralMessage(stored, operation));
        return stored;
    }
}
