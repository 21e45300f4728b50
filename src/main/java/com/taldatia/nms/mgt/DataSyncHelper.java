package com.taldatia.nms.mgt;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The row-to-database work of GenericDataSyncTask. Each row is parsed into this buffer (one object
 * per class and dn); the buffered objects are written by commit(), which also runs every
 * BATCH_SIZE rows. The mode is MgtEnv.synType when the helper is made:
 * 0, fast insert (the clear SQL has emptied the tables): objects are inserted;
 * 1, compare: each object updates the stored object of its class and dn, or is inserted, and
 * managed elements are stamped in info1 with this run's version, so the caller can remove the
 * elements the load no longer holds.
 * A second object with a dn already buffered, or (fast insert) already inserted in this run, is
 * discarded and stored by dn in updateDiscardResourcesToDB(), so the last row of a dn wins.
 * The loaders' lookups (findObjects, findAllObject) read the database.
 */
public class DataSyncHelper implements ResourceBuffer {
    private static Log logger = LogFactory.getLog(DataSyncHelper.class);

    private static final int BATCH_SIZE = 1000;

    private final int synType = MgtEnv.synType;
    /**
     * 0 in fast insert mode, else the start time of the run.
     */
    private final Long version = synType == DataParser.SYNC_TYPE_ONLY_INSERT ? 0L : System.currentTimeMillis();

    private Hashtable<Class, HashMap<String, BObject>> cache = new Hashtable<Class, HashMap<String, BObject>>();
    private Set<String> inserted = new HashSet<String>();
    private List<BObject> discarded = new ArrayList<BObject>();
    private JPAContext readContext = null;
    private int currentIndex = 0;

    public void syncData(TableRow row, DataParser parser) throws Exception {
        currentIndex++;
        parser.parseTableRowObject(row, this);
        if (currentIndex % BATCH_SIZE == 0)
            commit();
    }

    public void addResource(BObject resource) throws Exception {
        if (resource instanceof Managedelement)
            ((Managedelement) resource).setInfo1(String.valueOf(version));
        HashMap<String, BObject> map = cache.get(resource.getClass());
        if (map == null) {
            map = new HashMap<String, BObject>();
            cache.put(resource.getClass(), map);
        }
        if (map.containsKey(resource.getDn()) || inserted.contains(key(resource)))
            discardResource(resource);
        else
            map.put(resource.getDn(), resource);
    }

    public void discardResource(BObject resource) throws Exception {
        logger.debug("duplicate resource = " + resource.getDn());
        discarded.add(resource);
    }

    /**
     * Writes the buffered objects in one transaction; an object that fails is logged and skipped.
     */
    public void commit() {
        if (cache.isEmpty())
            return;
        JPAContext context = JPAContext.prepareContext();
        int count = 0;
        try {
            for (HashMap<String, BObject> map : cache.values()) {
                for (BObject bo : map.values()) {
                    try {
                        if (synType == DataParser.SYNC_TYPE_ONLY_INSERT) {
                            JPAUtil.getInstance().saveObject(context, -1L, bo);
                            inserted.add(key(bo));
                        } else {
                            JPAUtil.getInstance().storeObjectByDn(context, -1L, bo);
                        }
                        count++;
                    } catch (Exception e) {
                        logger.error("Exception in store bo " + bo.getDn(), e);
                    }
                }
            }
            context.end();
            logger.info("committed " + count + " objects");
        } catch (Exception e) {
            logger.error(e, e);
            clear();
            throw new RuntimeException("batch commit failed", e);
        } finally {
            context.release();
            cache.clear();
        }
    }

    /**
     * Stores the discarded duplicates by dn.
     */
    public void updateDiscardResourcesToDB() {
        if (discarded.isEmpty())
            return;
        JPAContext context = JPAContext.prepareContext();
        try {
            for (BObject bo : discarded) {
                try {
                    JPAUtil.getInstance().storeObjectByDn(context, -1L, bo);
                } catch (Exception e) {
                    logger.error("Exception in store bo " + bo.getDn(), e);
                }
            }
            context.end();
            logger.info("stored " + discarded.size() + " duplicate objects by dn");
        } catch (Exception e) {
            logger.error(e, e);
        } finally {
            context.release();
            discarded.clear();
        }
    }

    public void clear() {
        cache.clear();
        inserted.clear();
        discarded.clear();
        if (readContext != null) {
            readContext.release();
            readContext = null;
        }
    }

    public Long getVersion() {
        return version;
    }

    private JPAContext getReadContext() {
        if (readContext == null)
            readContext = JPAContext.prepareReadOnlyContext();
        return readContext;
    }

    public List<BObject> findAllObject(Class cls) throws Exception {
        return JPAUtil.getInstance().findAllObjects(getReadContext(), cls);
    }

    public List<BObject> findObjects(String query) throws Exception {
        return JPAUtil.getInstance().findObjects(getReadContext(), query);
    }

    public Hashtable getResource() {
        return cache;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private static String key(BObject bo) {
        return bo.getClass().getName() + ":" + bo.getDn();
    }
}
