/*
 * Buffers alarm records in memory and writes them to a record store on one background thread.
 * recordCurralarm and recordAlarminformation turn an alarm into a Record stamped with the current
 * time, a per-day database name and key fields, then hand it to produceRecord, which puts it on a
 * bounded queue. The consumer thread, started by the private constructor of the eagerly created
 * singleton, takes records in order and clears the store's memory when the day of year changes. On
 * a write failure it pauses consumption while a separate thread retries the store connection.
 */
package com.taldatia.nms.alarm.service;

import com.taldatia.nms.common.Record;
import com.taldatia.nms.common.RecordStore;
import com.taldatia.nms.common.RecordStoreFactory;
import com.taldatia.nms.util.log.LogUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.util.SysProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AlarmRecorder {

    /**
     * Created when the class loads, so the consumer thread starts on first use of AlarmRecorder;
     * the private constructor keeps this the only instance.
     */
    private static AlarmRecorder ourInstance = new AlarmRecorder();
    /**
     * Holds at most 10000 pending records; producers never block on it because produceRecord
     * discards the oldest entry when it is full.
     */
    private LinkedBlockingQueue<Record> buffer = new LinkedBlockingQueue<Record>(10000);

    public static AlarmRecorder getInstance() {
        return ourInstance;
    }

    private AlarmRecorder() {

        Runnable runnable = new Runnable() {
            // Day of year of the last record consumed; -1 until the first record arrives, so that
            // record only sets it and does not clear memory.
            private int currentDayOfYear = -1;
            private final RecordStore recordStore = RecordStoreFactory.createCurralarmRecordStore();

            @Override
            public void run() {
                // Log alarm,alarminfo
                while (true) {
                    try {
                        // 如果recordStore不可用则不处理
                        while (recordStore != null && !recordStoreReconnecting) {

                            Record record = buffer.take();
                            // Uses the timestamp set when the record was produced, not the time it
                            // is consumed.
                            Date timePoint = record.getTimePoint();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(timePoint);
                            int day = calendar.get(Calendar.DAY_OF_YEAR);
                            // Compares day of year only: records stamped on day 45 then day 46
                            // trigger one clearMemory call, and the change from day 365 or 366 to
                            // day 1 at a year end counts as well.
                            if (day != currentDayOfYear) {
                                if (currentDayOfYear >= 0) {
                                    LogUtil.debug(this, "DayOfYear change ,old = " + currentDayOfYear + " new = " + day);
                                    currentDayOfYear = day;
                                    try {
                                        // A failure here is only logged; the record is still
                                        // written below.
                                        recordStore.clearMemory();
                                    } catch (Exception e) {
                                        LogUtil.error(this, e, e);
                                    }
                                } else {
                                    currentDayOfYear = day;
                                }

                            }
                            try {
                                // When the write throws, the reconnect thread is started and the
                                // exception logged; this record is not put back on the queue.
                                recordStore.createRecord(record);
                            } catch (Exception e) {
                                startReconnectThread();
                                LogUtil.error(this, e, e);
                            }
                        }
                        // Without a store nothing can be written, so the consumer thread ends and
                        // queued records stay in the buffer.
                        if (recordStore == null) break;
                        // Pauses one second before checking again whether the reconnect has
                        // finished.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        LogUtil.error(this, e, e);
                    }
                }
            }

            // The lock and the volatile flag keep at most one reconnect thread running; the flag
            // is volatile so the consumer loop sees the reconnect thread's reset.
            private Lock lock = new ReentrantLock();
            /**
             * 是否正在重连
             */
            private volatile boolean recordStoreReconnecting = false;

            private void startReconnectThread() {

                // Fast exit without taking the lock; the check is repeated under the lock before
                // the flag is set.
                if (recordStoreReconnecting) return;

                lock.lock();
                try {
                    if (recordStoreReconnecting) return;
                    recordStoreReconnecting = true;

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            while (true) {
                                try {
                                    // Retries reconnect() every 30 seconds, also after an
                                    // exception, until it returns true; clearing the flag then
                                    // lets the consumer loop resume.
                                    if (recordStore.reconnect()) {
                                        recordStoreReconnecting = false;
                                        return;
                                    }
                                } catch (Exception e) {
                                    LogUtil.error(this, e, e);
                                }
                                try {
                                    Thread.sleep(30000);
                                } catch (InterruptedException e) {
                                    LogUtil.error(this, e, e);
                                }
                            }

                        }
                    };
                    new Thread(runnable).start();
                } catch (Exception e) {
                    LogUtil.error(this, e, e);
                }finally {
                   lock.unlock();
                }


            }


        };
        new Thread(runnable).start();

    }

    /**
     * Builds the database name from year, 1-based month and day with no zero padding, so month 3
     * and day 5 give the suffix m3d5. Any Throwable, including one from a null curralarm, is
     * logged and nothing is queued, so callers never see a failure.
     */
    public void recordCurralarm(Curralarm curralarm, String comments) {
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, hence the +1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            String identifier = curralarm.getIdentifier();
            String sourceobjectname = curralarm.getSourceobjectname();
            String medn = curralarm.getMedn();

            Record record = new Record();
            record.setTimePoint(calendar.getTime());
            record.setDbName(year + "m" + month + "d" + day);
            record.put("identifier", identifier);
            record.put("severity", curralarm.getSeverity());
            record.put("sourceobjectname", sourceobjectname);
            record.put("createDate", curralarm.getCreateDate());
            record.put("emseventtime", curralarm.getEmseventtime());
            record.put("medn", medn);
            record.put("dn", curralarm.getDn());
            record.put("year", year);
            record.put("month", month);
            record.put("day", day);
            record.setComments(comments);
            record.setType("Curralarm");
            record.setDbName(year + "m" + month + "d" + day);
            record.setObject(curralarm);

            produceRecord(record);
        } catch (Throwable throwable) {
            LogUtil.error(this, throwable, throwable);
        }

    }

    /**
     * Repeats until the offer succeeds: each failed offer on a full queue removes the oldest
     * record, so with 10000 queued one poll makes room and the new record goes in last.
     */
    public void produceRecord(Record record) {
        while (!buffer.offer(record)) {
            buffer.poll();
        }
    }

    /**
     * Builds the record like recordCurralarm, but adds an ID of correlation id and severity joined
     * by @, so id 42 with severity 1 gives 42@1.
     */
    public void recordAlarminformation(Alarminformation alarminformation, String comments) {
        try {

            Record record = new Record();
            Calendar calendar = Calendar.getInstance();

            int year = calendar.get(Calendar.YEAR);
            record.setTimePoint(calendar.getTime());
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            record.setDbName(year + "m" + month + "d" + day);
            record.put("correlationid", alarminformation.getCorrelationId());
            record.put("severity", alarminformation.getSeverity());
            record.put("sourceobjectname", alarminformation.getSourceobjectname());
            record.put("emstime", alarminformation.getEmstime());
            record.put("dn", alarminformation.getDn());
            record.put("year", year);
            record.put("month", month);
            record.put("day", day);
            record.setComments(comments);
            record.setType("Alarminformation");
            record.setID(alarminformation.getCorrelationId() + "@" + alarminformation.getSeverity());
            // Only records whose comments are RECEIVE carry the full alarm object. Null comments
            // throw here, the catch below logs it, and no record is queued.
            if (comments.equals("RECEIVE")) {
                record.setObject(alarminformation);
            }

            produceRecord(record);
        } catch (Throwable throwable) {
            LogUtil.error(this, throwable, throwable);
        }
    }

    /**
     * Sets the store connection properties, taking the host from SysProperty with a default, then
     * produces up to a billion synthetic alarms and prints the counter every 10000; the bounded
     * queue keeps only the newest 10000 unwritten records.
     */
    public static void main(String[] args) {
        System.setProperty("mongodb", "on");
        System.setProperty("mongodb_host", SysProperty.getString("mongodb_host", "203.0.113.10"));
        System.setProperty("mongodb_port", "27017");
        for (int i = 0; i < 1000000000; i++) {
            Curralarm curralarm = new Curralarm();

            curralarm.setIdentifier("identifier-" + i);
            curralarm.setDn("dn-" + i);
            curralarm.setName("name-" + i);
            curralarm.setSourceobjectname("source-" + i);

            AlarmRecorder.getInstance().recordCurralarm(curralarm, "" + i);
            if (i % 10000 == 0) {
                System.out.println(i);
            }
        }
        System.out.println("finished ");


    }
}
