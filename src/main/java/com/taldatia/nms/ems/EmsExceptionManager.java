/*
 * Records and clears error states on EMS records looked up by distinguished name, through the
 * JpaClient singleton, and callers use the eagerly created single instance from getInstance. A
 * failure sets status to ERROR with an exception code and detail. A recovery sets status back to
 * OK and blanks both fields, but only when the record is not already OK and its stored code is
 * null or equals the given code. fireEmsException loads, changes and stores the entity, while
 * fireEmsException2 builds update query text. Errors are logged rather than thrown.
 */
package com.taldatia.nms.ems;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.CdcpDictionary;
import com.taldatia.nms.valueobject.sys.Ems;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmsExceptionManager {
    private Log logger = LogFactory.getLog(getClass());
    private static EmsExceptionManager ourInstance = new EmsExceptionManager();

    public static EmsExceptionManager getInstance() {
        return ourInstance;
    }

    private EmsExceptionManager() {

    }

    /**
     * Any exception from lookup or storage is caught and logged, so callers get no failure signal.
     */
    public void fireEmsException(String emsDn, String exceptionCode,String desc,boolean isRecover) {
        try {
            Ems ems = JpaClient.getInstance().findObjectByDN(Ems.class,emsDn);
            if(ems == null)
            {
                logger.error("Failed to find ems : " + emsDn);
                return;
            }
            if(!isRecover)
            {
                ems.setStatus(CdcpDictionary.EMSSTATUS.ERROR.value);

                ems.setExceptionCode(exceptionCode);
                ems.setExceptionDetail(desc);
                JpaClient.getInstance().storeObjectByDn(-1L,ems);
            }  else
            {
                // Matching the code stops a recovery for one exception from clearing a different
                // one that is still active. A null stored code can be cleared by any recovery.
                if(ems != null && ems.getStatus() != CdcpDictionary.EMSSTATUS.OK.value &&
                        (ems.getExceptionCode() == null || (ems.getExceptionCode() != null && ems.getExceptionCode().equals(exceptionCode)))
                        ) {
                    ems.setStatus(CdcpDictionary.EMSSTATUS.OK.value);
                    ems.setExceptionCode("");
                    ems.setExceptionDetail("");
                    JpaClient.getInstance().storeObjectByDn(-1L,ems);
                }
            }
        } catch (Exception e) {
            logger.error(e, e);
        }
    }
    /**
     * The failure path sends the update by DN without loading the entity first; the recovery path
     * still loads it to check status and code.
     */
    public void fireEmsException2(String emsDn, String exceptionCode,String desc,boolean isRecover) {
        if(!isRecover)
        {
            logger.error("EMS=" + emsDn +" exceptioncode=" + exceptionCode+" detail=" + desc);
            try {
                // Every string value goes through quote, while the numeric status values are
                // concatenated without quotes.
                String ql = "update Ems s set s.status = " + CdcpDictionary.EMSSTATUS.ERROR.value + ", s.exceptionCode = '" +
                        quote(exceptionCode) + "' , s.exceptionDetail = '" + quote(desc) + "' where s.dn = '" + quote(emsDn) + "'";
                logger.info("fireEmsException: " + ql);
                JpaClient.getInstance().executeUpdateSQL(ql);
            } catch (Exception e) {
                logger.error(e, e);
            }
        }  else
        {
            try {
                Ems ems = JpaClient.getInstance().findObjectByDN(Ems.class,emsDn);
                if(ems != null && ems.getStatus() != CdcpDictionary.EMSSTATUS.OK.value &&
                        (ems.getExceptionCode() == null || ems.getExceptionCode().equals(exceptionCode))) {
                    String ql = "update Ems s set s.status = " + CdcpDictionary.EMSSTATUS.OK.value + ", s.exceptionCode = '' , s.exceptionDetail = '' where s.dn = '" + quote(emsDn) + "'";
                    logger.info("fireEmsException: " + ql);
                    JpaClient.getInstance().executeUpdateSQL(ql);
                }
            } catch (Exception e) {
                logger.error(e, e);
            }
        }
    }

    // Escapes single quotes so a value can be embedded in a quoted query literal
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Standalone demo: two equal string literals print true because Java interns literals. It then
     * starts 20 threads with keys 0 to 4 that lock on their key string.
     */
    public static void main(String[] args) throws InterruptedException {
        String s = "abcde";
        String s2 = "abcde";
        System.out.println(s == s2);
        for (int i=0;i<20;i++)
        {
            Runner runner = new Runner();
            // The key is built at run time, so each one is a new String object, and threads with
            // equal key text hold different monitors.
            runner.key = i % 5 + "";
            runner.name = i + "";
            new Thread(runner).start();
        }
        // Keeps main alive for 100 seconds while the threads print.
        Thread.sleep(100000);
    }

    static class Runner implements Runnable{
        String key;
        String name;
        @Override
        public void run() {
            // Holds the key's monitor for 3 seconds, so only threads sharing the same key object
            // wait on each other.
            synchronized (key)
            {
                System.out.println("name = " + name + ":" + key);
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
