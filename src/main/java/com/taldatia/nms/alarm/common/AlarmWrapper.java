/*
 * Carries one Curralarm with the customer and product lists gathered for it as it passes through
 * the interceptor. The alarm is set only by the constructor, while the two lists start empty and
 * can be read or replaced.
 */
package com.taldatia.nms.alarm.common;

import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;

import java.io.Serializable;
import java.util.Vector;

/**
 * A current alarm on its way through the interceptor, with the customers and products it touches.
 */
public class AlarmWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private Curralarm curralarm;

    /**
     * Starts as an empty Vector so callers can add to it at once; the getter returns this same
     * Vector, so additions made through it are held by the wrapper.
     */
    private Vector<RCustomer> alarmCustomerAssigns = new Vector<RCustomer>();

    private Vector<RProduct> alarmProductAssigns = new Vector<RProduct>();

    public AlarmWrapper(Curralarm curralarm) {
        this.curralarm = curralarm;
    }

    public Curralarm getCurralarm() {
        return curralarm;
    }

    public Vector<RCustomer> getAlarmCustomerAssigns() {
        return alarmCustomerAssigns;
    }

    public void setAlarmCustomerAssigns(Vector<RCustomer> alarmCustomerAssigns) {
        this.alarmCustomerAssigns = alarmCustomerAssigns;
    }

    public Vector<RProduct> getAlarmProductAssigns() {
        return alarmProductAssigns;
    }

    public void setAlarmProductAssigns(Vector<RProduct> alarmProductAssigns) {
        this.alarmProductAssigns = alarmProductAssigns;
    }
}
