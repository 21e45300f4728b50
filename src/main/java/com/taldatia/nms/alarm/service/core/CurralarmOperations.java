package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.alarm.cache.AlarmLibCacheManager;
import com.taldatia.nms.alarm.service.AlarmQuery;
import com.taldatia.nms.product.ProductRouteUtil;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.physical.Circuit;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * What happens to current alarms: alarm events (raise, repeat, clear) and the operators' acknowledge
 * and clear. A cleared alarm (status 1) leaves the current table for the history table at once,
 * unless its severity is one that needs an acknowledgement first and it is not acknowledged
 * (acknowledged 0): then it stays until it is acknowledged and the daily job
 * (AlarmAckAndClearScheduler) moves it.
 */
public class CurralarmOperations {
    private static CurralarmOperations instance = new CurralarmOperations();

    private Log logger = LogFactory.getLog(getClass());

    /**
     * By severity: whether a cleared alarm must be acknowledged before it becomes history.
     */
    private boolean[] needToAck = new boolean[0];

    /**
     * The acknowledged state and the ticket status that new current alarms start with.
     */
    private Integer curAcked = 0;
    private Integer sendTicket = 0;

    public static CurralarmOperations getInstance() {
        return instance;
    }

    /**
     * An alarm event: severity 5 clears the current alarm of its correlation id, any other
     * severity repeats it (severity, last occurrence and tally) or, when there is none, creates it.
     * Returns the current alarm afterwards (null when there is none, e.g. the interceptor turned
     * it down).
     */
    public Curralarm processAlarmEvent(Alarminformation info) throws Exception {
        if (info.getSeverity() == 5)
            return clear(info.getCorrelationId(), info.getEmstime(), false);
        Curralarm alarm = repeat(info);
        if (alarm != null)
            return alarm;
        try {
            return CurralarmServer.getInstance().createCurralarm(toCurralarm(info));
        } catch (IllegalCurralarmStateException e) {
            // another consumer created it meanwhile
            return repeat(info);
        }
    }

    private Curralarm repeat(final Alarminformation info) throws Exception {
        return CurralarmServer.getInstance().curralarmWrite(info.getCorrelationId(), new CurralarmWriteWork() {
            public int prepareBeforeOperation(Curralarm alarm) {
                alarm.setSeverity(info.getSeverity());
                alarm.setLastoccurrence(info.getEmstime() == null ? new Date() : info.getEmstime());
                alarm.setTally(alarm.getTally() == null ? 2 : alarm.getTally() + 1);
                alarm.setStatus(0);
                alarm.setDeletedat(null);
                return WORK_TYPE_UPDATE;
            }

            public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {
            }
        });
    }

    /**
     * @param mustExist whether a dn that is not current is an error (operators) or is ignored
     *                  (alarm events)
     */
    private Curralarm clear(final String dn, final Date time, boolean mustExist) throws Exception {
        return write(dn, mustExist, new CurralarmWriteWork() {
            public int prepareBeforeOperation(Curralarm alarm) {
                alarm.setStatus(1);
                alarm.setDeletedat(new Date());
                alarm.setResolveTime(time == null ? new Date() : time);
                return needToAck(alarm) && alarm.getAcknowledged() == 0 ? WORK_TYPE_UPDATE : WORK_TYPE_DELETE;
            }

            public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {
            }
        });
    }

    private boolean needToAck(Curralarm alarm) {
        return alarm.getSeverity() < needToAck.length && needToAck[alarm.getSeverity()];
    }

    private Curralarm write(String dn, boolean mustExist, CurralarmWriteWork work) throws Exception {
        Curralarm alarm = CurralarmServer.getInstance().curralarmWrite(dn, work);
        if (alarm == null && mustExist)
            throw new IllegalCurralarmStateException("No current alarm " + dn);
        return alarm;
    }

    public void ackCurAlarm(long sessionKey, String dn, final String memo, final String faultCause, final short state, String user) throws Exception {
        logger.info(user + " acknowledges " + dn);
        write(dn, true, new CurralarmWriteWork() {
            public int prepareBeforeOperation(Curralarm alarm) {
                alarm.setMemo(memo);
                alarm.setFaultCause(faultCause);
                alarm.setAcknowledged(state);
                return WORK_TYPE_UPDATE;
            }

            public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {
            }
        });
    }

    public void manuClearCurrAlarm(String dn, String sessionKey, String alertkey) throws Exception {
        clear(dn, new Date(), true);
    }

    /**
     * Acknowledges and clears the alarm; it becomes history at once.
     */
    public void ackAndClearCurrAlarm(long sessionKey, String dn, String alertgroup) throws Exception {
        write(dn, true, new CurralarmWriteWork() {
            public int prepareBeforeOperation(Curralarm alarm) {
                alarm.setAcknowledged((short) 2);
                alarm.setStatus(1);
                alarm.setDeletedat(new Date());
                if (alarm.getResolveTime() == null)
                    alarm.setResolveTime(new Date());
                return WORK_TYPE_DELETE;
            }

            public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {
            }
        });
    }

    /**
     * Clears the current alarm with this dn, as a clear event of the EMS does.
     */
    public Curralarm clearCurralarm(String dn) throws Exception {
        return clear(dn, new Date(), false);
    }

    /**
     * Moves the acknowledged cleared alarms to the history table; returns how many.
     */
    public int moveAckedClearedAlarms() {
        final List<String> dns = new ArrayList<String>();
        CurralarmServer.getInstance().curralarmRead(new CurralarmReadWork() {
            public void readAlarmSafty(Curralarm alarm) {
                if (alarm.getStatus() == 1 && alarm.getAcknowledged() != 0)
                    dns.add(alarm.getDn());
            }
        });
        int moved = 0;
        for (String dn : dns) {
            try {
                write(dn, false, new CurralarmWriteWork() {
                    public int prepareBeforeOperation(Curralarm alarm) {
                        return alarm.getStatus() == 1 && alarm.getAcknowledged() != 0 ? WORK_TYPE_DELETE : WORK_TYPE_NONE;
                    }

                    public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {
                    }
                });
                if (CurralarmServer.getInstance().curralarmRead(dn) == null)
                    moved++;
            } catch (Exception e) {
                logger.error(e, e);
            }
        }
        return moved;
    }

    public void setNeedToAckedBeforeBecomingHisAlarm(boolean[] needToAck) {
        this.needToAck = needToAck;
    }

    public void setCurAcked(Integer curAcked) {
        this.curAcked = curAcked;
    }

    public void setSendTicket(Integer sendTicket) {
        this.sendTicket = sendTicket;
    }

    /**
     * A new current alarm from an alarm event: its dn and identifier are the correlation id; the
     * managed element, port and related circuit (tag3, a circuit code) the event names are looked
     * up, and the fault cause comes from the alarm library.
     */
    private Curralarm toCurralarm(Alarminformation info) {
        Curralarm alarm = new Curralarm();
        alarm.setDn(info.getCorrelationId());
        alarm.setIdentifier(info.getCorrelationId());
        alarm.setName(info.getEventname());
        alarm.setEmsdn(info.getEmsDn());
        alarm.setFieldtype(info.getFieldType());
        alarm.setSeverity(info.getSeverity());
        alarm.setOriginalseverity(info.getSeverity());
        alarm.setObjecttype(info.getObjecttype());
        alarm.setSourceobjectname(info.getSourceobjectname());
        alarm.setSummary(info.getDescription());
        alarm.setAdditionalinfo(info.getAddintionalinfo());
        alarm.setEmseventtime(info.getEmstime());
        Date time = info.getEmstime() != null ? info.getEmstime() : info.getNetime() != null ? info.getNetime() : new Date();
        alarm.setFirstoccurrence(time);
        alarm.setLastoccurrence(time);
        alarm.setTally(1);
        alarm.setAcknowledged(curAcked.shortValue());
        alarm.setTicketStatus(sendTicket);
        alarm.setFaultCause(AlarmLibCacheManager.getInstance().getProblemCause(info.getEventname()));

        Managedelement me = AlarmQuery.getInstance().getMEByNatvieName(info.getEmsDn(), info.getMenativeemsname());
        if (me != null) {
            alarm.setMedn(me.getDn());
            alarm.setMename(me.getName());
        }
        BObject port = AlarmQuery.getInstance().getPortByAlarmEvent(info);
        if (port != null)
            alarm.setPtpdn(port.getDn());
        if (info.getTag3() != null && info.getTag3().length() > 0) {
            Circuit circuit = ProductRouteUtil.findCircuit(info.getTag3());
            if (circuit != null)
                alarm.setCircuitdn(circuit.getDn());
        }
        return alarm;
    }
}
