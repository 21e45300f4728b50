/*
 * Turns a batch of source rows into domain objects and writes them to the database in two phases.
 * First a DataParser parses each row into a fresh SyncContext, which collects the resulting
 * BObjects by class and DN; nothing is stored until every row has parsed. Then syncToDB stores the
 * collected objects through that context's JPAContext, committing in batches. Registered listeners
 * are told of progress after each parsed row, after each stored object and once at the end, all on
 * the calling thread.
 */
package com.taldatia.nms.datasync;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.TableObject;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.BObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class DataSyncService {
    /**
     * Listeners are called in insertion order; one added twice is notified twice.
     */
    public List<SyncStateChangeListener> syncStateChangeListeners = new ArrayList<SyncStateChangeListener>();

    private void fireSyncStateChange(SyncContext ctx)
    {
        if ( syncStateChangeListeners !=null && syncStateChangeListeners.size()>0 ){

            for (SyncStateChangeListener listener : syncStateChangeListeners) {
                listener.syncStateChange(ctx);
            }
        }
    }

    /**
     * A null table does nothing. Parse failures and database failures are rethrown as
     * DataSyncException.
     */
    public void syncData(TableObject tableData , DataParser parser) throws DataSyncException
    {
        if ( tableData != null){

            SyncContext ctx = new SyncContext();
            ctx.setDataList(tableData.getDatas());
            // The loop bound comes from getDatas(), but rows are fetched through getRow(i), so
            // both must describe the same rows.
            ctx.setState("正在解析数据:"+parser.getEmsDn());
            for (int i = 0; i < ctx.getDataList().size(); i++) {
                TableRow row = tableData.getRow(i);
                try {
                    parser.parseTableRowObject(row,ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new DataSyncException(e);
                }
                // The index is set after parsing, so listeners see the zero-based index of the row
                // just parsed; a failing row aborts the whole sync before syncToDB stores
                // anything.
                ctx.setCurrentIndex(i);
                // A RuntimeException thrown by a listener here escapes unwrapped, unlike parse and
                // database failures.
                fireSyncStateChange(ctx);
            }
            try {
                syncToDB(ctx,parser.getSyncType(),parser.getEmsDn());
            } catch (Exception e) {
                e.printStackTrace();
                throw new DataSyncException(e);
            }

        }
    }

    @Deprecated
    public void syncData(List datalist , DataParser parser) throws DataSyncException
    {
        if ( datalist != null){

            SyncContext ctx = new SyncContext();
            ctx.setDataList(datalist);
            ctx.setState("正在解析数据:"+parser.getEmsDn());
            for (int i = 0; i < datalist.size(); i++) {
                try {
                    // The base parseRowObject ignores the element, so only parsers that override
                    // it put anything into the context for storing.
                    parser.parseRowObject(datalist.get(i), ctx);
                } catch (Exception e) {
                    // Unlike the table variant, the failure is not printed before being wrapped.
                    throw new DataSyncException(e);
                }

                ctx.setCurrentIndex(i);
                fireSyncStateChange(ctx);
            }
            try {
                syncToDB(ctx,parser.getSyncType(),parser.getEmsDn());
            } catch (Exception e) {
                e.printStackTrace();
                throw new DataSyncException(e);
            }

        }
    }

      /**
       * The JPAContext used here is the one the parsers used for read-only lookups during parsing;
       * it is now prepared for writing.
       */
      private void syncToDB(SyncContext ctx ,int syncType,String emsdn) throws Exception{

          ctx.setState("正在同步到数据库:"+emsdn);
          Hashtable<Class, HashMap<String,BObject>> cache = ctx.getResource();
          JPAContext context = ctx.getDBContext();
          context.prepare();
          // Hashtable gives no defined order, so the classes are written in no particular order
          // and one class cannot be relied on to be stored before another.
          Collection<HashMap> col = (Collection<HashMap>) (Collection) cache.values();
          // i counts objects across all classes and drives both batching and the progress index,
          // so in this phase the index is not a row number comparable with totalSize.
          int i = 0;
          for (Object o : col) {
              HashMap<String,BObject> co = (HashMap<String,BObject>)o;
              ctx.setCurrentIndex(i);
              Collection<BObject> bos = co.values();

              long t1 = System.currentTimeMillis();
              if ( bos != null) {
                  System.out.println("准备写入数据库,条数="+bos.size());
                  for (BObject bo : bos) {
                      i++;
                      // commit and reopen the context every 10000 objects
                      if ( i % 10000 == 0 ){
                          context.end();
                          context.release();
                          context.prepare();
                          System.out.println("finished " +i);
                          long t2 = System.currentTimeMillis();
                          System.out.println(" spend " + (t2-t1));
                          t1 = t2;
                      }


                      try {
                          // Any syncType other than the two constants stores nothing, but the
                          // object is still counted and reported.
                          if ( syncType == DataParser.SYNC_TYPE_ONLY_INSERT)
                          {
                              bo = JPAUtil.getInstance().saveObject(context, -1L, bo);
                          }else
                          if ( syncType == DataParser.SYNC_TYPE_UPDATE_OR_INSERT)
                          {
                              bo = JPAUtil.getInstance().storeObjectByDn(context, -1L, bo);
                          }
                      } catch (Exception e) {
                          // A failed store is logged and skipped so the remaining objects are
                          // still attempted; bo still holds the object passed in because the
                          // assignment did not complete.
                          System.err.println(i  + " Exception in store bo "+bo.getDn());
                          e.printStackTrace();
                      }
                      ctx.setCurrentIndex(i);
                      fireSyncStateChange(ctx);
                  }
              }
          }
          // Ends the last, partial batch; the final notification goes out after close() so
          // listeners can detect completion through isClosed().
          context.end();
          context.release();
          ctx.setState("写入数据库成功");
          ctx.close();
          fireSyncStateChange(ctx);
          System.out.println("Finished!!!!!!!!!!!!!!!!!!1");

    }

      public void syncDevice(List datalist , DataParser parser) throws DataSyncException
      {
      }
    public void simpleSyncDevice(List datalist , DataParser parser) throws DataSyncException
           {

           }
    public void addSyncStateChangeListener(SyncStateChangeListener _listener)
    {
        syncStateChangeListeners.add(_listener);
    }
    /**
     * ArrayList.remove drops only the first entry equal to the listener.
     */
    public void removeSyncStateChangeListener(SyncStateChangeListener _listener)
    {
        syncStateChangeListeners.remove(_listener);
    }
}
